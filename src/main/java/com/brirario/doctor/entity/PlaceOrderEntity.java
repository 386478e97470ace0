package com.brirario.doctor.entity;

import java.util.List;

/**
 * The projects the doctor offers at one organization.
 */
public class PlaceOrderEntity {

    private List<ProjectListEntity> project_list;

    public List<ProjectListEntity> getProject_list() {
        return project_list;
    }

    /**
     * price in yuan per visit, time in minutes, second the number of visits.
     */
    public static class ProjectListEntity {

        private int id;
        private String introduce;
        private String logo;
        private String name;
        private int price;
        private int second;
        private int time;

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

        public int getSecond() {
            return second;
        }

        public int getTime() {
            return time;
        }
    }
}
