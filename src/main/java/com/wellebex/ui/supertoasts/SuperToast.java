package com.wellebex.ui.supertoasts;

import android.graphics.Color;

/**
 * Toast styles: the background colours a custom toast may take.
 */
public class SuperToast {

    public static class Background {
        public static final int WHITE = Color.WHITE;
    }
}
