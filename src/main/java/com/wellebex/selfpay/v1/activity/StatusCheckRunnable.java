/*
 * Delayed task posted by SelfpayPayActivity.onPayWebViewClient; it runs the activity's server
 * status check for the paid fees.
 */
package com.wellebex.selfpay.v1.activity;

class StatusCheckRunnable implements Runnable {
    final SelfpayPayActivity activity;

    StatusCheckRunnable(SelfpayPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.checkStatus();
    }
}
