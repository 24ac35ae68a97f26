/*
 * Doctor entry in a paged doctor list, holding identity, title, department, specialty text and two
 * counts. The fields are protected, so subclasses in other packages can read and set them directly
 * without the accessors. The numeric fields are primitives and read 0 when the server sends
 * nothing.
 */
package com.wellebex.netbus.v1.response.hos;

/**
 * @management 挂号查询<br>
 * 	描述：名医列表查询<br>
 *
 */
public class HosDoctorListPageDocRes {
	/** 医生ID. */
	protected long docId;
	/** 医生姓名. */
	protected String name;
	/** 头像图片ID. */
	protected String headPhoto;
	/** 职称. */
	protected String titleShown;
	/** 所属科室ID. */
	protected long sectId;
	/**所属科室名称*/
	protected String sectName;
	/** 擅长项目. */
	protected String goodAt;

	/** 号源总数. */
	protected int num;

	/**
	 * Stored as given. Nothing here checks it against num, the total source count.
	 */
	protected int regCount;
	public long getDocId() {
		return docId;
	}
	public void setDocId(long docId) {
		this.docId = docId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getHeadPhoto() {
		return headPhoto;
	}
	public void setHeadPhoto(String headPhoto) {
		this.headPhoto = headPhoto;
	}
	public String getTitleShown() {
		return titleShown;
	}
	public void setTitleShown(String titleShown) {
		this.titleShown = titleShown;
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
	public String getSectName() {
		return sectName;
	}
	public void setSectName(String sectName) {
		this.sectName = sectName;
	}
	/**
	 * Returns 0 when the field was never set, because it is a primitive int and not a nullable
	 * wrapper.
	 */
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public int getRegCount() {
		return regCount;
	}
	public void setRegCount(int regCount) {
		this.regCount = regCount;
	}
}
