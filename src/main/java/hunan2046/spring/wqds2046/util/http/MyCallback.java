/*
 * Base callback that delivers each response body as a string, but treats an HTML page as a lost
 * login: it clears the islogin flag in the config store and raises an error through
 * Exceptions.illegalArgument.
 */
package hunan2046.spring.wqds2046.util.http;

import android.util.Log;

import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.utils.Exceptions;

import hunan2046.spring.wqds2046.util.SpUtil;

import java.io.IOException;

import okhttp3.Response;

public abstract class MyCallback extends Callback<String> {
    @Override
    public String parseNetworkResponse(Response response, int id) throws IOException {
        String string = response.body().string();
        if (string.contains("<!DOCTYPE html>")){
            SpUtil.putBoolean("config","islogin",false);
            Exceptions.illegalArgument("丢失登录状态");
            Log.e("123","没登录");
            string = "";
        }
        return string;
    }
}
