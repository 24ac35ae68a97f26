/*
 * Keeps the one Application instance in a static field for global access, plus a delivery date and
 * state set together through setPreDelivery.
 */
package com.wellebex.base.application;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.util.PixValue;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;

import java.util.Date;

/** The app's Application: sets up Ioc, the display metrics and the image loader. */
public class ApplicationEx extends Application {
	/**
	 * Null until onCreate runs.
	 */
	private static ApplicationEx instance;

	/** expected date of delivery, and its state (1 = confirmed) */
	private Date preDeliveryDate;
	private Integer preDeliveryState;

	public static ApplicationEx getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, so code run by the init calls below can already reach getInstance().
		instance = this;
		Ioc.getIoc().init(this);
		PixValue.init(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public Date getPreDeliveryDate() {
		return preDeliveryDate;
	}

	public Integer getPreDeliveryState() {
		return preDeliveryState;
	}

	public void setPreDelivery(Date date, int state) {
		preDeliveryDate = date;
		// The int is boxed, so the state is null only until the first call.
		preDeliveryState = state;
	}

	public void removeUserStatusListener(IUserStatusListener listener) {
		// Passes the listener straight to the user manager's registry.
		WellebexUserManager.getInstance().unRegister(listener);
	}
}
