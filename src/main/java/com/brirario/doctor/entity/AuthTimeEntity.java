/*
 * Serializable record of one time slot. It holds start, end and lock time strings, a count with
 * two prices, two flags and two work-day ids. It does no computation, and toString prints only six
 * of the fields.
 */
package com.brirario.doctor.entity;

import java.io.Serializable;

public class AuthTimeEntity implements Serializable {
    /**
     * startTime : required
     * isOwnOrder : required
     * count : required
     * countPrice : 0
     * discountPrice : 0
     * endTime : 0
     */

    private String startTime;
    /**
     * Read by both isIsOwnOrder and isOwnOrder and written by both setIsOwnOrder and setOwnOrder,
     * so either pair sees the same value.
     */
    private boolean isOwnOrder;
    private int count;
    /**
     * Prices are doubles, so sums may carry binary rounding; for example 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double countPrice;
    private double discountPrice;
    private String endTime;
    private boolean key;
    private String lockStartTime;
    private String lockEndTime;
    /**
     * Both ids are primitive ints and read 0 when never set.
     */
    private int workDayId;
    private int workDayItemId;

    public int getCount() {
        return count;
    }

    public double getCountPrice() {
        return countPrice;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getLockEndTime() {
        return lockEndTime;
    }

    public String getLockStartTime() {
        return lockStartTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getWorkDayId() {
        return workDayId;
    }

    public int getWorkDayItemId() {
        return workDayItemId;
    }

    public boolean isIsOwnOrder() {
        return isOwnOrder;
    }

    public boolean isKey() {
        return key;
    }

    public boolean isOwnOrder() {
        return isOwnOrder;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCountPrice(double countPrice) {
        this.countPrice = countPrice;
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setIsOwnOrder(boolean isOwnOrder) {
        this.isOwnOrder = isOwnOrder;
    }

    public void setKey(boolean key) {
        this.key = key;
    }

    public void setLockEndTime(String lockEndTime) {
        this.lockEndTime = lockEndTime;
    }

    public void setLockStartTime(String lockStartTime) {
        this.lockStartTime = lockStartTime;
    }

    public void setOwnOrder(boolean ownOrder) {
        isOwnOrder = ownOrder;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setWorkDayId(int workDayId) {
        this.workDayId = workDayId;
    }

    public void setWorkDayItemId(int workDayItemId) {
        this.workDayItemId = workDayItemId;
    }

    @Override
    public String toString() {
        return "startTime='" + startTime + '\'' +
                ", isOwnOrder=" + isOwnOrder +
                ", count=" + count +
                ", countPrice=" + countPrice +
                ", discountPrice=" + discountPrice +
                ", endTime='" + endTime + '\'';
    }
}
