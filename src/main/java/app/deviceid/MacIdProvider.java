/*
 * Supplies the Wi-Fi MAC address as an identifier and passes "mac" to the IdProvider constructor;
 * getId queries the Wi-Fi service through the application context on each call and returns null if
 * any lookup step yields nothing.
 */
package app.deviceid;

import a.does.not.Exists0;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.ali.fixHelper;

public class MacIdProvider extends IdProvider {
	private static final String name = "mac";
	private Context	context;

	// Packer runtime hook
	static {
		fixHelper.fixfunc(new int[]{
				1208, 1
		});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists0.class.toString();
		}
	}

	public MacIdProvider(Context context) {
		super(name);
		this.context = context;
	}

	/**
	 * The MAC address of the Wi-Fi interface, or null without Wi-Fi. Needs ACCESS_WIFI_STATE.
	 */
	@Override
	public String getId() {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// A null service skips the connection query, so a device without Wi-Fi gets null here
		// instead of an exception.
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		return info == null ? null : info.getMacAddress();
	}
}
