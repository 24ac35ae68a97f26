package com.wellebex.pay.listener;

/**
 * Implemented by the pay-channel fragment: pays through the chosen channel.
 */
public interface IPayOperationListener {
    void startPayTask();
}
