package com.wellebex.ui.pulltorefresh;

/**
 * When one smooth scroll ends, starts another smoothScrollTo call with no listener, so the chain
 * stops there.
 */
class PullToRefreshBaseSmoothScrollListener implements PullToRefreshBase.OnSmoothScrollFinishedListener {

    final PullToRefreshBase pullToRefreshBase;

    PullToRefreshBaseSmoothScrollListener(PullToRefreshBase pullToRefreshBase) {
        this.pullToRefreshBase = pullToRefreshBase;
    }

    @Override
    public void onSmoothScrollFinished() {
        pullToRefreshBase.smoothScrollTo(0, 200L, 225L, null);
    }
}
