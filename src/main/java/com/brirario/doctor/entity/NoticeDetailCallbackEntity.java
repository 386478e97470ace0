/*
 * Holds a nested, mutable tree of plain values: the outer object owns at most one assessment
 * report, the report owns a list of recovery plans, and each plan owns a list of drill contents.
 * Nothing is computed or validated, and each getter returns exactly what the matching setter
 * stored. Object fields stay null, numbers 0 and flags false until they are set. Lists are kept by
 * reference, so a list passed to a setter and later changed by the caller changes this object too.
 * Only the recovery plan level overrides equals and hashCode, so plans can be found and
 * de-duplicated by id in collections.
 */
package com.brirario.doctor.entity;

import java.util.List;

public class NoticeDetailCallbackEntity {

    /**
     * Null until setAssessReport is called, so a caller reaching into the report through this
     * getter must check for null first.
     */
    private AssessReportEntity assessReport;

    public AssessReportEntity getAssessReport() {
        return assessReport;
    }

    public void setAssessReport(AssessReportEntity assessReport) {
        this.assessReport = assessReport;
    }

    /**
     * The report level does not override equals, so two reports with identical contents are
     * unequal unless they are the same instance.
     */
    public static class AssessReportEntity {

        private String assessResult;
        /**
         * createDate is a long, while the plan start and end times below are Strings, so the two
         * cannot be compared without converting one side.
         */
        private long createDate;
        private String diseaseName;
        private String doctorName;
        private int id;
        private String mechanismName;
        private String nowExplain;
        /**
         * Declared with a wildcard element type, so elements read through this reference come back
         * as Object and must be cast by the caller. Nothing but null can be added through it.
         */
        private List<?> assessResultImages;
        private List<RecoveryPlansEntity> recoveryPlans;

        public String getAssessResult() {
            return assessResult;
        }

        public List<?> getAssessResultImages() {
            return assessResultImages;
        }

        public long getCreateDate() {
            return createDate;
        }

        public String getDiseaseName() {
            return diseaseName;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public int getId() {
            return id;
        }

        public String getMechanismName() {
            return mechanismName;
        }

        public String getNowExplain() {
            return nowExplain;
        }

        public List<RecoveryPlansEntity> getRecoveryPlans() {
            return recoveryPlans;
        }

        public void setAssessResult(String assessResult) {
            this.assessResult = assessResult;
        }

        public void setAssessResultImages(List<?> assessResultImages) {
            this.assessResultImages = assessResultImages;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public void setDiseaseName(String diseaseName) {
            this.diseaseName = diseaseName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMechanismName(String mechanismName) {
            this.mechanismName = mechanismName;
        }

        public void setNowExplain(String nowExplain) {
            this.nowExplain = nowExplain;
        }

        public void setRecoveryPlans(List<RecoveryPlansEntity> recoveryPlans) {
            this.recoveryPlans = recoveryPlans;
        }

        public static class RecoveryPlansEntity {

            private String endTime;
            private int id;
            private String longTarget;
            private String recoveryDoctoyDoctorName;
            private String recoveryProject;
            private String shortTarget;
            private String startTime;
            private String summary;
            private List<DrillContentsEntity> drillContents;
            /**
             * click takes no part in equals or hashCode, so flipping it on a plan held in a
             * HashSet leaves the plan findable.
             */
            private boolean click;

            /**
             * Equality uses id alone: two plans with id 5 are equal even when their times,
             * summaries or click flags differ. Null or any other type is never equal; List
             * contains, indexOf and remove, and hash sets and maps (hashCode is the id), match on
             * id only.
             */
            @Override
            public boolean equals(Object obj) {
                return obj instanceof NoticeDetailCallbackEntity.AssessReportEntity.RecoveryPlansEntity && ((NoticeDetailCallbackEntity.AssessReportEntity.RecoveryPlansEntity) obj).getId() == getId();
            }

            @Override
            public int hashCode() {
                return getId();
            }

            public List<DrillContentsEntity> getDrillContents() {
                return drillContents;
            }

            public String getEndTime() {
                return endTime;
            }

            public int getId() {
                return id;
            }

            public String getLongTarget() {
                return longTarget;
            }

            public String getRecoveryDoctoyDoctorName() {
                return recoveryDoctoyDoctorName;
            }

            public String getRecoveryProject() {
                return recoveryProject;
            }

            public String getShortTarget() {
                return shortTarget;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getSummary() {
                return summary;
            }

            public boolean isClick() {
                return click;
            }

            public void setClick(boolean click) {
                this.click = click;
            }

            public void setDrillContents(List<DrillContentsEntity> drillContents) {
                this.drillContents = drillContents;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            /**
             * Changing id while the plan sits in a HashSet, or serves as a HashMap key, changes
             * its hash away from the bucket it was stored under. For example, in a
             * default-capacity HashSet a plan stored with id 5 and then set to 9 is found by
             * contains neither for a plan with id 5 nor for one with id 9.
             */
            public void setId(int id) {
                this.id = id;
            }

            public void setLongTarget(String longTarget) {
                this.longTarget = longTarget;
            }

            public void setRecoveryDoctoyDoctorName(String recoveryDoctoyDoctorName) {
                this.recoveryDoctoyDoctorName = recoveryDoctoyDoctorName;
            }

            public void setRecoveryProject(String recoveryProject) {
                this.recoveryProject = recoveryProject;
            }

            public void setShortTarget(String shortTarget) {
                this.shortTarget = shortTarget;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            /**
             * This is the leaf of the tree: two Strings with no equality override, and time kept
             * as text rather than parsed.
             */
            public static class DrillContentsEntity {

                private String serverProjectCategory;
                private String time;

                public String getServerProjectCategory() {
                    return serverProjectCategory;
                }

                public String getTime() {
                    return time;
                }

                public void setServerProjectCategory(String serverProjectCategory) {
                    this.serverProjectCategory = serverProjectCategory;
                }

                public void setTime(String time) {
                    this.time = time;
                }
            }
        }
    }
}
