/*
 * Smooth-scroll listener that, when one scroll finishes, starts another scroll of the same view to
 * position 0, passing SCROLL_DURATION, the value 225L and no further listener.
 */
package com.wellebex.ui.pulltorefresh;

class PullToRefreshBaseSmoothScrollListener implements PullToRefreshBase.OnSmoothScrollFinishedListener {

    final PullToRefreshBase pullToRefreshBase;

    PullToRefreshBaseSmoothScrollListener(PullToRefreshBase pullToRefreshBase) {
        this.pullToRefreshBase = pullToRefreshBase;
    }

    @Override
    public void onSmoothScrollFinished() {
        pullToRefreshBase.smoothScrollTo(0, PullToRefreshBase.SCROLL_DURATION, 225L, null);
    }
}
