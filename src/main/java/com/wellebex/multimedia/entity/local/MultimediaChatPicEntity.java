/*
 * Describes one picture in a chat: where its thumbnail and full image are, and its width and
 * height, on top of the shared custom-message fields.
 */
package com.wellebex.multimedia.entity.local;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/** Picture chat item: the thumbnail and the full image, by path or URL. */
public class MultimediaChatPicEntity extends BaseCustomMessageEntity {
    private String thumbUrl;
    private String imageUrl;
    private int width;
    private int height;

    public MultimediaChatPicEntity() {
    }

    /**
     * For a picture without message details; the inherited fields keep whatever the base class's
     * no-argument constructor gives them.
     */
    public MultimediaChatPicEntity(String thumbUrl, String imageUrl, int width, int height) {
        this.thumbUrl = thumbUrl;
        this.imageUrl = imageUrl;
        this.width = width;
        this.height = height;
    }

    /**
     * Passes the message details (id, patient, session, class type, order, time, patient name) to
     * the base constructor first, then sets the picture fields.
     */
    public MultimediaChatPicEntity(String thumbUrl, String imageUrl, int width, int height, String msgId, long patId,
                                   String sessionId, String classType, long orderId, long time, String patName) {
        super(msgId, patId, sessionId, classType, orderId, time, patName);
        this.thumbUrl = thumbUrl;
        this.imageUrl = imageUrl;
        this.width = width;
        this.height = height;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Width and height have getters but no setters, so only a constructor gives them a value; the
     * no-argument constructor leaves both 0.
     */
    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
