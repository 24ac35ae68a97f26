package com.wellebex.core.listener;

import android.os.SystemClock;
import android.view.View;

/** A click listener that ignores a click coming within 500 ms of the last one it passed on. */
public abstract class OnClickEffectiveListener implements View.OnClickListener {
	private static final long INTERVAL = 500;
	private long lastClick;

	public abstract void onClickEffective(View view);

	@Override
	public void onClick(View v) {
		long now = SystemClock.uptimeMillis();
		if (lastClick == 0 || now - lastClick >= INTERVAL) {
			lastClick = now;
			onClickEffective(v);
		}
	}
}
