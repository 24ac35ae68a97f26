package com.wellebex.office.v1.listener;

import com.wellebex.netbus.v1.response.hos.HosDoctorListPageDocRes;

/**
 * Told which doctor was picked in the doctor list.
 */
public interface IOfficeDocListener {
    void onSelectOfficeDocInfo(HosDoctorListPageDocRes doc);
}
