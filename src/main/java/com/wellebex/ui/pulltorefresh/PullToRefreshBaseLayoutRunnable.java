/*
 * Runnable that holds one PullToRefreshBase and, each time it runs, calls that view's
 * requestLayout.
 */
package com.wellebex.ui.pulltorefresh;

class PullToRefreshBaseLayoutRunnable implements Runnable {

    final PullToRefreshBase pullToRefreshBase;

    PullToRefreshBaseLayoutRunnable(PullToRefreshBase pullToRefreshBase) {
        this.pullToRefreshBase = pullToRefreshBase;
    }

    @Override
    public void run() {
        pullToRefreshBase.requestLayout();
    }
}
