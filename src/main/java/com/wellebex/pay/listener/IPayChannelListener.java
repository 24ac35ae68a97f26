package com.wellebex.pay.listener;

import com.wellebex.pay.enums.PayChannel;

/**
 * Implemented by the screen that holds the pay-channel fragment.
 */
public interface IPayChannelListener {
    /** The channels were loaded. */
    void onPayChannelSuccess();

    /** The channels could not be loaded. */
    void onPayChannelFail();

    /** A channel was chosen (null: none) for a trade of tradeFee. */
    void onPayChannelSelected(PayChannel payChannel, double tradeFee);
}
