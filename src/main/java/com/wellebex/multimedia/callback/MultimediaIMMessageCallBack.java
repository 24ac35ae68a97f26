package com.wellebex.multimedia.callback;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatAudioEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatEmojiEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatMsgEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatPicEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatTextEntity;

import java.util.List;

/** Receives the IM events: new messages of each kind, a history page, and the logout. */
public interface MultimediaIMMessageCallBack {
    void onGetTextMessage(MultimediaChatTextEntity entity);

    void onGetImageMessage(MultimediaChatPicEntity entity);

    void onGetAudioMessage(MultimediaChatAudioEntity entity);

    void onGetEmojiMessage(MultimediaChatEmojiEntity entity);

    void onGetCustomMessage(BaseCustomMessageEntity entity);

    /** A history page, oldest first; timeOffset is the time to page on from. */
    void onGetHistoryMessage(List<MultimediaChatMsgEntity<Object>> entityList, boolean isMoreEnable, long timeOffset);

    void logoutIMServer();

    String getObserverName();
}
