package com.wellebex.multimedia.observer;

import android.content.Context;
import android.view.View;

import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;

/** Send status of each outgoing message, by its id. */
public interface IMultimediaSendMessageObserver {
    void setContext(Context context);

    void onPrepare(String msgId);

    void onUpload(String percent, String msgId);

    void onFailed(String msgId);

    void onSuccess(String msgId);

    void updataView(String msgId, View view);

    /** A status change of a sent message: success and failure are passed on, the rest is not shown. */
    default void onMessageStatus(String msgId, MsgStatusEnum status) {
        if (status == MsgStatusEnum.success) {
            onSuccess(msgId);
        } else if (status == MsgStatusEnum.fail) {
            onFailed(msgId);
        }
    }

    /** Attachment progress comes without byte counts, so there is no percentage to show. */
    default void onMessageAttachmentProgress(String msgId, AttachStatusEnum status) {
    }
}
