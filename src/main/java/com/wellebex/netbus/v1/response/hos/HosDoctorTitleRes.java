/*
 * Holds one doctor-title option as a value and text pair, and turns a list of options into the
 * texts a picker shows.
 */
package com.wellebex.netbus.v1.response.hos;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生职称枚举项.
 */
public class HosDoctorTitleRes {
	private String enumValue;
	private String enumTxt;

	public HosDoctorTitleRes() {
	}

	/**
	 * Sets value and text together; the no-argument constructor leaves both null.
	 */
	public HosDoctorTitleRes(String enumValue, String enumTxt) {
		this.enumValue = enumValue;
		this.enumTxt = enumTxt;
	}

	public String getEnumValue() {
		return enumValue;
	}
	public void setEnumValue(String enumValue) {
		this.enumValue = enumValue;
	}
	public String getEnumTxt() {
		return enumTxt;
	}
	public void setEnumTxt(String enumTxt) {
		this.enumTxt = enumTxt;
	}

	/**
	 * Title texts in list order; a null list gives an empty list.
	 */
	public static List<String> parseData(List<HosDoctorTitleRes> list) {
		List<String> data = new ArrayList<String>();
		if (list != null) {
			for (HosDoctorTitleRes item : list) {
				// A null item throws NullPointerException; an item without text adds null, so
				// otherwise output and input lengths match.
				data.add(item.getEnumTxt());
			}
		}
		return data;
	}
}
