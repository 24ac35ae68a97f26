/*
 * Holds one section hit from a search as an id and display text.
 */
package com.wellebex.netbus.v1.response.main;

/**
 * 全局搜索: 科室 (section) hit.
 */
public class OffSearchRes {
	/**
	 * Unset, the id reads 0.
	 */
	private long sectId;
	private String sectText;

	public long getSectId() {
		return sectId;
	}
	public void setSectId(long sectId) {
		this.sectId = sectId;
	}
	public String getSectText() {
		return sectText;
	}
	public void setSectText(String sectText) {
		this.sectText = sectText;
	}
}
