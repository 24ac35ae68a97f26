package com.wellebex.multimedia.entity.im;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/** An inspection report (event 7002). */
public class InspectionMessageEntity extends BaseCustomMessageEntity {
}
