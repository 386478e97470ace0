/*
 * Holds two lists of the same small id-and-name record, doctorCategoryList and mechanismList, with
 * plain getters and setters. Because both use MechanismListEntity, entries in the category list
 * also expose mechanismId and mechanismName. Both lists stay null until set and are kept by
 * reference.
 */
package com.brirario.doctor.entity;

import java.util.List;

public class OrganizationsEntity {

    private List<MechanismListEntity> doctorCategoryList;
    private List<MechanismListEntity> mechanismList;

    public List<MechanismListEntity> getDoctorCategoryList() {
        return doctorCategoryList;
    }

    public List<MechanismListEntity> getMechanismList() {
        return mechanismList;
    }

    public void setDoctorCategoryList(List<MechanismListEntity> doctorCategoryList) {
        this.doctorCategoryList = doctorCategoryList;
    }

    public void setMechanismList(List<MechanismListEntity> mechanismList) {
        this.mechanismList = mechanismList;
    }

    public static class MechanismListEntity {

        /**
         * mechanismId defaults to 0 when never set, which reads the same as a stored 0.
         */
        private int mechanismId;
        private String mechanismName;

        public int getMechanismId() {
            return mechanismId;
        }

        public String getMechanismName() {
            return mechanismName;
        }

        public void setMechanismId(int mechanismId) {
            this.mechanismId = mechanismId;
        }

        public void setMechanismName(String mechanismName) {
            this.mechanismName = mechanismName;
        }
    }
}
