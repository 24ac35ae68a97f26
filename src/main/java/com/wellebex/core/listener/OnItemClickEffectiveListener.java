package com.wellebex.core.listener;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

/** An item click listener that ignores a click coming within 500 ms of the last one it passed on. */
public abstract class OnItemClickEffectiveListener implements AdapterView.OnItemClickListener {
	private static final long INTERVAL = 500;
	private long lastClick;

	public abstract void onItemClickEffective(AdapterView<?> parent, View view, int position, long id);

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		long now = SystemClock.uptimeMillis();
		if (lastClick == 0 || now - lastClick >= INTERVAL) {
			lastClick = now;
			onItemClickEffective(parent, view, position, id);
		}
	}
}
