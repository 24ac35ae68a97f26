/*
 * Holds one result group for the search popup: a numeric type, a title, a "more" flag and three
 * lists, of which the popup reads only the list that matches the type. Plain getters and setters
 * with no checks.
 */
package com.wellebex.search.v1.entity;

import com.wellebex.netbus.v1.response.main.DeptSearchRes;
import com.wellebex.netbus.v1.response.main.DocSearchRes;
import com.wellebex.netbus.v1.response.main.OffSearchRes;

import java.util.List;

/**
 * One group of the global search popup: type 1 sections, 2 clinics, 3 doctors.
 */
public class GlobalSearchResultEntity {
    /**
     * Also picks the search type for the "more" row, as GlobalSearchType.values()[type - 1].
     */
    private int type;
    private String typeTitle;
    /**
     * When true, the popup adds a row that asks the listener for the full results of this group.
     */
    private boolean showMore;
    private List<OffSearchRes> sectionResult;
    private List<DeptSearchRes> deptResult;
    private List<DocSearchRes> doctorResult;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeTitle() {
        return typeTitle;
    }

    public void setTypeTitle(String typeTitle) {
        this.typeTitle = typeTitle;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public List<OffSearchRes> getSectionResult() {
        return sectionResult;
    }

    public void setSectionResult(List<OffSearchRes> sectionResult) {
        this.sectionResult = sectionResult;
    }

    public List<DeptSearchRes> getDeptResult() {
        return deptResult;
    }

    public void setDeptResult(List<DeptSearchRes> deptResult) {
        this.deptResult = deptResult;
    }

    public List<DocSearchRes> getDoctorResult() {
        return doctorResult;
    }

    public void setDoctorResult(List<DocSearchRes> doctorResult) {
        this.doctorResult = doctorResult;
    }
}
