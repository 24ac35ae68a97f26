package com.wellebex.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A point in time: now, or parsed from the server's "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd". Text that is
 * neither throws IllegalStateException (not IllegalArgumentException).
 */
public class Handler_Time {
	private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

	private final Calendar calendar = Calendar.getInstance();

	private Handler_Time() {
	}

	public static Handler_Time getInstance() {
		return new Handler_Time();
	}

	public static Handler_Time getInstance(String time) {
		Handler_Time t = new Handler_Time();
		String pattern = time != null && time.trim().length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
		try {
			SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
			format.setLenient(false);
			t.calendar.setTime(format.parse(time == null ? "" : time.trim()));
		} catch (ParseException e) {
			throw new IllegalStateException("not a time: " + time, e);
		}
		return t;
	}

	/** The same time of day, that many days earlier. */
	public Handler_Time getTimeHandlerPreDays(int days) {
		Handler_Time t = new Handler_Time();
		t.calendar.setTimeInMillis(calendar.getTimeInMillis());
		t.calendar.add(Calendar.DAY_OF_MONTH, -days);
		return t;
	}

	public long getTimeInMillis() {
		return calendar.getTimeInMillis();
	}

	public long getTimeInSeconds() {
		return calendar.getTimeInMillis() / 1000;
	}

	public int getHour() {
		return calendar.get(Calendar.HOUR_OF_DAY);
	}

	/** Two-digit month, "01" to "12". */
	public String getMonthStr() {
		return String.format(Locale.CHINA, "%02d", calendar.get(Calendar.MONTH) + 1);
	}

	/** Two-digit day of month. */
	public String getDayStr() {
		return String.format(Locale.CHINA, "%02d", calendar.get(Calendar.DAY_OF_MONTH));
	}

	/** "周一" ... "周日". */
	public String getDayOfWeekStr() {
		return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
	}
}
