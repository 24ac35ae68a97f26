/*
 * Adds one count to the shared custom-message fields; being an int, it stays 0 until set.
 */
package com.wellebex.multimedia.entity.im;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/** Place in the waiting queue (event 150). */
public class QueueStatusMessageEntity extends BaseCustomMessageEntity {
    private int rangeCount;

    public int getRangeCount() {
        return rangeCount;
    }

    public void setRangeCount(int rangeCount) {
        this.rangeCount = rangeCount;
    }
}
