package com.wellebex.netbus.v1.response.hos;

/**
 * 医生详情; carries the same fields as a doctor of the paged list.
 */
public class HosDocDetailRes extends HosDoctorListPageDocRes {
}
