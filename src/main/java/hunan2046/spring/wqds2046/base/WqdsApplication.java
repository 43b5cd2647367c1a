/*
 * Sets up process-wide services when the application starts: multidex in attachBaseContext, then
 * screen metrics, a shared OkHttp client with persistent cookies, the Baidu map SDK and the server
 * base address. The address can be replaced by the first line of url/url.txt on external storage,
 * which is read before Constants.URL.init() so that init sees the final value.
 */
package hunan2046.spring.wqds2046.base;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mapapi.SDKInitializer;
import com.zhy.http.okhttp.cookie.CookieJarImpl;
import com.zhy.http.okhttp.cookie.store.PersistentCookieStore;


import hunan2046.spring.wqds2046.constant.Constants;
import hunan2046.spring.wqds2046.util.UIUtil;
import hunan2046.spring.wqds2046.util.http.HttpUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class WqdsApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        //分包
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //初始化屏幕参数工具
        UIUtil.init(this);

        // Cookies go into a persistent store, and connect, read and write each time out after 15
        // seconds; HttpUtils is given this one client to use.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .cookieJar(new CookieJarImpl(new PersistentCookieStore(this)))
                .connectTimeout(15L, TimeUnit.SECONDS)  //连接超时
                .readTimeout(15L, TimeUnit.SECONDS)     //读取超时
                .writeTimeout(15L, TimeUnit.SECONDS)    //写入超时
                .build();
        HttpUtils.initClient(okHttpClient);
        SDKInitializer.initialize(getApplicationContext());

                // 外部存储 url/url.txt 第一行若非空则覆盖服务器地址
                final File url = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "url");
                // The url directory and an empty url.txt are created when absent, so on a first
                // run readLine returns null and the default address is kept.
                if (!url.exists()) {
                    url.mkdirs();
                }
                File file = new File(url, "url.txt");
                BufferedReader br = null;
                try {
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    br = new BufferedReader(new FileReader(file));
                    String newUrl = br.readLine();
                    // Only a non-empty first line replaces BASEURL; an empty file or a blank first
                    // line leaves the default in place.
                    if (!TextUtils.isEmpty(newUrl)) {
                        Constants.URL.BASEURL = newUrl;
                        Log.e("123", Constants.URL.BASEURL);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        br.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Called after the optional override, so init works from whichever BASEURL is in
                // force at that point.
                Constants.URL.init();
    }
}
