/*
 * Handles the server's answer to the status check made after a reported payment. It always closes
 * the progress dialog, then shows a failure toast or opens the success screen with the activity's
 * stored payResultData.
 */
package com.wellebex.selfpay.v1.activity;

import com.wellebex.R;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.selfpay.SelfpayPendingDetailRes;

import java.util.List;

class PayStatusRequestListener implements IHttpRequestListener<SelfpayPendingDetailRes> {
    final SelfpayPayActivity activity;

    PayStatusRequestListener(SelfpayPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SelfpayPendingDetailRes response, List<SelfpayPendingDetailRes> list, String extra) {
        activity.cancelProgressDialog();

        // Child entries in the pending detail mean the fees are still unpaid. A null response or
        // an empty child list counts as paid.
        if (response != null && !Handler_Verify.isListTNull(response.getChilds())) {
            ToastUtil.showCustomToast(activity, R.string.wellebex_pay_fail_hint);
        } else {
            activity.startPaySuccessActivity(activity.payResultData);
        }
    }

    @Override
    public void onFail(String kind, String msg) {
        // A failed check only closes the dialog, with no message and no retry.
        activity.cancelProgressDialog();
    }
}
