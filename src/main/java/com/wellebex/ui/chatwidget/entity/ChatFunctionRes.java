package com.wellebex.ui.chatwidget.entity;

/**
 * One entry of the chat input's function panel (camera, photo, common words, ...): its id, its
 * code in the menu configuration, the label, and the name of its drawable.
 */
public class ChatFunctionRes {

    private int funId;
    private String funCode;
    private String funName;
    private String funIcon;

    public int getFunId() {
        return funId;
    }

    public void setFunId(int funId) {
        this.funId = funId;
    }

    public String getFunCode() {
        return funCode;
    }

    public void setFunCode(String funCode) {
        this.funCode = funCode;
    }

    public String getFunName() {
        return funName;
    }

    public void setFunName(String funName) {
        this.funName = funName;
    }

    public String getFunIcon() {
        return funIcon;
    }

    public void setFunIcon(String funIcon) {
        this.funIcon = funIcon;
    }
}
