package com.wellebex.hosnavi.v1.view;

import android.graphics.PointF;

import java.util.ArrayList;

/**
 * One tappable part of a hospital graph: its outline in image coordinates, with its id and name.
 */
public class HosGraphPartData {
	private String partId;
	private String partName;
	private ArrayList<PointF> points;

	public HosGraphPartData(String partId, String partName, ArrayList<PointF> points) {
		this.partId = partId;
		this.partName = partName;
		this.points = points;
	}

	public String getPartId() {
		return partId;
	}

	public String getPartName() {
		return partName;
	}

	public ArrayList<PointF> getPoints() {
		return points;
	}
}
