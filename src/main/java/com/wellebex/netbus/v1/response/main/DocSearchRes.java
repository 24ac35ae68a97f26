/*
 * Holds one doctor hit from a search: id, name text, title, photo, strengths, and the doctor's
 * section as an id plus text.
 */
package com.wellebex.netbus.v1.response.main;

/**
 * 全局搜索: 医生 hit.
 */
public class DocSearchRes {
	/**
	 * Primitive long: unset, it reads 0 rather than null.
	 */
	private long docId;
	private String docText;
	/**
	 * Title text ready to show; no code for the title is carried.
	 */
	private String titleShown;
	private String headPhoto;
	private String goodAt;
	/**
	 * Section id paired with sectText; an unset id reads 0.
	 */
	private long sectId;
	private String sectText;

	public long getDocId() {
		return docId;
	}
	public void setDocId(long docId) {
		this.docId = docId;
	}
	public String getDocText() {
		return docText;
	}
	public void setDocText(String docText) {
		this.docText = docText;
	}
	public String getTitleShown() {
		return titleShown;
	}
	public void setTitleShown(String titleShown) {
		this.titleShown = titleShown;
	}
	public String getHeadPhoto() {
		return headPhoto;
	}
	public void setHeadPhoto(String headPhoto) {
		this.headPhoto = headPhoto;
	}
	public String getGoodAt() {
		return goodAt;
	}
	public void setGoodAt(String goodAt) {
		this.goodAt = goodAt;
	}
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
