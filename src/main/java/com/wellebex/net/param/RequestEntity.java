/*
 * Keeps everything needed to send one request: url, body, header parameters, context, the
 * raw-answer listener and the response class. All of these are final; the only mutable state is
 * the canceled flag.
 */
package com.wellebex.net.param;

import android.content.Context;

import com.wellebex.net.listener.IHttpResponseListener;

/**
 * One request as sent: enough to send it again (e.g. after the session was renewed).
 */
public class RequestEntity {

    private final String url;
    private final String body;
    private final RequestParams header;
    private final Context context;
    private final IHttpResponseListener listener;
    private final Class<?> resClass;
    /**
     * volatile, so a cancel() on one thread is seen by another thread reading isCanceled; once set
     * it is never cleared.
     */
    private volatile boolean canceled;

    public RequestEntity(String url, String body, RequestParams header, Context context, IHttpResponseListener listener, Class<?> resClass) {
        this.url = url;
        this.body = body;
        this.header = header;
        this.context = context;
        this.listener = listener;
        this.resClass = resClass;
    }

    public String getUrl() {
        return url;
    }

    public String getBody() {
        return body;
    }

    public RequestParams getHeader() {
        return header;
    }

    public Context getContext() {
        return context;
    }

    public IHttpResponseListener getListener() {
        return listener;
    }

    public Class<?> getResClass() {
        return resClass;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * Only sets the flag; whoever sends the request has to check isCanceled.
     */
    public void cancel() {
        canceled = true;
    }
}
