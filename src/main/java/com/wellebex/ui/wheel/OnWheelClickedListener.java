package com.wellebex.ui.wheel;

/**
 * Told when an item of a wheel is tapped.
 */
public interface OnWheelClickedListener {
    void onItemClicked(AbstractWheel wheel, int itemIndex);
}
