/*
 * A DatePickerDialog limited to a range of days. The constructor opens it on the day of maxMillis
 * and sets the picker's bounds. It passes a confirmed day to the listener only when the listener's
 * isValidDate accepts it.
 */
package com.wellebex.gravida.v1.dialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import com.wellebex.gravida.v1.listener.IGravidaDateFillterListener;

import java.util.Calendar;
import java.util.Locale;

/**
 * Picks one day between minMillis and maxMillis (it opens on maxMillis) and hands it to the
 * listener as "yyyy-MM-dd" when the listener accepts it.
 */
public class GravidaDateDialog extends DatePickerDialog {

    public GravidaDateDialog(Context context, String title, long minMillis, long maxMillis, final IGravidaDateFillterListener listener) {
        // The zero date and null callback are replaced below by updateDate and
        // setOnDateSetListener.
        super(context, null, 0, 0, 0);
        Calendar max = Calendar.getInstance();
        max.setTimeInMillis(maxMillis);
        updateDate(max.get(Calendar.YEAR), max.get(Calendar.MONTH), max.get(Calendar.DAY_OF_MONTH));
        getDatePicker().setMinDate(minMillis);
        getDatePicker().setMaxDate(maxMillis);
        setTitle(title);
        setOnDateSetListener(new OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // Calendar.set keeps the current time of day, so isValidDate gets the picked day
                // at the hour of now, not at midnight.
                picked.set(year, month, dayOfMonth);
                if (listener.isValidDate(picked.getTimeInMillis())) {
                    // The month arrives 0-based, so month 2 with day 5 is written "-03-05". The
                    // result of onDateSelectResult is ignored here, and dateType and dayType are
                    // passed as null.
                    listener.onDateSelectResult(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth), null, null);
                }
            }
        });
    }
}
