/* Stand-in for the NetEase IM SDK: the future of the in-memory IM service; its outcome reaches the callback on the main looper. */
package com.netease.nimlib.loopback;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;

class LoopbackFuture<T> implements AbortableFuture<T> {
    private boolean done;
    private boolean aborted;
    private T value;
    private int code;
    private RequestCallback<T> callback;

    static <T> LoopbackFuture<T> success(T value) {
        LoopbackFuture<T> f = new LoopbackFuture<>();
        f.complete(200, value);
        return f;
    }

    static <T> LoopbackFuture<T> failed(int code) {
        LoopbackFuture<T> f = new LoopbackFuture<>();
        f.complete(code, null);
        return f;
    }

    /** Code 200 is success, any other a failure with that code. */
    synchronized void complete(int code, T value) {
        this.code = code;
        this.value = value;
        done = true;
        deliver();
    }

    @Override
    public synchronized void setCallback(RequestCallback<T> callback) {
        this.callback = callback;
        deliver();
    }

    @Override
    public synchronized boolean abort() {
        aborted = true;
        return !done;
    }

    private void deliver() {
        final RequestCallback<T> cb = callback;
        if (!done || cb == null || aborted) {
            return;
        }
        callback = null;
        final int c = code;
        final T v = value;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (c == 200) {
                    cb.onSuccess(v);
                } else {
                    cb.onFailed(c);
                }
            }
        });
    }
}
