/*
 * Routes send-progress events to a callback held per message id. onPrepare must run first for an
 * id, with setContext before it, because the callback comes from
 * MultimediaSendIMMessageCallBack.getInstance using the stored context. Upload, failure, success
 * and view events for an id that was never prepared are dropped without notice.
 */
package com.wellebex.multimedia.observer.impl;

import android.content.Context;
import android.view.View;

import com.wellebex.multimedia.callback.MultimediaSendIMMessageCallBack;
import com.wellebex.multimedia.observer.IMultimediaSendMessageObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * 发送消息通知
 */
public class MultimediaSendMessageObsever implements IMultimediaSendMessageObserver {
    private Map<String, MultimediaSendIMMessageCallBack> observerMap = new HashMap<>();
    /**
     * Read only in onPrepare. A context set later does not change callbacks that are already
     * stored.
     */
    private Context context;

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void onPrepare(String msgId) {
        // A repeated onPrepare for the same id keeps the first callback and does not call
        // getInstance again.
        if (!observerMap.containsKey(msgId)) {
            observerMap.put(msgId, MultimediaSendIMMessageCallBack.getInstance(context));
        }
    }

    @Override
    public void onUpload(String percent, String msgId) {
        if (observerMap.containsKey(msgId)) {
            MultimediaSendIMMessageCallBack sendIMMessageCallBack = observerMap.get(msgId);
            if (sendIMMessageCallBack != null) {
                sendIMMessageCallBack.onUpload(percent);
            }
        }
    }

    @Override
    public void onFailed(String msgId) {
        if (observerMap.containsKey(msgId)) {
            MultimediaSendIMMessageCallBack sendIMMessageCallBack = observerMap.get(msgId);
            if (sendIMMessageCallBack != null) {
                sendIMMessageCallBack.onFailed();
            }
        }
    }

    @Override
    public void onSuccess(String msgId) {
        if (observerMap.containsKey(msgId)) {
            MultimediaSendIMMessageCallBack sendIMMessageCallBack = observerMap.get(msgId);
            if (sendIMMessageCallBack != null) {
                sendIMMessageCallBack.onSuccess();
            }
        }
    }

    @Override
    public void updataView(String msgId, View view) {
        if (observerMap.containsKey(msgId)) {
            MultimediaSendIMMessageCallBack sendIMMessageCallBack = observerMap.get(msgId);
            if (sendIMMessageCallBack != null) {
                sendIMMessageCallBack.setView(view);
            }
        }
    }
}
