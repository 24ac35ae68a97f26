package com.wellebex.multimedia.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;
import com.wellebex.multimedia.parser.attach.CustomAttachMent;
import com.wellebex.multimedia.parser.attach.StickerAttachMent;
import com.wellebex.multimedia.parser.mapping.CustomMessageParserMapping;

/**
 * Reads custom IM attachments: a sticker {"catalog", "chartlet"}, or an event {"event", "params"} whose params become
 * the entity CustomMessageParserMapping names for the event. An unknown event gives no attachment.
 */
public class CustomAttachParser implements MsgAttachmentParser {

    @Override
    public MsgAttachment parse(String attach) {
        try {
            JSONObject json = JSON.parseObject(attach);
            if (json.containsKey("catalog")) {
                return new StickerAttachMent(json.getString("catalog"), json.getString("chartlet"));
            }
            int event = json.getIntValue("event");
            BaseCustomMessageEntity entity = CustomMessageParserMapping.parserCustomMessage(event,
                    json.getString("params"));
            if (entity == null) {
                return null;
            }
            entity.setEvent(event);
            return new CustomAttachMent<BaseCustomMessageEntity>(entity);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
