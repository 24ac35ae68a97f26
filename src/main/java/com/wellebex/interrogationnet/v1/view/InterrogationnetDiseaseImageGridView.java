package com.wellebex.interrogationnet.v1.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** A picture grid as tall as its cells, for a scrolling form. */
public class InterrogationnetDiseaseImageGridView extends GridView {

	public InterrogationnetDiseaseImageGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
