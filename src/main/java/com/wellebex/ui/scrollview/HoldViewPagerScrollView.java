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

	// Native method registration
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
	 * Declared native, so touch interception relies on the static registration above; no Java code
	 * here touches the distance or last-position fields.
	 */
	@Override
	public native boolean onInterceptTouchEvent(MotionEvent ev) ;
		 
	 
}
