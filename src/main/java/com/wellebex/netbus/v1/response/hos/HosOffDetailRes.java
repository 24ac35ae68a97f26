/*
 * Department detail record linked to a hospital and a campus by ID, with summary, visit address,
 * visit time and picture ID kept as plain strings. The class has only accessors and a toString,
 * which lists all eight fields in declaration order.
 */
package com.wellebex.netbus.v1.response.hos;

/**
 * 医院科室信息
 * @management 医院信息查询<br>
 * 	描述：医院科室信息详情<br>
 */
public class HosOffDetailRes {
	/**	科室ID. */
	private long sectId;
	/**	科室名称. */
	private String sectName;
	/**	医院ID. */
	private long hosId;
	/**	院区ID. */
	private long hosDistId;
	/**	科室介绍. */
	private String sectSummary;
	/**	就诊地址. */
	private String seeAddr;
	/**	就诊时间. */
	private String seeTime;
	/**	科室图片ID. */
	private String sectPicId;
	/**
	 * The IDs here are primitive longs, so an unset ID reads as 0 rather than null.
	 */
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
	public long getHosId() {
		return hosId;
	}
	public void setHosId(long hosId) {
		this.hosId = hosId;
	}
	public long getHosDistId() {
		return hosDistId;
	}
	public void setHosDistId(long hosDistId) {
		this.hosDistId = hosDistId;
	}
	public String getSectSummary() {
		return sectSummary;
	}
	public void setSectSummary(String sectSummary) {
		this.sectSummary = sectSummary;
	}
	public String getSeeAddr() {
		return seeAddr;
	}
	public void setSeeAddr(String seeAddr) {
		this.seeAddr = seeAddr;
	}
	public String getSeeTime() {
		return seeTime;
	}
	public void setSeeTime(String seeTime) {
		this.seeTime = seeTime;
	}
	public String getSectPicId() {
		return sectPicId;
	}
	public void setSectPicId(String sectPicId) {
		this.sectPicId = sectPicId;
	}
	/**
	 * Concatenation prints unset string fields as "null". The full summary is included, so the
	 * output can be long.
	 */
	@Override
	public String toString() {
		return "HosOffDetailRes [sectId=" + sectId + ", sectName=" + sectName
				+ ", hosId=" + hosId + ", hosDistId=" + hosDistId
				+ ", sectSummary=" + sectSummary + ", seeAddr=" + seeAddr
				+ ", seeTime=" + seeTime + ", sectPicId=" + sectPicId + "]";
	}
	


}
