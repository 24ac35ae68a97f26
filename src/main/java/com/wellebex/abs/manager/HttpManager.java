package com.wellebex.abs.manager;

import android.content.Context;

import com.wellebex.core.R;

/**
 * Request manager of the app: the class named by R.string.wellebex_app_http_manager.
 */
public abstract class HttpManager {

    private static HttpManager httpManager;

    public static HttpManager getInstance(Context context) {
        if (httpManager == null) {
            synchronized (HttpManager.class) {
                if (httpManager == null) {
                    try {
                        httpManager = (HttpManager) Class.forName(context.getString(R.string.wellebex_app_http_manager)).newInstance();
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return httpManager;
    }

    /**
     * Cancels the pending requests of that context: their answers are no longer delivered.
     */
    public abstract void cancelRequest(Context context);
}
