// Stand-in for okhttputils (com.zhy.http.okhttp): sends one built request on the shared OkHttpClient and hands the
// result to a Callback (parsing on the worker thread, the rest on the main thread).
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Unlike the library's RequestCall, this stub has no timeout setters, no cancel and no synchronous
 * execute. A null callback is not swapped for a do-nothing one, and the callback never gets
 * onBefore or onAfter calls. Every callback receives id 0.
 */
public class RequestCall {

    /** The callers set no request id, so every callback gets this one. */
    private static final int ID = 0;

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public <T> void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        Request sent = request;
        if (request.body() != null) {
            // Upload progress goes to callback.inProgress.
            sent = request.newBuilder()
                    .method(request.method(), new CountingRequestBody(request.body(), main, callback))
                    .build();
        }
        OkHttpUtils.getInstance().getOkHttpClient().newCall(sent).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(main, callback, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        sendError(main, callback, call, new IOException("request failed, response code " + response.code()));
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response, ID);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, ID);
                        }
                    });
                } catch (Exception e) {
                    sendError(main, callback, call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void sendError(Handler main, final Callback<?> callback, final Call call, final Exception e) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, ID);
            }
        });
    }

    /** Wraps a request body and reports the bytes written so far to the callback on the main thread. */
    private static class CountingRequestBody extends RequestBody {
        private final RequestBody delegate;
        private final Handler main;
        private final Callback<?> callback;

        CountingRequestBody(RequestBody delegate, Handler main, Callback<?> callback) {
            this.delegate = delegate;
            this.main = main;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    final float progress = total > 0 ? written * 1.0f / total : 0f;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.inProgress(progress, total, ID);
                        }
                    });
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }
    }
}
