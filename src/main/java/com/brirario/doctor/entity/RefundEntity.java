/*
 * Pairs one order's summary with the list of refunds recorded against it. All values are stored as
 * set, and only the refund memo getter substitutes a default for a missing value.
 */
package com.brirario.doctor.entity;

import java.util.List;

public class RefundEntity {

    private OrderMapEntity order_map;
    private List<DataListEntity> data_list;

    public List<DataListEntity> getData_list() {
        return data_list;
    }

    public OrderMapEntity getOrder_map() {
        return order_map;
    }

    public void setData_list(List<DataListEntity> data_list) {
        this.data_list = data_list;
    }

    public void setOrder_map(OrderMapEntity order_map) {
        this.order_map = order_map;
    }

    public static class OrderMapEntity {

        private String projectName;
        private String orderSn;
        /**
         * The total is a double, so decimal amounts such as 0.1 are not exact in binary and should
         * be rounded when formatted for display.
         */
        private double orderCountPrice;

        public double getOrderCountPrice() {
            return orderCountPrice;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setOrderCountPrice(double orderCountPrice) {
            this.orderCountPrice = orderCountPrice;
        }

        public void setOrderSn(String orderSn) {
            this.orderSn = orderSn;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }
    }

    public static class DataListEntity {

        /**
         * Uses the same double representation as orderCountPrice, so summing several refunds can
         * drift by tiny fractions. Compare or display these amounts with rounding.
         */
        private double refundsAmount;
        private String refundsMemo;
        private long refundsCreateDate;
        /**
         * The status is a free string, and nothing here restricts which values it may take.
         */
        private String refundsStatus;

        public double getRefundsAmount() {
            return refundsAmount;
        }

        public long getRefundsCreateDate() {
            return refundsCreateDate;
        }

        public String getRefundsMemo() {
            // Returns "" for a missing memo, so callers can show or concatenate it without a null
            // check. The other getters return null when unset.
            return refundsMemo == null ? "" : refundsMemo;
        }

        public String getRefundsStatus() {
            return refundsStatus;
        }

        public void setRefundsAmount(double refundsAmount) {
            this.refundsAmount = refundsAmount;
        }

        public void setRefundsCreateDate(long refundsCreateDate) {
            this.refundsCreateDate = refundsCreateDate;
        }

        public void setRefundsMemo(String refundsMemo) {
            this.refundsMemo = refundsMemo;
        }

        public void setRefundsStatus(String refundsStatus) {
            this.refundsStatus = refundsStatus;
        }
    }
}
