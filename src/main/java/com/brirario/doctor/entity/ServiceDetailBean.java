package com.brirario.doctor.entity;

/**
 * One service project in full.
 */
public class ServiceDetailBean {

    private ProjectBean project;

    public ProjectBean getProject() {
        return project;
    }

    /**
     * price in yuan, time in minutes; audit is "pending", "succeed" or "fail"; createDate is
     * shown as the server sends it.
     */
    public static class ProjectBean {

        private String audit;
        private String createDate;
        private String introduce;
        private String introduceImg;
        private String name;
        private int price;
        private int time;

        public String getAudit() {
            return audit;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getIntroduceImg() {
            return introduceImg;
        }

        public String getName() {
            return name;
        }

        public int getPrice() {
            return price;
        }

        public int getTime() {
            return time;
        }
    }
}
