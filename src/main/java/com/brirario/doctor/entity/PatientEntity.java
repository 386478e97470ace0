/*
 * Flat, mutable record of one patient row, with one getter and setter per field and no other
 * behaviour. It carries two separate int ids, memberId and patientMemberId, each beside its name.
 * With no equals override, List lookups match only the same instance, unlike PatientListEntity,
 * which compares memberId.
 */
package com.brirario.doctor.entity;

public class PatientEntity {

    private String assessResult;
    private long firstTime;
    private String gender;
    private String logo;
    private int memberId;
    private String memberMobile;
    private String memberName;
    /**
     * patientMemberId is independent of memberId: nothing ties the two together, and both default
     * to 0 when unset.
     */
    private int patientMemberId;
    private String patientMemberName;
    private String projectName;
    /**
     * year is a plain int with no range check; 0 is both its default and a storable value.
     */
    private int year;

    public String getAssessResult() {
        return assessResult;
    }

    public long getFirstTime() {
        return firstTime;
    }

    public String getGender() {
        return gender;
    }

    public String getLogo() {
        return logo;
    }

    public int getMemberId() {
        return memberId;
    }

    public String getMemberMobile() {
        return memberMobile;
    }

    public String getMemberName() {
        return memberName;
    }

    public int getPatientMemberId() {
        return patientMemberId;
    }

    public String getPatientMemberName() {
        return patientMemberName;
    }

    public String getProjectName() {
        return projectName;
    }

    public int getYear() {
        return year;
    }

    public void setAssessResult(String assessResult) {
        this.assessResult = assessResult;
    }

    public void setFirstTime(long firstTime) {
        this.firstTime = firstTime;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setMemberMobile(String memberMobile) {
        this.memberMobile = memberMobile;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setPatientMemberId(int patientMemberId) {
        this.patientMemberId = patientMemberId;
    }

    public void setPatientMemberName(String patientMemberName) {
        this.patientMemberName = patientMemberName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
