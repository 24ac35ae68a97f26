/*
 * Describes one bookable slot for a check: its id, date and time-range text, place and the number
 * of bookings left.
 */
package com.wellebex.netbus.v1.response.checkreservation;

/**
 * 一个检查排班: 日期、时段、地点与剩余号数.
 */
public class CheckReservationSchedulingItemRes {
    /**
     * Primitive long, so an unset id reads 0 rather than null.
     */
    private long schId;
    private String schDate;
    private String timeRange;
    private String place;
    /**
     * Primitive int, so an unset count reads 0, the same value as a slot with nothing left.
     */
    private int remain;

    public long getSchId() {
        return schId;
    }

    public void setSchId(long schId) {
        this.schId = schId;
    }

    public String getSchDate() {
        return schDate;
    }

    public void setSchDate(String schDate) {
        this.schDate = schDate;
    }

    public String getTimeRange() {
        return timeRange;
    }

    public void setTimeRange(String timeRange) {
        this.timeRange = timeRange;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public int getRemain() {
        return remain;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }
}
