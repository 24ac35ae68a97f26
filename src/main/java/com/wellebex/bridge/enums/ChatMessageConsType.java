package com.wellebex.bridge.enums;

/** Consultation types, as the server names them (consType). */
public enum ChatMessageConsType {
    PHOTO_TEXT, TRIAGE_CONSULT, GREAT_PAT;

    public String getName() {
        return name();
    }
}
