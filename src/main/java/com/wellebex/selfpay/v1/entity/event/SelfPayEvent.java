package com.wellebex.selfpay.v1.entity.event;

/**
 * Posted on EventBus when self-pay fees were paid, so that the pending list reloads.
 */
public class SelfPayEvent {
}
