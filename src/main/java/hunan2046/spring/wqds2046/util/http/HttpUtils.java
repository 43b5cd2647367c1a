/*
 * Gives the app's HTTP helper a static post() entry that starts a MyPostFormBuilder request.
 */
package hunan2046.spring.wqds2046.util.http;

import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.OkHttpClient;

public class HttpUtils extends OkHttpUtils {

    public HttpUtils(OkHttpClient okHttpClient) {
        super(okHttpClient);
    }
    public static MyPostFormBuilder post(){
        return new MyPostFormBuilder();
    }
}
