/*
 * Holds a hospital's display details (name, logo, grade, address, phone, bus text and city) plus
 * its map position as longitude and latitude.
 */
package com.wellebex.netbus.v1.response.hos;

/**
 * 医院导航详情: the hospital (area) shown on the guide tab.
 */
public class HosNaviDetailRes {
	private String name;
	private String logo;
	private String grade;
	private String address;
	private String phone;
	/**
	 * Bus route text as the server sends it; nothing here splits or checks it.
	 */
	private String bus;
	/** 所在城市. */
	private String location;
	/**
	 * Boxed Double, so a missing coordinate stays null instead of becoming 0.0; check both for
	 * null before placing a map marker, since unboxing null throws NullPointerException.
	 */
	private Double longitude;
	/**
	 * Kept paired with longitude; a usable position needs both.
	 */
	private Double latitude;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getGrade() {
		return grade;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getBus() {
		return bus;
	}
	public void setBus(String bus) {
		this.bus = bus;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public Double getLongitude() {
		return longitude;
	}
	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}
	public Double getLatitude() {
		return latitude;
	}
	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}
}
