package com.wellebex.multimedia.callback;

/** Called once the login data sync completed or timed out. */
public interface MultimediaSyncDataStatusObserve {
    void onEvent();
}
