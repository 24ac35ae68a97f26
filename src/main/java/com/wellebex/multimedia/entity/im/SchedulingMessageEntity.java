package com.wellebex.multimedia.entity.im;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/** A schedule (event 170). */
public class SchedulingMessageEntity extends BaseCustomMessageEntity {
}
