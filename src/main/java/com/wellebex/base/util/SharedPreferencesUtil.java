/*
 * Static helpers that keep every value in one preferences file named by TAG through
 * Handler_SharedPreferences; writes pass the Object straight through, and each typed getter
 * requests a type code (0 String, 1 int, 2 boolean, 3 long) and then casts or stringifies the
 * returned Object.
 */
package com.wellebex.base.util;

import a.does.not.Exists2;

import android.os.Build;

import com.wellebex.core.util.Handler_SharedPreferences;

public class SharedPreferencesUtil {
	public SharedPreferencesUtil() {
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}

	/**
	 * Every method here passes this name as the preferences file, so all keys share one namespace.
	 */
	static final String TAG = "wellebexCache";

	public static void setData(String key, Object object) {
		Handler_SharedPreferences.WriteSharedPreferences(TAG, key, object);
	}

	public static void saveXmlMapData(String key, Object object) {
		// Behaves exactly like setData; the same single file and key are written.
		setData(key, object);
	}

	public static Object getXmlData(String key, int type) {
		return Handler_SharedPreferences.getValueByName(TAG, key, type);
	}

	public static void clearXmlDataByKey(String key) {
		Handler_SharedPreferences.removeSharedPreferences(TAG, key);
	}

	// type 0: String
	public static String getXmlStringData(String key) {
		// The value is turned into text with toString instead of a cast, so this getter does not
		// depend on the stored class.
		return getXmlData(key, 0).toString();
	}

	// type 1: int
	public static int getXmlIntData(String key) {
		// A key never saved reads as 0 (Handler_SharedPreferences gives each type its default).
		return (Integer) getXmlData(key, 1);
	}

	// type 2: boolean
	public static boolean getXmlBooleanData(String key) {
		return (Boolean) getXmlData(key, 2);
	}

	// type 3: long
	public static long getXmlLongData(String key) {
		// The cast unboxes the Object, so it throws ClassCastException if the value is not a Long
		// and NullPointerException if it is null.
		return (Long) getXmlData(key, 3);
	}
}
