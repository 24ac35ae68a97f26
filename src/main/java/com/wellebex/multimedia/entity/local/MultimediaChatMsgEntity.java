/*
 * Wraps one chat row as an immutable triple: the source type, the detail type and the message
 * object of type T. All three are final, set only by the constructor and not checked for null.
 */
package com.wellebex.multimedia.entity.local;

import com.wellebex.multimedia.contants.MessageDetailType;
import com.wellebex.multimedia.contants.MessageSourceType;

/** One chat row: where it stands, what kind it is, and its message. */
public class MultimediaChatMsgEntity<T> {
    private final MessageSourceType messageSourceType;
    private final MessageDetailType messageDetailType;
    /**
     * IMultimediaIMMessageObservered hands history over as rows with T bound to Object.
     */
    private final T messageInfo;

    public MultimediaChatMsgEntity(MessageSourceType messageSourceType, MessageDetailType messageDetailType,
                                   T messageInfo) {
        this.messageSourceType = messageSourceType;
        this.messageDetailType = messageDetailType;
        this.messageInfo = messageInfo;
    }

    public MessageSourceType getMessageSourceType() {
        return messageSourceType;
    }

    public MessageDetailType getMessageDetailType() {
        return messageDetailType;
    }

    public T getMessageInfo() {
        return messageInfo;
    }
}
