package com.wellebex.netbus.v1.response.hos;

/**
 * 一级科室（科室分类）. cateValue is sent back to ask for the category's clinics.
 */
public class HosOffCategoryRes {
	private String cateName;
	private String cateValue;

	public String getCateName() {
		return cateName;
	}
	public void setCateName(String cateName) {
		this.cateName = cateName;
	}
	public String getCateValue() {
		return cateValue;
	}
	public void setCateValue(String cateValue) {
		this.cateValue = cateValue;
	}
}
