/*
 * Holds one body region as an id and a display name, with no logic of its own.
 */
package com.wellebex.netbus.v1.response.iguide;

/**
 * 人体部位.
 */
public class BodyRegionsRes {
	/**
	 * Unset, the id reads 0.
	 */
	private long regionId;
	private String regionName;

	public long getRegionId() {
		return regionId;
	}
	public void setRegionId(long regionId) {
		this.regionId = regionId;
	}
	public String getRegionName() {
		return regionName;
	}
	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}
}
