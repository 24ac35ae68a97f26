/*
 * Holds one clinic hit from a search as an id, display text and a description flag.
 */
package com.wellebex.netbus.v1.response.main;

/**
 * 全局搜索: 门诊 (clinic) hit; haveResume = the clinic has a description.
 */
public class DeptSearchRes {
	/**
	 * Primitive long: an unset id reads 0.
	 */
	private long deptId;
	private String deptText;
	/**
	 * Unset, this reads false, the same as having no description.
	 */
	private boolean haveResume;

	public long getDeptId() {
		return deptId;
	}
	public void setDeptId(long deptId) {
		this.deptId = deptId;
	}
	public String getDeptText() {
		return deptText;
	}
	public void setDeptText(String deptText) {
		this.deptText = deptText;
	}
	public boolean isHaveResume() {
		return haveResume;
	}
	public void setHaveResume(boolean haveResume) {
		this.haveResume = haveResume;
	}
}
