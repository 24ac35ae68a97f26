/*
 * Computes an expected delivery date from the last menstrual period and keeps both as yyyy-MM-dd
 * strings in two fields that change together. A pick from the date dialog arrives in
 * onDateSelectResult. It is checked against the allowed window, moved forward by PREGNANCY_DAYS
 * and handed to showEddDate, which works the period date back out and writes both dates into the
 * label. Fragment arguments and GravidaEddSetEvent posts on the EventBus feed the same showEddDate
 * path. The listener callbacks report that a date can be set and return either stored string by
 * type.
 */
package com.wellebex.gravida.v1.fragment;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.ali.fixHelper;
import com.wellebex.R;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_Time;
import com.wellebex.gravida.v1.dialog.GravidaDateDialog;
import com.wellebex.gravida.v1.entity.event.GravidaEddSetEvent;
import com.wellebex.gravida.v1.listener.IGravidaDateFillterListener;
import com.wellebex.gravida.v1.listener.IGravidaEddSelectListener;
import com.wellebex.netbus.v1.request.GravidaRequestManager;

import org.apache.commons.lang3.time.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import de.greenrobot.event.EventBus;

/**
 * 预产期计算器
 */
public class GravidaEddComputeFragment extends WellebexBaseFragment
        implements IGravidaDateFillterListener, IGravidaEddSelectListener {

    /**
     * EventBus calls this on the main thread while the fragment is registered, from initLayout
     * until onDestroy, so another screen can push a delivery date into this one.
     */
    public void onEventMainThread(GravidaEddSetEvent eddSetEvent) {
        showEddDate(eddSetEvent.getEddDate());
    }

    @InjectView
    private View gravidaContainerCompute;

    @InjectView
    private TextView gravidaTvLastMenstrTime;

    /**
     * Stays null until a date parses, so onGetEddDate can return null before the first pick.
     */
    private String menstrualDate = null;

    private String eddDate = null;

    /**
     * Both parsing and formatting use this one pattern, so every stored string has the same
     * yyyy-MM-dd form.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_fragment_gravida_edd_compute_v1;
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initLayout; without it the bus would keep a reference to
        // the destroyed fragment and go on delivering events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initLayout() {
        // The check stops a repeated call from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        getInitData();
        gravidaContainerCompute.setOnClickListener(btnClickListener);
    }

    /**
     * Shows the delivery date handed in by the screen (argument "eddSetValue"), if any.
     */
    private boolean getInitData() {
        if (getArguments() == null) {
            return false;
        }
        // A missing key gives null, which parse rejects, so the label stays as it was while the
        // method still returns true.
        showEddDate(getArguments().getString("eddSetValue"));
        return true;
    }

    /**
     * Takes a delivery date and shows the last period it comes from (280 days earlier).
     */
    private void showEddDate(String edd) {
        try {
            // The fields are overwritten only after parsing succeeds, so bad input leaves the
            // previous pair of dates in place.
            Date date = dateFormat.parse(edd);
            eddDate = edd;
            // Going back PREGNANCY_DAYS days from the delivery date gives the last-period date;
            // DateUtils.addDays returns a new Date and leaves date unchanged.
            menstrualDate = dateFormat.format(DateUtils.addDays(date, -GravidaRequestManager.PREGNANCY_DAYS));
            gravidaTvLastMenstrTime.setText(getString(R.string.wellebex_gravida_lmp_edd_label, menstrualDate, eddDate));
        } catch (Exception e) {
            // no date or an unreadable one: nothing to show
        }
    }

    /**
     * A last period may lie from 280 days before today up to today (whole days).
     */
    public boolean isValidDate(long timeMillis) {
        // Truncating both values to midnight compares calendar days only, so a time late in today
        // still counts as today, while any time tomorrow fails.
        Date day = DateUtils.truncate(new Date(timeMillis), Calendar.DAY_OF_MONTH);
        Date today = DateUtils.truncate(new Date(), Calendar.DAY_OF_MONTH);
        // Both bounds are inclusive: today and the day exactly PREGNANCY_DAYS earlier pass, and
        // one day beyond either end fails.
        return !day.after(today) && !day.before(DateUtils.addDays(today, -GravidaRequestManager.PREGNANCY_DAYS));
    }

    /**
     * The picked day is the last period; the delivery date is 280 days later.
     */
    @Override
    public boolean onDateSelectResult(String time, String dateType, String dayType) {
        try {
            // time must be in yyyy-MM-dd; a parse failure lands in the catch and returns false,
            // the same result as a day outside the window.
            Date lastMenses = dateFormat.parse(time);
            if (!isValidDate(lastMenses.getTime())) {
                return false;
            }
            // Moves forward to the delivery date, then showEddDate derives the period date back
            // from it, so both fields come from one string.
            showEddDate(dateFormat.format(DateUtils.addDays(lastMenses, GravidaRequestManager.PREGNANCY_DAYS)));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * This tab can always supply a date once one is picked, so it becomes the active tab.
     */
    @Override
    public boolean onCheckEddSet() {
        return true;
    }

    private GravidaDateDialog dateDialog;

    @Override
    public String onGetEddDate(GravidaRequestManager.GravidaDateTypeEnums typeEnums) {
        // Any type other than DATE_TYPE_LAST_MENSES gets the delivery date; either value may be
        // null before the first valid date.
        return typeEnums == GravidaRequestManager.GravidaDateTypeEnums.DATE_TYPE_LAST_MENSES ? menstrualDate : eddDate;
    }

    private OnClickEffectiveListener btnClickListener = new OnClickEffectiveListener() {
        @Override
        public void onClickEffective(View v) {
            // The dialog is built once and reused; its bounds run from PREGNANCY_DAYS days before
            // now up to now, mirroring isValidDate, and its result returns to this fragment
            // through onDateSelectResult.
            if (dateDialog == null) {
                dateDialog = new GravidaDateDialog(mParent, getString(R.string.wellebex_gravida_select_last_time),
                        Handler_Time.getInstance().getTimeHandlerPreDays(GravidaRequestManager.PREGNANCY_DAYS).getTimeInMillis(), System.currentTimeMillis(), GravidaEddComputeFragment.this);
            }
            // Stops repeated taps from showing the dialog again while it is open.
            if (!dateDialog.isShowing()) {
                dateDialog.show();
            }
        }
    } ;

    // The packer's registration call
    static {
        fixHelper.fixfunc(new int[]{208, 209, 210, 211, 212, 213, 214, 215});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }
}
