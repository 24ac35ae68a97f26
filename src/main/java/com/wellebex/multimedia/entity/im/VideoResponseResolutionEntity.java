/*
 * Builds the answer to a resolution request: a yes/no result and the chosen resolution type, on
 * top of the shared custom-message fields.
 */
package com.wellebex.multimedia.entity.im;

import com.wellebex.multimedia.contants.MultimediaVideoResolutionType;
import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/** The patient's answer to a resolution request (event 5011, sent only). */
public class VideoResponseResolutionEntity extends BaseCustomMessageEntity {
    private boolean result;
    private MultimediaVideoResolutionType resolutionType;

    /**
     * Leaves result false and resolutionType null.
     */
    public VideoResponseResolutionEntity() {
    }

    /**
     * Sets only the result; resolutionType stays null until setResolutionType is called.
     */
    public VideoResponseResolutionEntity(boolean result) {
        this.result = result;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public MultimediaVideoResolutionType getResolutionType() {
        return resolutionType;
    }

    public void setResolutionType(MultimediaVideoResolutionType resolutionType) {
        this.resolutionType = resolutionType;
    }
}
