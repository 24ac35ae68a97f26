package com.wellebex.gravida.v1.listener;

import com.wellebex.netbus.v1.request.GravidaRequestManager;

/**
 * A tab of the delivery date screen that can supply the date to save.
 */
public interface IGravidaEddSelectListener {
    /** Whether this tab can supply a date, so that it becomes the active tab. */
    boolean onCheckEddSet();

    /** The tab's date of the given type, "yyyy-MM-dd", or null when none is chosen. */
    String onGetEddDate(GravidaRequestManager.GravidaDateTypeEnums typeEnums);
}
