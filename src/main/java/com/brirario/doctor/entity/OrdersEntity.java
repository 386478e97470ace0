/*
 * Holds a list of order summaries, each a flat, mutable record of one order's values. The outer
 * object only stores and returns the list reference, so callers share it, and adding to the list
 * returned by getOrderList changes what later calls return. The list is null, not empty, until
 * set, so iterating it needs a null check first. Summaries do not override equals, so two entries
 * with the same values stay distinct in collections.
 */
package com.brirario.doctor.entity;

import java.util.List;

public class OrdersEntity {

    /**
     * Null until setOrderList runs; an empty list is stored as given, so null and empty remain
     * distinguishable.
     */
    private List<OrderListEntity> orderList;

    public List<OrderListEntity> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderListEntity> orderList) {
        this.orderList = orderList;
    }

    public static class OrderListEntity {

        private int count;
        private int id;
        private boolean isObsolete;
        private String logo;
        private String mechanismAddress;
        private String mechanismName;
        private String name;
        /**
         * onePrice is an int here but a double in OrderDetailsEntity, so filling a summary from a
         * detail needs a cast that drops any fraction; 12.5 becomes 12.
         */
        private int onePrice;
        private String orderStatus;
        private String patientMemberName;
        private String paymentStatus;
        /**
         * price is a float here but a double in OrderDetailsEntity, so assigning the detail value
         * needs a cast and keeps only about seven significant digits.
         */
        private float price;
        private String serveState;
        private String serveTime;
        private String serveType;
        private String sn;
        private int times;

        /**
         * assessReports is read through isAssessReports(). As with count and times, its unset
         * default (false) is also a storable value.
         */
        private boolean assessReports;

        public int getCount() {
            return count;
        }

        public int getId() {
            return id;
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

        public String getName() {
            return name;
        }

        public int getOnePrice() {
            return onePrice;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getPatientMemberName() {
            return patientMemberName;
        }

        public String getPaymentStatus() {
            return paymentStatus;
        }

        public float getPrice() {
            return price;
        }

        public String getServeState() {
            return serveState;
        }

        public String getServeTime() {
            return serveTime;
        }

        public String getServeType() {
            return serveType;
        }

        public String getSn() {
            return sn;
        }

        public int getTimes() {
            return times;
        }

        public boolean isAssessReports() {
            return assessReports;
        }

        public void setAssessReports(boolean assessReports) {
            this.assessReports = assessReports;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setId(int id) {
            this.id = id;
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

        public void setName(String name) {
            this.name = name;
        }

        public void setOnePrice(int onePrice) {
            this.onePrice = onePrice;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setPatientMemberName(String patientMemberName) {
            this.patientMemberName = patientMemberName;
        }

        public void setPaymentStatus(String paymentStatus) {
            this.paymentStatus = paymentStatus;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public void setServeState(String serveState) {
            this.serveState = serveState;
        }

        public void setServeTime(String serveTime) {
            this.serveTime = serveTime;
        }

        public void setServeType(String serveType) {
            this.serveType = serveType;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setTimes(int times) {
            this.times = times;
        }
    }
}
