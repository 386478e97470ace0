/*
 * Holds the doctor's organizations as a list, each with its audit state, contact details and a
 * nested list of projects. Callers reach projects through getMechanisms, then getProjectList on
 * each entry. Every getter returns its field unchanged, and there are no setters.
 */
package com.brirario.doctor.entity;

import java.util.List;

/**
 * The organizations the doctor has joined or applied to, each with its projects.
 */
public class MyOrganizationsEntity {

    private List<MechanismsEntity> mechanisms;

    public List<MechanismsEntity> getMechanisms() {
        return mechanisms;
    }

    /**
     * audit is "pending", "succeed" or "fail".
     */
    public static class MechanismsEntity {

        /**
         * A plain String, so a state outside the three listed is passed on unchanged.
         */
        private String audit;
        private String logo;
        private String mechanismAddress;
        private int mechanismId;
        private String mechanismName;
        private String phone;
        /**
         * Null when never set, because reference fields default to null.
         */
        private List<ProjectListEntity> projectList;

        public String getAudit() {
            return audit;
        }

        public String getLogo() {
            return logo;
        }

        public String getMechanismAddress() {
            return mechanismAddress;
        }

        public int getMechanismId() {
            return mechanismId;
        }

        public String getMechanismName() {
            return mechanismName;
        }

        public String getPhone() {
            return phone;
        }

        public List<ProjectListEntity> getProjectList() {
            return projectList;
        }

        /**
         * price in yuan, time in minutes.
         */
        public static class ProjectListEntity {

            private String peojectName;
            /**
             * Whole yuan held as an int, so fractions cannot be stored; 0 when absent.
             */
            private int price;
            private int time;

            public String getPeojectName() {
                return peojectName;
            }

            public int getPrice() {
                return price;
            }

            public int getTime() {
                return time;
            }
        }
    }
}
