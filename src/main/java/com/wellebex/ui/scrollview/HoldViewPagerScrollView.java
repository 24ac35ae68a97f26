package com.wellebex.ui.scrollview;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.ali.fixHelper;

public class HoldViewPagerScrollView extends ScrollView {


	private float xDistance;
	private float yDistance;
	private float xLast;
	private float yLast;

	// Packer runtime hook
	static {
		fixHelper.fixfunc(new int[]{405, 1});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}

	public HoldViewPagerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}



	/**
	 * Takes over vertical drags only: a drag that has moved more sideways than up or down stays with
	 * the child (a ViewPager).
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				xDistance = yDistance = 0f;
				xLast = ev.getX();
				yLast = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				final float curX = ev.getX();
				final float curY = ev.getY();
				xDistance += Math.abs(curX - xLast);
				yDistance += Math.abs(curY - yLast);
				xLast = curX;
				yLast = curY;
				if (xDistance > yDistance) {
					return false;
				}
				break;
			default:
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}
		 
	 
}
