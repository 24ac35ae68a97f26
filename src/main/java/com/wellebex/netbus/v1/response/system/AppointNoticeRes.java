package com.wellebex.netbus.v1.response.system;

/**
 * 预约须知: cateValue is the address of the notice page.
 */
public class AppointNoticeRes {
	private String cateValue;

	public String getCateValue() {
		return cateValue;
	}
	public void setCateValue(String cateValue) {
		this.cateValue = cateValue;
	}
}
