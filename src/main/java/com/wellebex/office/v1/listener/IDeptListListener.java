package com.wellebex.office.v1.listener;

import com.wellebex.netbus.v1.response.hos.HosClinicListRes;

/**
 * Told which clinic was picked in the department list.
 */
public interface IDeptListListener {
    void onSelectDeptInfo(HosClinicListRes clinic);
}
