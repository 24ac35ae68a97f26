/*
 * Shows free schedules as radio buttons and reads back the chosen one. setItemIds and
 * setReservationSchs must both be called before getReservatiuonSchEntity, which maps the checked
 * button back to its schedule through the button's tag.
 */
package com.wellebex.checkreservation.v1.view;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONObject;
import com.wellebex.R;
import com.wellebex.netbus.v1.response.checkreservation.CheckReservationSchedulingItemRes;

import java.util.List;

/**
 * The free schedules for some checks booked together, one to choose.
 */
public class ReservationSchItemView extends RadioGroup {
    private List<Long> itemIds;
    private List<CheckReservationSchedulingItemRes> schs;

    public ReservationSchItemView(Context context) {
        super(context);
    }

    public void setItemIds(List<Long> itemIds) {
        this.itemIds = itemIds;
    }

    public void setReservationSchs(List<CheckReservationSchedulingItemRes> schs) {
        this.schs = schs;
        // Drops the buttons of an earlier list, so the button indexes match the new schs.
        removeAllViews();
        // Each button's tag is its index in schs, so a checked button leads back to its schedule;
        // the generated id lets RadioGroup track which button is checked.
        for (int i = 0; i < schs.size(); i++) {
            CheckReservationSchedulingItemRes sch = schs.get(i);
            RadioButton button = new RadioButton(getContext());
            button.setId(generateViewId());
            button.setTag(i);
            button.setText(getContext().getString(R.string.check_sch_item, sch.getSchDate(), sch.getTimeRange(),
                    sch.getPlace(), sch.getRemain()));
            addView(button);
        }
    }

    /** The choice as {itemIds, schId}, or null when none is chosen. */
    public Object getReservatiuonSchEntity() {
        if (getCheckedRadioButtonId() == NO_ID) {
            return null;
        }
        JSONObject entity = new JSONObject();
        entity.put("itemIds", itemIds);
        // Example: when the third button is checked its tag is 2, so the schId comes from
        // schs.get(2).
        entity.put("schId", schs.get((Integer) findViewById(getCheckedRadioButtonId()).getTag()).getSchId());
        return entity;
    }
}
