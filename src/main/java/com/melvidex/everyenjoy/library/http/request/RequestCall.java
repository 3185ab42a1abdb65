package com.melvidex.everyenjoy.library.http.request;

import android.os.Handler;
import android.os.Looper;

import com.melvidex.everyenjoy.library.http.OkHttpUtils;
import com.melvidex.everyenjoy.library.http.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Runs one OtherRequest asynchronously on the shared client and moves the outcome to the main
 * thread through a Handler. The only ordering is parse, then a post of either onResponse or
 * onError, never both.
 */
public class RequestCall {
    private final OtherRequest request;

    RequestCall(OtherRequest request) {
        this.request = request;
    }

    /**
     * 异步执行: parseNetworkResponse 在 OkHttp 的线程里, onResponse / onError 在主线程。
     * 请求失败、非 2xx 应答和 parseNetworkResponse 抛出的异常都走 onError。
     */
    public <T> void execute(final Callback<T> callback) {
        // Bound to the main looper, so posted callbacks run on the UI thread whichever thread
        // called execute.
        final Handler handler = new Handler(Looper.getMainLooper());
        final int id = request.id;
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request.generateRequest()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // A 404 becomes an IOException with message "HTTP 404" and goes to onError
                        // like a network failure.
                        throw new IOException("HTTP " + response.code());
                    }
                    // Parsed on the OkHttp thread, so large bodies or file writes stay off the UI
                    // thread.
                    final T result = callback.parseNetworkResponse(response, id);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // An exception thrown by onResponse itself happens later on the main
                            // thread and is not caught by this try.
                            callback.onResponse(result, id);
                        }
                    });
                } catch (Exception e) {
                    sendError(call, e);
                } finally {
                    // Closed in every case, after parsing has read the body, which frees the
                    // connection.
                    response.close();
                }
            }

            // Both failure paths post through here, so onError always runs on the main thread.
            private void sendError(final Call call, final Exception e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e, id);
                    }
                });
            }
        });
    }
}
