package com.wellebex.core.app;

import android.app.Application;
import android.util.Log;

import com.wellebex.core.db.DbUtils;

/**
 * Holds the application, its logger and its local database for code that has no Context at hand.
 * The Application sets itself here when it starts.
 */
public class Ioc {
	private static final Ioc ioc = new Ioc();

	private Application application;
	private final Logger logger = new Logger();
	private DbUtils db;

	public static Ioc getIoc() {
		return ioc;
	}

	/** Sets the application; the database is opened anew for it. */
	public synchronized void init(Application application) {
		this.application = application;
		db = null;
	}

	public Application getApplication() {
		return application;
	}

	public Logger getLogger() {
		return logger;
	}

	/** The app's database, opened on first use. */
	public synchronized DbUtils getDb() {
		if (db == null) {
			db = new DbUtils(application);
		}
		return db;
	}

	/** Log output under the tag "wellebex". */
	public static class Logger {
		private static final String TAG = "wellebex";

		public void e(Throwable t) {
			Log.e(TAG, String.valueOf(t), t);
		}

		public void e(String msg) {
			Log.e(TAG, String.valueOf(msg));
		}

		public void i(String msg) {
			Log.i(TAG, String.valueOf(msg));
		}
	}
}
