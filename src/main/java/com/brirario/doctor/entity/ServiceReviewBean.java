/*
 * Holds a single service project record as plain mutable data: the outer class only wraps one
 * ProjectBean, and the nested class carries its descriptive, location, pricing and timing values
 * through paired getters and setters. No method validates, converts or computes anything, so each
 * getter returns exactly what its matching setter last stored, or the field default if it was
 * never set.
 */
package com.brirario.doctor.entity;

public class ServiceReviewBean {

    /**
     * Stays null until setProject is called, so callers reading getProject on a fresh instance
     * must handle null before reaching any nested field.
     */
    private ProjectBean project;

    public ProjectBean getProject() {
        return project;
    }

    public void setProject(ProjectBean project) {
        this.project = project;
    }

    /**
     * Static nested class, so instances can be created and filled without an outer
     * ServiceReviewBean; the outer object only keeps a reference to one of them.
     */
    public static class ProjectBean {

        private String audit;
        private int id;
        private String introduce;
        private String introduceImg;
        private String logo;
        private String mechanismAddress;
        private String mechanismName;
        /**
         * Unlike its sibling fields this one starts with a capital letter; its accessors getMode
         * and setMode still follow the usual bean naming, so only the field name itself differs.
         */
        private String Mode;
        private String name;
        /**
         * Price and time are plain ints with no unit or range check, so they default to 0 when
         * never set and accept negative values exactly as given.
         */
        private int price;
        private String serveType;
        private String serverProjectCategoryName;
        private String serviceGroup;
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

        public String getIntroduceImg() {
            return introduceImg;
        }

        public String getLogo() {
            return logo;
        }

        public String getMechanismAddress() {
            return mechanismAddress;
        }

        public String getMechanismName() {
            return mechanismName;
        }

        public String getMode() {
            return Mode;
        }

        public String getName() {
            return name;
        }

        public int getPrice() {
            return price;
        }

        public String getServeType() {
            return serveType;
        }

        public String getServerProjectCategoryName() {
            return serverProjectCategoryName;
        }

        public String getServiceGroup() {
            return serviceGroup;
        }

        public int getTime() {
            return time;
        }

        public void setAudit(String audit) {
            this.audit = audit;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public void setIntroduceImg(String introduceImg) {
            this.introduceImg = introduceImg;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setMechanismAddress(String mechanismAddress) {
            this.mechanismAddress = mechanismAddress;
        }

        public void setMechanismName(String mechanismName) {
            this.mechanismName = mechanismName;
        }

        public void setMode(String Mode) {
            this.Mode = Mode;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setServeType(String serveType) {
            this.serveType = serveType;
        }

        public void setServerProjectCategoryName(String serverProjectCategoryName) {
            this.serverProjectCategoryName = serverProjectCategoryName;
        }

        public void setServiceGroup(String serviceGroup) {
            this.serviceGroup = serviceGroup;
        }

        public void setTime(int time) {
            this.time = time;
        }
    }
}
