package com.wellebex.ui.chatwidget.listener;

import android.view.View;

import com.wellebex.ui.chatwidget.entity.ChatFunctionRes;

/**
 * What the user does in a ChatInputWidget.
 */
public interface OnChatOperationListener {

    /** The send button, with the typed text (possibly blank). */
    void onChatSendMessage(String content);

    /** The talk button was let go: the recording's length in ms, 0 when it is to be discarded. */
    void onChatAudioEnd(long duration);

    /** A common phrase was picked (it is put in the input). */
    void onChatPhraseSelect(boolean success, String phrase);

    /** The talk button was pressed; the owner starts recording and calls audioRecordReday. */
    void onChatRequestAudio();

    /** An entry of the function panel was tapped. */
    void onChatFunctionSelect(View view, ChatFunctionRes funRes);
}
