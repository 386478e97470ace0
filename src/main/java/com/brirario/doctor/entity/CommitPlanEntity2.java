package com.brirario.doctor.entity;

/**
 * Result of planData2: the assessment report a recovery notice asks a plan for.
 */
public class CommitPlanEntity2 {

    private NoticeDetailCallbackEntity.AssessReportEntity assessReport;

    public NoticeDetailCallbackEntity.AssessReportEntity getAssessReport() {
        return assessReport;
    }
}
