package com.wellebex.multimedia.contants;

/** Where a chat row stands: LEFT received, RIGHT sent, CENTER system. */
public enum MessageSourceType {
    LEFT, RIGHT, CENTER
}
