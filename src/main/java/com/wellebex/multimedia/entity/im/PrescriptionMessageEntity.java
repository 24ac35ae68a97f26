package com.wellebex.multimedia.entity.im;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/** A prescription (event 204). */
public class PrescriptionMessageEntity extends BaseCustomMessageEntity {
}
