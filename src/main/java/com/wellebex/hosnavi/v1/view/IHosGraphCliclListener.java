package com.wellebex.hosnavi.v1.view;

import android.graphics.PointF;

/**
 * Told which part of the hospital graph was tapped, and where (widget coordinates).
 */
public interface IHosGraphCliclListener {
	void onGraphPartClick(HosGraphPartData part, PointF tapPoint);
}
