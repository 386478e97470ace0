/*
 * Groups one assessment report, one patient and a list of recovery plans into a single mutable
 * holder. Each part is a static nested class with plain getters and setters and no validation. The
 * only computed value is the patient's age text, which is derived from the stored birth string on
 * every call. Everything else returns exactly what was last set, so unset objects and lists read
 * as null and unset numbers read as zero. Recovery plans nest their own list of records and take
 * their drill-content element type from NoticeDetailCallbackEntity, so that class decides what
 * drillContents can hold.
 */
package com.brirario.doctor.entity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Record2Entity {

    private AssessReportEntity assessReport;
    private PatientMemberEntity patientMember;
    /**
     * This may be null or empty, because nothing in this class creates the list; callers that
     * iterate it need their own null check.
     */
    private List<RecoveryPlansEntity> recoveryPlans;

    public AssessReportEntity getAssessReport() {
        return assessReport;
    }

    public PatientMemberEntity getPatientMember() {
        return patientMember;
    }

    public List<RecoveryPlansEntity> getRecoveryPlans() {
        return recoveryPlans;
    }

    public void setAssessReport(AssessReportEntity assessReport) {
        this.assessReport = assessReport;
    }

    public void setPatientMember(PatientMemberEntity patientMember) {
        this.patientMember = patientMember;
    }

    public void setRecoveryPlans(List<RecoveryPlansEntity> recoveryPlans) {
        this.recoveryPlans = recoveryPlans;
    }

    /**
     * The report part of the record. Its fields are filled only through setters and are read back
     * unchanged, with createDate and id staying 0 until set.
     */
    public static class AssessReportEntity {

        private long createDate;
        private String mechanismName;
        private String diseaseName;
        private int id;
        private String doctorName;
        private String nowExplain;
        private String assessResult;
        /**
         * The elements have a wildcard type and are not typed, so readers must check or cast each
         * element themselves.
         */
        private List<?> assessResultImages;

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
    }

    /**
     * The patient part. Unlike createDate, birth is kept as a String holding epoch milliseconds,
     * and only getAgeText turns it into a value.
     */
    public static class PatientMemberEntity {

        private String name;
        private String gender;
        private String logo;
        private String birth;
        private long createDate;

        /**
         * Age in whole years derived from the birth timestamp (millis), or "null" when unknown.
         */
        public String getAgeText() {
            // When birth was never set, the result is the four-letter text "null", not a null
            // reference, so a caller testing for null will not catch the missing case.
            String info = "null";
            // Only null is guarded here. An empty or non-numeric string reaches Long.parseLong and
            // throws NumberFormatException out of this getter.
            if (birth != null) {
                Date date = new Date(Long.parseLong(birth));
                // Dates are compared as yyyyMMdd numbers in the default time zone, so a year counts
                // only once the birthday has come. For example, a December 1990 birth read in
                // January 2024 gives (20240115 - 19901220) / 10000 = 33.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
                // Today and the birth date go through the same formatter and default time zone, so
                // their yyyyMMdd digits line up position by position before the subtraction.
                int curDay = Integer.parseInt(formatter.format(new Date()));
                int birthDay = Integer.parseInt(formatter.format(date));
                // Integer division truncates toward zero. A birth date later than today in the
                // same year, such as 20240215 against 20240115, gives -100 / 10000 = 0, not a
                // negative age.
                int age = (curDay - birthDay) / 10000;
                // The number is followed directly by the suffix 周岁 with no space, for example
                // "33周岁".
                info = age + "周岁";
            }
            return info;
        }

        public long getCreateDate() {
            return createDate;
        }

        public String getGender() {
            return gender;
        }

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        /**
         * The raw millisecond string is stored; there is no getter for it, only getAgeText, which
         * derives an age text from it.
         */
        public void setBirth(String birth) {
            this.birth = birth;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class RecoveryPlansEntity {

        private String shortTarget;
        private String longTarget;
        private String recoveryDoctoyDoctorName;
        private int id;
        private String recoveryProject;
        /**
         * startTime and endTime are plain strings. Nothing here parses them, orders them or checks
         * one against the other.
         */
        private String startTime;
        private String endTime;
        private String summary;
        /**
         * The records nested inside each plan. Like every list here, it stays null until set.
         */
        private List<RecoveryRecordsEntity> recoveryRecords;

        /**
         * The element type is shared with NoticeDetailCallbackEntity, so a list read from that
         * entity can be set here directly without conversion.
         */
        private List<NoticeDetailCallbackEntity.AssessReportEntity.RecoveryPlansEntity.DrillContentsEntity> drillContents;

        public List<NoticeDetailCallbackEntity.AssessReportEntity.RecoveryPlansEntity.DrillContentsEntity> getDrillContents() {
            return drillContents;
        }

        public void setDrillContents(List<NoticeDetailCallbackEntity.AssessReportEntity.RecoveryPlansEntity.DrillContentsEntity> drillContents) {
            this.drillContents = drillContents;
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

        public List<RecoveryRecordsEntity> getRecoveryRecords() {
            return recoveryRecords;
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

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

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

        public void setRecoveryRecords(List<RecoveryRecordsEntity> recoveryRecords) {
            this.recoveryRecords = recoveryRecords;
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
         * One record of a plan: an int id that defaults to 0, plus content and data strings kept
         * exactly as given.
         */
        public static class RecoveryRecordsEntity {

            private int id;
            private String recoveryContent;
            private String recoveryData;

            public int getId() {
                return id;
            }

            public String getRecoveryContent() {
                return recoveryContent;
            }

            public String getRecoveryData() {
                return recoveryData;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setRecoveryContent(String recoveryContent) {
                this.recoveryContent = recoveryContent;
            }

            public void setRecoveryData(String recoveryData) {
                this.recoveryData = recoveryData;
            }
        }
    }


}
