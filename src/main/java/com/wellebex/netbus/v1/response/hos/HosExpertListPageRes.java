package com.wellebex.netbus.v1.response.hos;

import java.util.List;

/**
 * 名医列表分页: one page of doctors and the total count of the query.
 */
public class HosExpertListPageRes {
	private List<HosDoctorListPageDocRes> list;
	private int total;

	public List<HosDoctorListPageDocRes> getList() {
		return list;
	}
	public void setList(List<HosDoctorListPageDocRes> list) {
		this.list = list;
	}
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
}
