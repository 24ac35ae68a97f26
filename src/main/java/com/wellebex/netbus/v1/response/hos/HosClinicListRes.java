/*
 * Holds one clinic under a department category: its id, its name and a flag for whether a
 * description exists.
 */
package com.wellebex.netbus.v1.response.hos;

/**
 * 二级科室（挂号科室）of a category.
 */
public class HosClinicListRes {
	/**
	 * Primitive long, so an unset id reads 0.
	 */
	private long deptId;
	private String deptName;
	/** 是否有科室简介. */
	private boolean haveResume;

	public long getDeptId() {
		return deptId;
	}
	public void setDeptId(long deptId) {
		this.deptId = deptId;
	}
	public String getDeptName() {
		return deptName;
	}
	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}
	public boolean isHaveResume() {
		return haveResume;
	}
	public void setHaveResume(boolean haveResume) {
		this.haveResume = haveResume;
	}
}
