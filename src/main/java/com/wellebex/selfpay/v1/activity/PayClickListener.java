/*
 * Starts a payment when the pay button is tapped: it disables the button, marks the activity as
 * paying and calls the pay fragment's startPayTask.
 */
package com.wellebex.selfpay.v1.activity;

import android.view.View;

import com.wellebex.core.listener.OnClickEffectiveListener;

class PayClickListener extends OnClickEffectiveListener {
    final SelfpayPayActivity activity;

    PayClickListener(SelfpayPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickEffective(View v) {
        // The listener is null when the pay fragment could not be loaded, so the tap then does
        // nothing.
        if (activity.payOperationListener != null) {
            activity.setPayBtnEnable(false);
            activity.isPaying = true;
            activity.payOperationListener.startPayTask();
        }
    }
}
