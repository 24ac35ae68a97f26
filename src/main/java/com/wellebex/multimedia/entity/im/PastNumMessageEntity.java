package com.wellebex.multimedia.entity.im;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/** The number was passed (event 180). */
public class PastNumMessageEntity extends BaseCustomMessageEntity {
}
