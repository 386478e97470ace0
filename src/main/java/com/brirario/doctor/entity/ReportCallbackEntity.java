package com.brirario.doctor.entity;

/**
 * Result of getAssessReport: the order's assessment report, null while the order has none.
 */
public class ReportCallbackEntity {

    private Record2Entity.AssessReportEntity assessReport;

    public Record2Entity.AssessReportEntity getAssessReport() {
        return assessReport;
    }
}
