/*
 * Serializable holder for a list of assessment reports. Each report is a recovery plan record with
 * nested drill content entries. Values are only stored and returned, with no validation or
 * conversion.
 */
package com.brirario.doctor.entity;

import java.io.Serializable;
import java.util.List;

public class AssessReportEntity implements Serializable{
    /**
     * Null until set. The getter returns this same list rather than a copy, so changes made
     * through it alter the entity.
     */
    private List<AssessReportlistEntity> assessReportlist;

    public List<AssessReportlistEntity> getAssessReportlist() {
        return assessReportlist;
    }

    public void setAssessReportlist(List<AssessReportlistEntity> assessReportlist) {
        this.assessReportlist = assessReportlist;
    }

    /**
     * Static and Serializable, so each report can exist and be serialized without an enclosing
     * AssessReportEntity.
     */
    public static class AssessReportlistEntity implements Serializable{

        private String recoveryPlanCheckState;
        /**
         * Stored as a long, while the start and end times are strings; nothing here converts
         * between the two forms.
         */
        private long recoveryPlanCreateDate;
        private String recoveryPlanEndTime;
        /**
         * A primitive int, so it reads 0 when never set and cannot show that it is missing.
         */
        private int recoveryPlanId;
        private String recoveryPlanLongTarget;
        private String recoveryPlanMechanismName;
        private String recoveryPlanPatientName;
        private String recoveryPlanRecoveryDoctorName;
        /**
         * Declared as Object, so serialization succeeds only if the stored value is null or itself
         * Serializable.
         */
        private Object recoveryPlanRecoveryProject;
        private String recoveryPlanShortTarget;
        private String recoveryPlanStartTime;
        private String recoveryPlanSummary;
        /**
         * Null until set; the getter and setter keep this exact underscore spelling.
         */
        private List<RecoveryPlanDrillContentListEntity> recoveryPlanDrillContent_List;

        public String getRecoveryPlanCheckState() {
            return recoveryPlanCheckState;
        }

        public void setRecoveryPlanCheckState(String recoveryPlanCheckState) {
            this.recoveryPlanCheckState = recoveryPlanCheckState;
        }

        /**
         * Returns the raw long as stored, 0 if never set; no unit or time zone is applied here.
         */
        public long getRecoveryPlanCreateDate() {
            return recoveryPlanCreateDate;
        }

        public void setRecoveryPlanCreateDate(long recoveryPlanCreateDate) {
            this.recoveryPlanCreateDate = recoveryPlanCreateDate;
        }

        public String getRecoveryPlanEndTime() {
            return recoveryPlanEndTime;
        }

        public void setRecoveryPlanEndTime(String recoveryPlanEndTime) {
            this.recoveryPlanEndTime = recoveryPlanEndTime;
        }

        public int getRecoveryPlanId() {
            return recoveryPlanId;
        }

        public void setRecoveryPlanId(int recoveryPlanId) {
            this.recoveryPlanId = recoveryPlanId;
        }

        public String getRecoveryPlanLongTarget() {
            return recoveryPlanLongTarget;
        }

        public void setRecoveryPlanLongTarget(String recoveryPlanLongTarget) {
            this.recoveryPlanLongTarget = recoveryPlanLongTarget;
        }

        public String getRecoveryPlanMechanismName() {
            return recoveryPlanMechanismName;
        }

        public void setRecoveryPlanMechanismName(String recoveryPlanMechanismName) {
            this.recoveryPlanMechanismName = recoveryPlanMechanismName;
        }

        public String getRecoveryPlanPatientName() {
            return recoveryPlanPatientName;
        }

        public void setRecoveryPlanPatientName(String recoveryPlanPatientName) {
            this.recoveryPlanPatientName = recoveryPlanPatientName;
        }

        public String getRecoveryPlanRecoveryDoctorName() {
            return recoveryPlanRecoveryDoctorName;
        }

        public void setRecoveryPlanRecoveryDoctorName(String recoveryPlanRecoveryDoctorName) {
            this.recoveryPlanRecoveryDoctorName = recoveryPlanRecoveryDoctorName;
        }

        /**
         * Callers must cast the result themselves, since the field's type is Object.
         */
        public Object getRecoveryPlanRecoveryProject() {
            return recoveryPlanRecoveryProject;
        }

        public void setRecoveryPlanRecoveryProject(Object recoveryPlanRecoveryProject) {
            this.recoveryPlanRecoveryProject = recoveryPlanRecoveryProject;
        }

        public String getRecoveryPlanShortTarget() {
            return recoveryPlanShortTarget;
        }

        public void setRecoveryPlanShortTarget(String recoveryPlanShortTarget) {
            this.recoveryPlanShortTarget = recoveryPlanShortTarget;
        }

        public String getRecoveryPlanStartTime() {
            return recoveryPlanStartTime;
        }

        public void setRecoveryPlanStartTime(String recoveryPlanStartTime) {
            this.recoveryPlanStartTime = recoveryPlanStartTime;
        }

        public String getRecoveryPlanSummary() {
            return recoveryPlanSummary;
        }

        public void setRecoveryPlanSummary(String recoveryPlanSummary) {
            this.recoveryPlanSummary = recoveryPlanSummary;
        }

        /**
         * Returns the stored list itself, so entries added by the caller become part of this
         * report.
         */
        public List<RecoveryPlanDrillContentListEntity> getRecoveryPlanDrillContent_List() {
            return recoveryPlanDrillContent_List;
        }

        public void setRecoveryPlanDrillContent_List(List<RecoveryPlanDrillContentListEntity> recoveryPlanDrillContent_List) {
            this.recoveryPlanDrillContent_List = recoveryPlanDrillContent_List;
        }

        /**
         * Static and Serializable so it serializes inside a report. Each entry pairs a time string
         * with a category name, both kept exactly as given.
         */
        public static class RecoveryPlanDrillContentListEntity implements Serializable{

            private String drillContentTime;
            private String drillContentServerProjectCategoryName;

            public String getDrillContentTime() {
                return drillContentTime;
            }

            public void setDrillContentTime(String drillContentTime) {
                this.drillContentTime = drillContentTime;
            }

            public String getDrillContentServerProjectCategoryName() {
                return drillContentServerProjectCategoryName;
            }

            public void setDrillContentServerProjectCategoryName(String drillContentServerProjectCategoryName) {
                this.drillContentServerProjectCategoryName = drillContentServerProjectCategoryName;
            }
        }
    }
}
