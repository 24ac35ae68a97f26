package com.wellebex.netbus.v1.response.menu;

/**
 * 客服电话: a name and the number to call.
 */
public class CallPhoneMsgRes {
	private String name;
	private String phoneNo;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPhoneNo() {
		return phoneNo;
	}
	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}
}
