// Stand-in for okhttputils (com.zhy.http.okhttp): where CookieJarImpl keeps cookies.
package com.zhy.http.okhttp.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore {

    /** Keeps the cookies a response from url set. */
    void add(HttpUrl url, List<Cookie> cookies);

    /** The unexpired cookies to send to url. */
    List<Cookie> get(HttpUrl url);
}
