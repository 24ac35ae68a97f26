package com.wellebex.ui.wheel;

/**
 * Told when a drag of a wheel starts and when it has settled on an item.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(AbstractWheel wheel);

    void onScrollingFinished(AbstractWheel wheel);
}
