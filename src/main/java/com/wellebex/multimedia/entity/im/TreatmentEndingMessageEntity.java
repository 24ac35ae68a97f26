/*
 * Adds a boxed regId to the shared custom-message fields, so an event that carries none leaves it
 * null rather than 0.
 */
package com.wellebex.multimedia.entity.im;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/** The treatment has ended (event 110/111). */
public class TreatmentEndingMessageEntity extends BaseCustomMessageEntity {
    private Long regId;

    public Long getRegId() {
        return regId;
    }

    public void setRegId(Long regId) {
        this.regId = regId;
    }
}
