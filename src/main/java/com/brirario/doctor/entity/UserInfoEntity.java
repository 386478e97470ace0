/*
 * Carries user info made of one doctor record, kept in a nested plain bean with getters and
 * setters and no logic. Callers build a DoctorEntity, fill its fields through setters, and attach
 * it with setDoctor. Readers then take it back with getDoctor and use its getters. Nothing is
 * checked or converted on the way in or out.
 */
package com.brirario.doctor.entity;

public class UserInfoEntity {

    /**
     * Stays null until setDoctor is called, and getDoctor returns the same reference that was last
     * set, so changes made through that reference show up here.
     */
    private DoctorEntity doctor;

    public DoctorEntity getDoctor() {
        return doctor;
    }

    public void setDoctor(DoctorEntity doctor) {
        this.doctor = doctor;
    }

    /**
     * A flatter doctor shape than DoctorProfileEntity.DoctorBean. Here area, birth and doctorCategory are
     * Strings, and related records appear only as int ids and names. Values do not move between
     * the two types without conversion.
     */
    public static class DoctorEntity {

        private String address;
        /**
         * Stored apart from areaId with nothing linking the two, so setting one leaves the other
         * unchanged; the same holds for the birthplace, doctorCategory and mechanism name and id
         * pairs.
         */
        private String area;
        /**
         * Like the other int fields, this defaults to 0 when it is never set, so an unset id
         * cannot be told apart from an explicit 0.
         */
        private int areaId;
        /**
         * A String here, not a long as in DoctorProfileEntity.DoctorBean. This class does not parse or
         * check its format.
         */
        private String birth;
        private String birthplace;
        private String birthplaceAddress;
        private int birthplaceId;
        private String doctorCategory;
        private int doctorCategoryId;
        private String gender;
        private String introduce;
        private String logo;
        private int mechanismId;
        private String mechanismName;
        private String name;
        /**
         * A plain int with no range check, so any value, including zero or a negative, is kept as
         * given.
         */
        private int year;

        public String getAddress() {
            return address;
        }

        public String getArea() {
            return area;
        }

        public int getAreaId() {
            return areaId;
        }

        public String getBirth() {
            return birth;
        }

        public String getBirthplace() {
            return birthplace;
        }

        public String getBirthplaceAddress() {
            return birthplaceAddress;
        }

        public int getBirthplaceId() {
            return birthplaceId;
        }

        public String getDoctorCategory() {
            return doctorCategory;
        }

        public int getDoctorCategoryId() {
            return doctorCategoryId;
        }

        public String getGender() {
            return gender;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getLogo() {
            return logo;
        }

        public int getMechanismId() {
            return mechanismId;
        }

        public String getMechanismName() {
            return mechanismName;
        }

        public String getName() {
            return name;
        }

        public int getYear() {
            return year;
        }

        /**
         * Each setter below stores its argument as given, with no null, empty or format check, and
         * each getter above returns the stored value unchanged.
         */
        public void setAddress(String address) {
            this.address = address;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setAreaId(int areaId) {
            this.areaId = areaId;
        }

        public void setBirth(String birth) {
            this.birth = birth;
        }

        public void setBirthplace(String birthplace) {
            this.birthplace = birthplace;
        }

        public void setBirthplaceAddress(String birthplaceAddress) {
            this.birthplaceAddress = birthplaceAddress;
        }

        public void setBirthplaceId(int birthplaceId) {
            this.birthplaceId = birthplaceId;
        }

        public void setDoctorCategory(String doctorCategory) {
            this.doctorCategory = doctorCategory;
        }

        public void setDoctorCategoryId(int doctorCategoryId) {
            this.doctorCategoryId = doctorCategoryId;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setMechanismId(int mechanismId) {
            this.mechanismId = mechanismId;
        }

        public void setMechanismName(String mechanismName) {
            this.mechanismName = mechanismName;
        }

        /**
         * A null or empty name is accepted, since nothing here requires a doctor to have one.
         */
        public void setName(String name) {
            this.name = name;
        }

        public void setYear(int year) {
            this.year = year;
        }
    }
}
