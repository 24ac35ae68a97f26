package com.wellebex.ui.wheel;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Wheel whose items run top to bottom; dragged up and down.
 */
public class WheelVerticalView extends AbstractWheel {

    public WheelVerticalView(Context context) {
        this(context, null);
    }

    public WheelVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
