package com.brirario.doctor.entity;

/**
 * The project about to be ordered, with its doctor and place of service.
 */
public class ConfirmOrderEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * price is per unit of service and time its length in minutes.
     */
    public static class Data {

        private String doctorMobile;
        private String doctorName;
        private String logo;
        private String mechanismAddress;
        private double price;
        private String projectName;
        private String serverProjectCategoryName;
        private int time;

        public String getDoctorMobile() {
            return doctorMobile;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public String getLogo() {
            return logo;
        }

        public String getMechanismAddress() {
            return mechanismAddress;
        }

        public double getPrice() {
            return price;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getServerProjectCategoryName() {
            return serverProjectCategoryName;
        }

        public int getTime() {
            return time;
        }
    }
}
