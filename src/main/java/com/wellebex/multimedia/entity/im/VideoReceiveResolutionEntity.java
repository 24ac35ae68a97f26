/*
 * Adds one int resolution to the shared custom-message fields; its value is not checked here and
 * it is 0 until set.
 */
package com.wellebex.multimedia.entity.im;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/** The doctor asks for another video resolution (event 5010). */
public class VideoReceiveResolutionEntity extends BaseCustomMessageEntity {
    private int resolution;

    public int getResolution() {
        return resolution;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }
}
