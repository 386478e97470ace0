/*
 * Holds a list of member records, each describing one person with age, sex, name, a parent's name
 * and mobile, a linked mechanism name and id, a project name, an assessment result, a first time
 * value and a recovery count. Every member is a plain field behind a getter and setter with no
 * checks or derived values.
 */
package com.brirario.doctor.entity;

import java.util.List;

public class SuffererBean {

    /**
     * Null until setMemberList is called; the getter hands back the stored list itself rather than
     * a copy, so callers that add or remove items change this bean.
     */
    private List<MemberListBean> memberList;

    public List<MemberListBean> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<MemberListBean> memberList) {
        this.memberList = memberList;
    }

    /**
     * Static nested class, so members can be created and filled independently of any SuffererBean
     * before being put into the list.
     */
    public static class MemberListBean {

        /**
         * The int fields age, id, mechanismId and recoveryCount default to 0 when never set, which
         * reads the same as an explicit 0.
         */
        private int age;
        private String assessResult;
        /**
         * Kept as text and never parsed, so sorting or comparing members by it compares strings
         * character by character rather than as times.
         */
        private String firstTime;
        private int id;
        private String logo;
        private String mechanism;
        private int mechanismId;
        private String name;
        private String parentMobile;
        private String parentName;
        private String projectName;
        private int recoveryCount;
        private String sex;

        public int getAge() {
            return age;
        }

        public String getAssessResult() {
            return assessResult;
        }

        public String getFirstTime() {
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

        public int getMechanismId() {
            return mechanismId;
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

        public void setFirstTime(String firstTime) {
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

        public void setMechanismId(int mechanismId) {
            this.mechanismId = mechanismId;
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
