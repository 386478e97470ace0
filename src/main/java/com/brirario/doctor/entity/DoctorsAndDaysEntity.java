/*
 * Holds an organization's doctors and its work-plan dates as two separate lists. Nothing in the
 * class pairs a date with a doctor, and both getters return the stored lists themselves.
 */
package com.brirario.doctor.entity;

import java.util.List;

/**
 * An organization's doctors and the dates, as yyyy-MM-dd, that have work plans.
 */
public class DoctorsAndDaysEntity {

    private List<String> dateList;
    private List<DoctorListEntity> doctorList;

    public List<String> getDateList() {
        return dateList;
    }

    public List<DoctorListEntity> getDoctorList() {
        return doctorList;
    }

    public static class DoctorListEntity {

        /**
         * Reads as 0 when absent, since int fields default to zero.
         */
        private int doctorId;
        private String doctorName;

        public int getDoctorId() {
            return doctorId;
        }

        public String getDoctorName() {
            return doctorName;
        }
    }
}
