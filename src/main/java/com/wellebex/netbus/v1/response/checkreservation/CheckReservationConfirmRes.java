/*
 * Holds the id returned once a reservation is confirmed, as one read-write primitive long that
 * reads 0 when unset.
 */
package com.wellebex.netbus.v1.response.checkreservation;

/**
 * 预约结果.
 */
public class CheckReservationConfirmRes {
    private long regId;

    public long getRegId() {
        return regId;
    }

    public void setRegId(long regId) {
        this.regId = regId;
    }
}
