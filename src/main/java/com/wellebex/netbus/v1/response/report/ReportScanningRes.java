package com.wellebex.netbus.v1.response.report;

/**
 * Id the server gave the report.
 */
public class ReportScanningRes {

    private long reportId;

    public long getReportId() {
        return reportId;
    }

    public void setReportId(long reportId) {
        this.reportId = reportId;
    }
}
