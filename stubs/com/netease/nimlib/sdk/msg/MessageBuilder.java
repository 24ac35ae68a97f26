/* Stand-in for the NetEase IM SDK (not served by any registry): only the members the app calls; the in-memory IM service is com.netease.nimlib.loopback. */
package com.netease.nimlib.sdk.msg;

import android.graphics.BitmapFactory;

import com.netease.nimlib.loopback.IMMessageImpl;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public final class MessageBuilder {
    private MessageBuilder() {
    }

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum type, String text) {
        IMMessageImpl m = new IMMessageImpl(sessionId, type, MsgTypeEnum.text);
        m.setContent(text);
        return m;
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum type, File file) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        IMMessageImpl m = new IMMessageImpl(sessionId, type, MsgTypeEnum.image);
        m.setAttachment(new ImageAttachment(file.getAbsolutePath(), Math.max(bounds.outWidth, 0),
                Math.max(bounds.outHeight, 0)));
        return m;
    }

    public static IMMessage createAudioMessage(String sessionId, SessionTypeEnum type, File file, long duration) {
        IMMessageImpl m = new IMMessageImpl(sessionId, type, MsgTypeEnum.audio);
        m.setAttachment(new AudioAttachment(file.getAbsolutePath(), duration));
        return m;
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum type, MsgAttachment attachment) {
        IMMessageImpl m = new IMMessageImpl(sessionId, type, MsgTypeEnum.custom);
        m.setAttachment(attachment);
        return m;
    }

    /** An anchor for history queries: no uuid, the given time. */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum type, long time) {
        IMMessageImpl m = new IMMessageImpl(sessionId, type, MsgTypeEnum.undef);
        m.setUuid("");
        m.setTime(time);
        return m;
    }
}
