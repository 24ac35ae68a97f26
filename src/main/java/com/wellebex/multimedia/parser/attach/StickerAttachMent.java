package com.wellebex.multimedia.parser.attach;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/** The attachment of a sticker message: its set and its name in the set. */
public class StickerAttachMent implements MsgAttachment {
    private final String catalog;
    private final String chartlet;

    public StickerAttachMent(String catalog, String chartlet) {
        this.catalog = catalog;
        this.chartlet = chartlet;
    }

    public String getCatalog() {
        return catalog;
    }

    public String getChartlet() {
        return chartlet;
    }
}
