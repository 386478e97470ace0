package com.brirario.doctor.entity;

import java.util.List;

/**
 * The doctor's own patients, each with the member who looks after them.
 */
public class MyPatientEntity {

    private List<MembersEntity> members;

    public List<MembersEntity> getMembers() {
        return members;
    }

    /**
     * patientMember is the patient, member the guardian; year is the patient's age.
     */
    public static class MembersEntity {

        private String gender;
        private String logo;
        private String memberMobile;
        private String memberName;
        private int patientMemberId;
        private String patientMemberName;
        private int year;

        public String getGender() {
            return gender;
        }

        public String getLogo() {
            return logo;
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
    }
}
