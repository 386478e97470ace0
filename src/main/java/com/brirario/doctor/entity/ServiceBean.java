/*
 * Holds the doctor's service projects at one organization as a list reached through
 * getProject_list. Each entry gives name, category, price, duration, logo, introduction and audit
 * state. There are no setters, so this class only reads entries.
 */
package com.brirario.doctor.entity;

import java.util.List;

/**
 * The doctor's service projects at one organization.
 */
public class ServiceBean {

    private List<ProjectListBean> project_list;

    public List<ProjectListBean> getProject_list() {
        return project_list;
    }

    /**
     * price in yuan, time in minutes; audit is "pending", "succeed" or "fail".
     */
    public static class ProjectListBean {

        /**
         * A plain String, so any other state is passed on unchanged.
         */
        private String audit;
        private int id;
        private String introduce;
        private String logo;
        private String name;
        /**
         * Whole yuan held as an int; a missing value reads as 0.
         */
        private int price;
        private String serverProjectCategoryName;
        /**
         * Minutes as an int; 0 when absent.
         */
        private int time;

        public String getAudit() {
            return audit;
        }

        public int getId() {
            return id;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        public int getPrice() {
            return price;
        }

        public String getServerProjectCategoryName() {
            return serverProjectCategoryName;
        }

        public int getTime() {
            return time;
        }
    }
}
