package com.wellebex.multimedia.contants;

/** The kind of conversation a message belongs to; its value travels in the message extension as classType. */
public enum MessageClassType {
    OLT, NML, TRIAGE, GREAT, MYP;

    public String getClassType() {
        return name();
    }
}
