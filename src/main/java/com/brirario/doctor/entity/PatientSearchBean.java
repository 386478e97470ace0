/*
 * Lists the patients found under one mobile number, each with id, name, gender and age.
 * getPatientMemberList returns the stored list itself.
 */
package com.brirario.doctor.entity;

import java.util.List;

/**
 * The patients registered under one mobile number.
 */
public class PatientSearchBean {

    private List<PatientMemberListBean> patientMemberList;

    public List<PatientMemberListBean> getPatientMemberList() {
        return patientMemberList;
    }

    /**
     * year is the patient's age.
     */
    public static class PatientMemberListBean {

        private String gender;
        /**
         * The patient's id; a missing value reads as 0 because int fields default to zero.
         */
        private int id;
        private String name;
        private int year;

        public String getGender() {
            return gender;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getYear() {
            return year;
        }
    }
}
