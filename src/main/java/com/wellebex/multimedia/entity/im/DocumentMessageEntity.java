package com.wellebex.multimedia.entity.im;

import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/** A document (event 7003). */
public class DocumentMessageEntity extends BaseCustomMessageEntity {
}
