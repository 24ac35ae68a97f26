package com.wellebex.multimedia.entity.im;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/** The video call broke off (event 5006). */
public class VideoBreakMessageEntity extends BaseCustomMessageEntity {
}
