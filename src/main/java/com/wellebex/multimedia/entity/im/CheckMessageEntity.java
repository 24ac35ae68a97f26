package com.wellebex.multimedia.entity.im;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/** A check report (event 7001). */
public class CheckMessageEntity extends BaseCustomMessageEntity {
}
