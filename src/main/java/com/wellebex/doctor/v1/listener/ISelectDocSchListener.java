package com.wellebex.doctor.v1.listener;

import com.wellebex.netbus.v1.response.schedule.ScheduleListRes;

/**
 * Told which schedule was picked for booking, with its date as shown in the row.
 */
public interface ISelectDocSchListener {
    void onSelectDocSch(ScheduleListRes item, String dateText);
}
