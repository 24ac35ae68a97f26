/*
 * Handles taps on the pending list's toolbar menu. The history button opens the self-pay history
 * list and passes the activity's patId as "patientId".
 */
package com.wellebex.selfpay.v1.activity;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.bridge.contants.SelfpayActionContants;

class HistroyMenuItemClickListener implements Toolbar.OnMenuItemClickListener {
    final SelfpayPendingListActivity activity;

    HistroyMenuItemClickListener(SelfpayPendingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Any other menu id does nothing. Returning false in every case reports the click as not
        // consumed.
        switch (item.getItemId()) {
            case R.id.toolbarHistroyBtn:
                BaseJSONObject req = new BaseJSONObject();
                req.put("patientId", activity.patId);
                activity.openNewActivity(SelfpayActionContants.ACTION_SELPAY_HISTROY_LIST_V1.val(), req);
                break;
        }
        return false;
    }
}
