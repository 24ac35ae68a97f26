/*
 * Smooth-scroll listener that calls its PullToRefreshBase's callRefreshListener when a scroll
 * finishes, so the refresh callback fires after the scroll ends.
 */
package com.wellebex.ui.pulltorefresh;

class PullToRefreshBaseRefreshListener implements PullToRefreshBase.OnSmoothScrollFinishedListener {

    final PullToRefreshBase pullToRefreshBase;

    PullToRefreshBaseRefreshListener(PullToRefreshBase pullToRefreshBase) {
        this.pullToRefreshBase = pullToRefreshBase;
    }

    @Override
    public void onSmoothScrollFinished() {
        pullToRefreshBase.callRefreshListener();
    }
}
