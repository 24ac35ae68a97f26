/*
 * Listens to the IM layer for incoming messages of each kind. It hands every received one to
 * MessageUtils.saveIMMessage together with the application context and the system notification
 * service. Sent and system rows are dropped, and history pages and logout are not acted on here.
 * The observer name is the class name, so every instance reports the same name.
 */
package com.wellebex.message.v1.util;

import android.app.NotificationManager;
import android.content.Context;

import com.wellebex.core.app.Ioc;
import com.wellebex.multimedia.callback.MultimediaIMMessageCallBack;
import com.wellebex.multimedia.contants.MessageSourceType;
import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatAudioEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatEmojiEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatMsgEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatPicEntity;
import com.wellebex.multimedia.entity.local.MultimediaChatTextEntity;

import java.util.List;

/** The app-wide IM receiver: each message that arrives is saved to the message centre, unread. */
public class MessageIMSaveCallBack implements MultimediaIMMessageCallBack {

    private void save(BaseCustomMessageEntity entity) {
        // Only LEFT (received) messages are saved; RIGHT and CENTER ones are ignored.
        if (entity.getMessageSourceType() == MessageSourceType.LEFT) {
            // The application context comes from Ioc, so no screen's context is needed to save.
            Context context = Ioc.getIoc().getApplication();
            MessageUtils.saveIMMessage(context,
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE), entity, 0);
        }
    }

    @Override
    public void onGetTextMessage(MultimediaChatTextEntity entity) {
        save(entity);
    }

    @Override
    public void onGetImageMessage(MultimediaChatPicEntity entity) {
        save(entity);
    }

    @Override
    public void onGetAudioMessage(MultimediaChatAudioEntity entity) {
        save(entity);
    }

    @Override
    public void onGetEmojiMessage(MultimediaChatEmojiEntity entity) {
        save(entity);
    }

    @Override
    public void onGetCustomMessage(BaseCustomMessageEntity entity) {
        save(entity);
    }

    @Override
    public void onGetHistoryMessage(List<MultimediaChatMsgEntity<Object>> entityList, boolean isMoreEnable,
                                    long timeOffset) {
    }

    @Override
    public void logoutIMServer() {
    }

    @Override
    public String getObserverName() {
        return getClass().getName();
    }
}
