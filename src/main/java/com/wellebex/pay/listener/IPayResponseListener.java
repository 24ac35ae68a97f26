package com.wellebex.pay.listener;

import com.wellebex.pay.entity.PayResultData;

/**
 * Result of a payment, given to the screen that started it.
 */
public interface IPayResponseListener {
    void onPayResult(boolean isSuccess, PayResultData payResultData);

    /** A web or app payment was handed over; the screen checks the order's status with the server. */
    void onPayWebViewClient(PayResultData payResultData);
}
