/*
 * Groups two mutable records, member and patientMember, under one object, each read and written
 * through its own getter and setter. Both are null until set, so reading a nested value such as
 * getMember().getMemberName() needs a null check on the outer getter first. The two nested classes
 * hold parallel values: member values carry a member prefix and patient values none. Dates are
 * kept as longs and every other value as a String.
 */
package com.brirario.doctor.entity;

public class PatientInfoBean {

    private MemberBean member;
    private PatientMemberBean patientMember;

    public MemberBean getMember() {
        return member;
    }

    public PatientMemberBean getPatientMember() {
        return patientMember;
    }

    public void setMember(MemberBean member) {
        this.member = member;
    }

    public void setPatientMember(PatientMemberBean patientMember) {
        this.patientMember = patientMember;
    }

    /**
     * Keeps two date values as longs and the rest, gender and nation included, as Strings; no
     * value is validated or derived.
     */
    public static class MemberBean {

        private String memberAddress;
        /**
         * memberAreaAddress, memberAddress and memberHouseholdAddress are three independent
         * Strings, and none is built from the others.
         */
        private String memberAreaAddress;
        /**
         * memberBirth and memberCreateDate default to 0 when never set, so a caller formatting
         * them cannot tell unset from a stored 0.
         */
        private long memberBirth;
        private long memberCreateDate;
        private String memberGender;
        private String memberHouseholdAddress;
        private String memberMobile;
        private String memberName;
        private String memberNation;

        public String getMemberAddress() {
            return memberAddress;
        }

        public String getMemberAreaAddress() {
            return memberAreaAddress;
        }

        public long getMemberBirth() {
            return memberBirth;
        }

        public long getMemberCreateDate() {
            return memberCreateDate;
        }

        public String getMemberGender() {
            return memberGender;
        }

        public String getMemberHouseholdAddress() {
            return memberHouseholdAddress;
        }

        public String getMemberMobile() {
            return memberMobile;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getMemberNation() {
            return memberNation;
        }

        public void setMemberAddress(String memberAddress) {
            this.memberAddress = memberAddress;
        }

        public void setMemberAreaAddress(String memberAreaAddress) {
            this.memberAreaAddress = memberAreaAddress;
        }

        public void setMemberBirth(long memberBirth) {
            this.memberBirth = memberBirth;
        }

        public void setMemberCreateDate(long memberCreateDate) {
            this.memberCreateDate = memberCreateDate;
        }

        public void setMemberGender(String memberGender) {
            this.memberGender = memberGender;
        }

        public void setMemberHouseholdAddress(String memberHouseholdAddress) {
            this.memberHouseholdAddress = memberHouseholdAddress;
        }

        public void setMemberMobile(String memberMobile) {
            this.memberMobile = memberMobile;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public void setMemberNation(String memberNation) {
            this.memberNation = memberNation;
        }
    }

    /**
     * Holds the patient-side counterparts of MemberBean's values, minus the address fields, plus
     * relationship as a String.
     */
    public static class PatientMemberBean {

        /**
         * birth and createDate are longs that default to 0 when never set, like MemberBean's
         * dates.
         */
        private long birth;
        private long createDate;
        private String gender;
        private String mobile;
        private String nation;
        private String patientMemberName;
        /**
         * relationship is free text; nothing here restricts its values.
         */
        private String relationship;

        public long getBirth() {
            return birth;
        }

        public long getCreateDate() {
            return createDate;
        }

        public String getGender() {
            return gender;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNation() {
            return nation;
        }

        public String getPatientMemberName() {
            return patientMemberName;
        }

        public String getRelationship() {
            return relationship;
        }

        public void setBirth(long birth) {
            this.birth = birth;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setNation(String nation) {
            this.nation = nation;
        }

        public void setPatientMemberName(String patientMemberName) {
            this.patientMemberName = patientMemberName;
        }

        public void setRelationship(String relationship) {
            this.relationship = relationship;
        }
    }
}
