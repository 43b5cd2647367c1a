// Stand-in for okhttputils (com.zhy.http.okhttp): the result callback of a RequestCall.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Runs on the worker thread; whatever it throws goes to onError. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    /** Main thread: the request failed, the answer was not 2xx, or parsing threw. */
    public abstract void onError(Call call, Exception e, int id);

    /** Main thread: the parsed result. */
    public abstract void onResponse(T response, int id);

    /** Main thread: upload or download progress, 0..1 of total bytes. */
    public void inProgress(float progress, long total, int id) {
    }
}
