/*
 * Broadcasts incoming IM events (text, audio, emoji, image, custom and history messages, plus
 * logout) to every registered callback. Callbacks live in one HashMap keyed by their runtime class
 * name, so at most one instance per concrete class is held, and a later registration of the same
 * class replaces the earlier one. Each event method walks the whole map and passes its arguments
 * unchanged to each non-null callback. Delivery follows HashMap iteration order rather than
 * registration order.
 */
package com.wellebex.multimedia.observer.impl;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;
import com.wellebex.multimedia.callback.MultimediaIMMessageCallBack;
import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatAudioEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatEmojiEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatMsgEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatPicEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatTextEntity;
import com.wellebex.multimedia.observer.IMultimediaIMMessageObservered;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * im消息事件通知
 */
@SuppressWarnings("rawtypes")
public class MultimediaIMMessageObervered implements IMultimediaIMMessageObservered {
    /**
     * The key is callBack.getClass().getName(). Two anonymous callbacks declared in different
     * places get distinct names such as Outer$1 and Outer$2, so both stay registered.
     */
    private Map<String, MultimediaIMMessageCallBack> observerMap = new HashMap<>();

    static {
        fixHelper.fixfunc(new int[]{391, 392, 393, 394, 395, 396, 397, 398, 399});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * 注册进来的回调
     *
     * @param callBack
     */
    @Override
    public void registerObserver(MultimediaIMMessageCallBack callBack) {
        if (callBack != null) {
            // Example: registering instances A1 and then A2 of class A leaves only A2 in the map,
            // because both use the same key.
            String cls = callBack.getClass().getName();
            observerMap.put(cls, callBack);
        }
    }

    /**
     * 移除的回调
     *
     * @param callBack
     */
    @Override
    public void unRegisterObserver(MultimediaIMMessageCallBack callBack) {
        if (callBack != null) {
            // Removal also goes by class name. Passing any instance of a class removes whichever
            // instance of that class is registered, even if it is a different object.
            String cls = callBack.getClass().getName();
            // 移除回调
            observerMap.remove(cls);
        }
    }

    /**
     * 获取到最新的消息
     *
     * @param entity
     */
    @Override
    public void onGetTextMessage(MultimediaChatTextEntity entity) {
        // A callback must not register or unregister from inside this loop. Changing the HashMap
        // structurally during iteration makes the iterator throw ConcurrentModificationException.
        for (Map.Entry<String, MultimediaIMMessageCallBack> entry : observerMap.entrySet()) {
            MultimediaIMMessageCallBack callBack = entry.getValue();
            // registerObserver skips null, so every entry added through it passes this check.
            if (callBack != null) {
                callBack.onGetTextMessage(entity);
            }
        }
    }

    /**
     * 收到语音消息
     *
     * @param entity
     */
    @Override
    public void onGetAudioMessage(MultimediaChatAudioEntity entity) {
        for (Map.Entry<String, MultimediaIMMessageCallBack> entry : observerMap.entrySet()) {
            MultimediaIMMessageCallBack callBack = entry.getValue();
            if (callBack != null) {
                callBack.onGetAudioMessage(entity);
            }
        }
    }

    /**
     * 获取到收到表情消息
     *
     * @param entity
     */
    @Override
    public void onGetEmojiMessage(MultimediaChatEmojiEntity entity) {
        for (Map.Entry<String, MultimediaIMMessageCallBack> entry : observerMap.entrySet()) {
            MultimediaIMMessageCallBack callBack = entry.getValue();
            if (callBack != null) {
                callBack.onGetEmojiMessage(entity);
            }
        }
    }

    /**
     * 获取到到的图片消息
     *
     * @param entity
     */
    @Override
    public void onGetImageMessage(MultimediaChatPicEntity entity) {
        for (Map.Entry<String, MultimediaIMMessageCallBack> entry : observerMap.entrySet()) {
            MultimediaIMMessageCallBack callBack = entry.getValue();
            if (callBack != null) {
                callBack.onGetImageMessage(entity);
            }
        }
    }

    /**
     * 获取到自定义消息
     *
     * @param entity
     */
    @Override
    public void onGetCustomMessage(BaseCustomMessageEntity entity) {
        for (Map.Entry<String, MultimediaIMMessageCallBack> entry : observerMap.entrySet()) {
            MultimediaIMMessageCallBack callBack = entry.getValue();
            if (callBack != null) {
                callBack.onGetCustomMessage(entity);
            }
        }
    }

    /**
     * 登出IM server
     */
    @Override
    public void logoutIMServer() {
        for (Map.Entry<String, MultimediaIMMessageCallBack> entry : observerMap.entrySet()) {
            MultimediaIMMessageCallBack callBack = entry.getValue();
            if (callBack != null) {
                callBack.logoutIMServer();
            }
        }
    }

    /**
     * 获取到历史聊天记录
     *
     * @param entityList
     * @param isMoreEnable
     * @param timeOffset
     */
    @Override
    public void onGetHistoryMessage(List<MultimediaChatMsgEntity<Object>> entityList, boolean isMoreEnable, long timeOffset) {
        // Every callback receives the same list reference, so a change one callback makes to
        // entityList is seen by the callbacks after it. isMoreEnable and timeOffset are passed
        // through untouched.
        for (Map.Entry<String, MultimediaIMMessageCallBack> entry : observerMap.entrySet()) {
            MultimediaIMMessageCallBack callBack = entry.getValue();
            if (callBack != null) {
                callBack.onGetHistoryMessage(entityList, isMoreEnable, timeOffset);
            }
        }
    }
}
