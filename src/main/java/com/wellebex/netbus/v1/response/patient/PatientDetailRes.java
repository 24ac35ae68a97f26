/*
 * Holds one patient's details as plain fields with getters and setters and no checks.
 */
package com.wellebex.netbus.v1.response.patient;

/**
 * 就诊人详情; getName() 为就诊人姓名 (同 patName).
 */
public class PatientDetailRes {
    /**
     * Primitive long, so a missing id reads as 0 rather than null.
     */
    private long patId;
    private String patName;
    private String patCardNo;
    private String patCardName;
    private String certNo;

    public long getPatId() {
        return patId;
    }

    public void setPatId(long patId) {
        this.patId = patId;
    }

    public String getPatName() {
        return patName;
    }

    public void setPatName(String patName) {
        this.patName = patName;
    }

    public String getPatCardNo() {
        return patCardNo;
    }

    public void setPatCardNo(String patCardNo) {
        this.patCardNo = patCardNo;
    }

    public String getPatCardName() {
        return patCardName;
    }

    public void setPatCardName(String patCardName) {
        this.patCardName = patCardName;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    /**
     * Alias of getPatName: it returns the same patName field, so setPatName changes both, and
     * there is no separate name field or setName.
     */
    public String getName() {
        return patName;
    }
}
