/* Stand-in for the NetEase IM SDK (not served by any registry): only the members the app calls; the in-memory IM service is com.netease.nimlib.loopback. */
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T result);

    void onFailed(int code);

    void onException(Throwable exception);
}
