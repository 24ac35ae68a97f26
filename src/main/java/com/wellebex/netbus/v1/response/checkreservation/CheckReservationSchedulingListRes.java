/*
 * Response for a pending-check reservation query. It holds a list of item IDs and a list of
 * scheduling entries, each set and read on its own with nothing linking the two.
 */
package com.wellebex.netbus.v1.response.checkreservation;

import java.util.List;

/**
 * @management 待检预约消息<br>
 * 	描述：待检预约查询列表<br>
 */
public class CheckReservationSchedulingListRes {
	/** 项目ID列表. */
	private List<Long> itemIds;
	/** 排班列表. */
	private List<CheckReservationSchedulingItemRes> schs;
	public List<Long> getItemIds() {
		return itemIds;
	}
	public List<CheckReservationSchedulingItemRes> getSchs() {
		return schs;
	}
	public void setItemIds(List<Long> itemIds) {
		this.itemIds = itemIds;
	}
	public void setSchs(List<CheckReservationSchedulingItemRes> schs) {
		this.schs = schs;
	}
	
}
