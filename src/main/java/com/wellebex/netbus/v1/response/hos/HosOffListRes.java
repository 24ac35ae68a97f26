/*
 * Holds one section as an id and a name, and flattens a list of sections into the names a picker
 * shows.
 */
package com.wellebex.netbus.v1.response.hos;

import java.util.ArrayList;
import java.util.List;

/**
 * 科室列表项.
 */
public class HosOffListRes {
	private long sectId;
	private String sectName;

	public HosOffListRes() {
	}

	/**
	 * Builds an entry locally; the no-argument constructor leaves the id 0 and the name null.
	 */
	public HosOffListRes(long sectId, String sectName) {
		this.sectId = sectId;
		this.sectName = sectName;
	}

	public long getSectId() {
		return sectId;
	}
	public void setSectId(long sectId) {
		this.sectId = sectId;
	}
	public String getSectName() {
		return sectName;
	}
	public void setSectName(String sectName) {
		this.sectName = sectName;
	}

	/**
	 * Section names in list order; a null list gives an empty list.
	 */
	public static List<String> parseData(List<HosOffListRes> list) {
		List<String> data = new ArrayList<String>();
		if (list != null) {
			for (HosOffListRes item : list) {
				// A null element throws NullPointerException; a null name is added as is.
				data.add(item.getSectName());
			}
		}
		return data;
	}
}
