/*
 * Three content-text alignments, each holding the Gravity constant it passes to
 * TextView.setGravity.
 */
package com.wellebex.ui.materialdialogs;

import android.view.Gravity;

/**
 * Alignment of a {@link MaterialDialog}'s content text.
 */
public enum GravityEnum {
    /**
     * CENTER centres only horizontally; START and END follow the layout direction.
     */
    START(Gravity.START), CENTER(Gravity.CENTER_HORIZONTAL), END(Gravity.END);

    private final int gravity;

    GravityEnum(int gravity) {
        this.gravity = gravity;
    }

    public int getGravity() {
        return gravity;
    }
}
