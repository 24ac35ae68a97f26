/*
 * Single-value holder for a card's balance, a double that reads 0.0 when absent.
 */
package com.wellebex.netbus.v1.response.recharge;

/**
 * 就诊卡余额.
 */
public class RechargeBalanceRes {
    private double intada;

    public double getIntada() {
        return intada;
    }

    public void setIntada(double intada) {
        this.intada = intada;
    }
}
