/*
 * A form POST builder that, just before the request is built, replaces each null parameter value
 * with an empty string and leaves keys and their order unchanged.
 */
package hunan2046.spring.wqds2046.util.http;

import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 表单 POST: 值为 null 的参数以空串提交
 */
public class MyPostFormBuilder extends PostFormBuilder {

    @Override
    public RequestCall build() {
        if (params != null) {
            // LinkedHashMap keeps the iteration order of params; for example {a=null, b="1"}
            // becomes {a="", b="1"}.
            Map<String, String> values = new LinkedHashMap<>();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                values.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
            params = values;
        }
        return super.build();
    }
}
