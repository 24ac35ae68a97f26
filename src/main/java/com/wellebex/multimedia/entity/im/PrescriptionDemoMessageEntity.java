package com.wellebex.multimedia.entity.im;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/** A prescription draft (event 7004). */
public class PrescriptionDemoMessageEntity extends BaseCustomMessageEntity {
}
