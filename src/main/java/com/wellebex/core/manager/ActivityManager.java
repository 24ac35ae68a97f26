package com.wellebex.core.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.wellebex.core.app.Ioc;

import java.util.ArrayList;
import java.util.List;

/**
 * The live activities of the app, oldest first (the base activity adds and removes itself), and the
 * services to stop on exit.
 */
public class ActivityManager {
	private static final ActivityManager manager = new ActivityManager();

	private final List<Activity> activities = new ArrayList<Activity>();
	private final List<String> services = new ArrayList<String>();

	public static ActivityManager getActivityManager() {
		return manager;
	}

	public synchronized void pushActivity(Activity activity) {
		activities.add(activity);
	}

	public synchronized void popActivity(Activity activity) {
		activities.remove(activity);
	}

	private static boolean isNamed(Activity activity, String name) {
		return activity.getClass().getName().equals(name) || activity.getClass().getSimpleName().equals(name);
	}

	/** Whether an activity of that class (full or simple name) is open. */
	public synchronized boolean isActivityExist(String name) {
		for (Activity a : activities) {
			if (isNamed(a, name)) {
				return true;
			}
		}
		return false;
	}

	/** Finishes the open activities of that class (full or simple name). */
	public synchronized void finish(String name) {
		for (Activity a : new ArrayList<Activity>(activities)) {
			if (isNamed(a, name)) {
				a.finish();
			}
		}
	}

	/** Remembers a service action of this app, to be stopped by exit(). */
	public synchronized void putService(String action) {
		if (!services.contains(action)) {
			services.add(action);
		}
	}

	/** Finishes every activity and stops the recorded services. */
	public synchronized void exit() {
		Application app = Ioc.getIoc().getApplication();
		for (String action : services) {
			if (app != null) {
				app.stopService(new Intent(action).setPackage(app.getPackageName()));
			}
		}
		services.clear();
		for (Activity a : new ArrayList<Activity>(activities)) {
			a.finish();
		}
		activities.clear();
	}
}
