package com.wellebex.interrogationnet.v1.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具: the day of a server time, the label of a chat time.
 */
public class DateUtil {

	/** "yyyy-MM-dd HH:mm:ss" → "yyyy-MM-dd" (a shorter text is returned as it is, null as ""). */
	public static String changeYMDHMS_TO_YMD(String time) {
		if (time == null) {
			return "";
		}
		return time.length() >= 10 ? time.substring(0, 10) : time;
	}

	/** The label of a chat time: "HH:mm" today, "MM-dd HH:mm" this year, else "yyyy-MM-dd HH:mm". */
	public static String formateTime(Context context, long time) {
		Calendar now = Calendar.getInstance();
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(time);
		String pattern;
		if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
			pattern = "yyyy-MM-dd HH:mm";
		} else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
			pattern = "MM-dd HH:mm";
		} else {
			pattern = "HH:mm";
		}
		return new SimpleDateFormat(pattern).format(new Date(time));
	}
}
