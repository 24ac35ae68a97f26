/* Stand-in for the NetEase IM SDK (not served by any registry): only the members the app calls; the in-memory IM service is com.netease.nimlib.loopback. */
package com.netease.nimlib.sdk.msg.attachment;

/** Reads the attachment of a custom message from the JSON it travels in; null when it is not one the app knows. */
public interface MsgAttachmentParser {
    MsgAttachment parse(String attach);
}
