/*
 * Wraps a single DataBean under data, a flat, mutable record of one patient's values; the outer
 * class adds only that one level of nesting. getData returns null until setData runs, so
 * getData().getName() on an unset wrapper throws NullPointerException.
 */
package com.brirario.doctor.entity;

public class PatientDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * There is no equals or hashCode override, so two DataBeans with identical values are equal
     * only when they are the same instance.
     */
    public static class DataBean {

        /**
         * age and recoveryCount are ints that default to 0, so an unset value reads the same as a
         * stored 0.
         */
        private int age;
        private String assessResult;
        /**
         * firstTime is a long stored as given, with no unit or range check.
         */
        private long firstTime;
        private int id;
        private String logo;
        private String mechanism;
        private String name;
        private String parentMobile;
        private String parentName;
        private String projectName;
        private int recoveryCount;
        /**
         * sex is free text; no set of allowed values is enforced here.
         */
        private String sex;

        public int getAge() {
            return age;
        }

        public String getAssessResult() {
            return assessResult;
        }

        public long getFirstTime() {
            return firstTime;
        }

        public int getId() {
            return id;
        }

        public String getLogo() {
            return logo;
        }

        public String getMechanism() {
            return mechanism;
        }

        public String getName() {
            return name;
        }

        public String getParentMobile() {
            return parentMobile;
        }

        public String getParentName() {
            return parentName;
        }

        public String getProjectName() {
            return projectName;
        }

        public int getRecoveryCount() {
            return recoveryCount;
        }

        public String getSex() {
            return sex;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setAssessResult(String assessResult) {
            this.assessResult = assessResult;
        }

        public void setFirstTime(long firstTime) {
            this.firstTime = firstTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setMechanism(String mechanism) {
            this.mechanism = mechanism;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setParentMobile(String parentMobile) {
            this.parentMobile = parentMobile;
        }

        public void setParentName(String parentName) {
            this.parentName = parentName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public void setRecoveryCount(int recoveryCount) {
            this.recoveryCount = recoveryCount;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }
    }
}
