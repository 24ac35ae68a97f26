package com.wellebex.gravida.v1.listener;

/**
 * Filters and receives the date picked in GravidaDateDialog.
 */
public interface IGravidaDateFillterListener {
    /**
     * @param time the picked day, "yyyy-MM-dd"
     * @return true when the date was taken and the dialog may close
     */
    boolean onDateSelectResult(String time, String dateType, String dayType);

    /** Whether the day at timeMillis may be picked. */
    boolean isValidDate(long timeMillis);
}
