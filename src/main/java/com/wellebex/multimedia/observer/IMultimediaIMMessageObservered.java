/*
 * Lets callbacks register and unregister, and takes in each kind of incoming IM event: text,
 * audio, emoji, image and custom messages, a logout, and pages of history.
 */
package com.wellebex.multimedia.observer;

import com.wellebex.multimedia.callback.MultimediaIMMessageCallBack;
import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatAudioEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatEmojiEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatMsgEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatPicEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatTextEntity;

import java.util.List;

/** Hands the IM events on to the registered callbacks. */
public interface IMultimediaIMMessageObservered {
    void registerObserver(MultimediaIMMessageCallBack callBack);

    void unRegisterObserver(MultimediaIMMessageCallBack callBack);

    void onGetTextMessage(MultimediaChatTextEntity entity);

    void onGetAudioMessage(MultimediaChatAudioEntity entity);

    void onGetEmojiMessage(MultimediaChatEmojiEntity entity);

    void onGetImageMessage(MultimediaChatPicEntity entity);

    /**
     * Custom events arrive as the base type; the concrete subclass depends on the event the
     * attachment parser read.
     */
    void onGetCustomMessage(BaseCustomMessageEntity entity);

    void logoutIMServer();

    /**
     * Gives a whole page of history at once, each row typed MultimediaChatMsgEntity<Object>, with
     * the isMoreEnable flag and timeOffset passed along beside it.
     */
    void onGetHistoryMessage(List<MultimediaChatMsgEntity<Object>> entityList, boolean isMoreEnable, long timeOffset);
}
