/*
 * Flat, mutable record of one patient list entry, with a click flag beside the patient values and
 * identity based on memberId. Both equals and hashCode read only memberId, so hash-based
 * collections and List lookups treat entries with the same memberId as one.
 */
package com.brirario.doctor.entity;

public class PatientListEntity {

    private String gender;
    private String logo;
    private int memberId;
    private String memberMobile;
    private String memberName;
    private int patientMemberId;
    private String patientMemberName;
    private int year;
    /**
     * click takes no part in equals or hashCode, so toggling it does not change how the entry is
     * found in a set or list.
     */
    private boolean click;

    /**
     * Only memberId is compared, so entries with memberId 7 and patientMemberId 1 and 2 are equal;
     * indexOf returns the first, and remove drops only the first. Null or any other type gives
     * false.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof PatientListEntity && ((PatientListEntity) obj).getMemberId() == getMemberId();
    }

    /**
     * memberId as well, so equal entries hash alike.
     */
    @Override
    public int hashCode() {
        return getMemberId();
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

    public int getYear() {
        return year;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * Changing memberId while the entry sits in a HashSet, or serves as a HashMap key, moves its
     * hash away from the bucket it was stored under, so later lookups and removes can miss it.
     */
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

    public void setYear(int year) {
        this.year = year;
    }
}
