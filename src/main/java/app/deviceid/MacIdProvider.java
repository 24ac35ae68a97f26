package app.deviceid;

import a.does.not.Exists0;

import android.content.Context;
import android.os.Build;

import com.ali.fixHelper;

public class MacIdProvider extends IdProvider {
	private static final String name = "mac";
	private Context	context;

	// Binds this class's native methods through fixHelper when the class loads.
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
	 * Has no Java body; it relies on the static block's fixfunc binding, which runs before
	 * construction.
	 */
	@Override
	public native String f();
}
