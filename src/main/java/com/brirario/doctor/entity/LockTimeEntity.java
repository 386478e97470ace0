package com.brirario.doctor.entity;

/**
 * One time span the doctor locked on a work day. Times are HH:mm.
 */
public class LockTimeEntity {

    private String endTime;
    private String startTime;
    private int workDayItemId;

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getWorkDayItemId() {
        return workDayItemId;
    }
}
