/*
 * Answers device and app questions through the Application held by Ioc: dip to pixels from
 * PixValue's metrics, the app's version name, whether a package is installed, and whether the
 * app's process is in the foreground. Package lookups turn NameNotFoundException into a default
 * value instead of throwing.
 */
package com.wellebex.core.util;

import android.app.Application;
import android.content.pm.PackageManager;

import com.wellebex.core.app.Ioc;

import java.util.List;

/** Device and app facts, through the Ioc application. */
public class Handler_System {
	private Handler_System() {
	}

	public static int dip2px(float dip) {
		// Adding 0.5 before the int cast rounds to nearest: 15 dip at density 1.5 is 22.5 + 0.5 =
		// 23 px.
		return (int) (dip * PixValue.m.density + 0.5f);
	}

	/** The app's versionName, or "" if it cannot be read. */
	public static String getAppVersionNumber() {
		Application app = Ioc.getIoc().getApplication();
		try {
			String name = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static boolean isAppInstalled(String packageName) {
		try {
			Ioc.getIoc().getApplication().getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** True when no process of this app is in the foreground. */
	public static boolean isBackground() {
		Application app = Ioc.getIoc().getApplication();
		android.app.ActivityManager am = (android.app.ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE);
		List<android.app.ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (android.app.ActivityManager.RunningAppProcessInfo p : processes) {
				// Only the process whose name equals the package name is checked; a process named
				// with a suffix after the package is not matched.
				if (p.processName.equals(app.getPackageName())) {
					return p.importance != android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		// A null process list, or no process with the package name, counts as background.
		return true;
	}
}
