/*
 * Supplies the hardware serial number as an identifier, passes "serial" to the IdProvider
 * constructor and reads Build.SERIAL again on each getId call.
 */
package app.deviceid;

import a.does.not.Exists0;

import android.os.Build;

import com.ali.fixHelper;

public class SerialIdProvider extends IdProvider {
	private static final String name = "serial";

	// Packer runtime hook
	static {
		fixHelper.fixfunc(new int[]{
				1157, 1
		});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists0.class.toString();
		}
	}

	public SerialIdProvider() {
		super(name);
	}

	/**
	 * The hardware serial number (Build.SERIAL).
	 */
	@Override
	public String getId() {
		return Build.SERIAL;
	}
}
