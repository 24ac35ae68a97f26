package com.wellebex.multimedia.parser.attach;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/** The attachment of a custom IM message: one of the app's message entities. */
public class CustomAttachMent<T extends BaseCustomMessageEntity> implements MsgAttachment {
    private final T customMessage;

    public CustomAttachMent(T customMessage) {
        this.customMessage = customMessage;
    }

    public T getCustomMessage() {
        return customMessage;
    }
}
