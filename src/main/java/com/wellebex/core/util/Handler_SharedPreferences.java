package com.wellebex.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellebex.core.app.Ioc;

/**
 * Values in named preference files of the Ioc application. A key never saved reads as "" (type 0),
 * 0 (type 1), false (type 2) or 0L (type 3).
 */
public class Handler_SharedPreferences {
	private Handler_SharedPreferences() {
	}

	private static SharedPreferences prefs(String file) {
		return Ioc.getIoc().getApplication().getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	/** Stores by the value's type; a null value removes the key, anything else is stored as its text. */
	public static void WriteSharedPreferences(String file, String key, Object value) {
		SharedPreferences.Editor e = prefs(file).edit();
		if (value == null) {
			e.remove(key);
		} else if (value instanceof Integer) {
			e.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			e.putBoolean(key, (Boolean) value);
		} else if (value instanceof Long) {
			e.putLong(key, (Long) value);
		} else if (value instanceof Float) {
			e.putFloat(key, (Float) value);
		} else {
			e.putString(key, value.toString());
		}
		e.apply();
	}

	public static void saveObject(String file, String key, Object value) {
		WriteSharedPreferences(file, key, value);
	}

	/** type 0: String, 1: int, 2: boolean, 3: long. */
	public static Object getValueByName(String file, String key, int type) {
		SharedPreferences p = prefs(file);
		switch (type) {
			case 1:
				return p.getInt(key, 0);
			case 2:
				return p.getBoolean(key, false);
			case 3:
				return p.getLong(key, 0L);
			default:
				return p.getString(key, "");
		}
	}

	public static void removeSharedPreferences(String file, String key) {
		prefs(file).edit().remove(key).apply();
	}
}
