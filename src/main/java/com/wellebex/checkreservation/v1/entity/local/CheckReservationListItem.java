package com.wellebex.checkreservation.v1.entity.local;

import com.wellebex.netbus.v1.response.checkreservation.CheckReservationProjectListRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Check projects that are booked together (one mergeFlag).
 */
public class CheckReservationListItem {
    private final String key;
    private final ArrayList<CheckReservationProjectListRes> items;

    public CheckReservationListItem(String key, ArrayList<CheckReservationProjectListRes> items) {
        this.key = key;
        this.items = items;
    }

    public ArrayList<CheckReservationProjectListRes> getItems() {
        return items;
    }

    /** The list of the group with this key (the same object, so that it can be added to), or null. */
    public static ArrayList<CheckReservationProjectListRes> getValueByKey(List<CheckReservationListItem> groups, String key) {
        for (CheckReservationListItem group : groups) {
            if (group.key.equals(key)) {
                return group.items;
            }
        }
        return null;
    }
}
