package com.wellebex.multimedia.callback;

/** Result of an IM login. */
public interface MultimediaIMLoginCallback {
    void onSuccess();

    void onFailed();
}
