package com.brirario.doctor.entity;

/**
 * The organization and work day item that a chosen start time falls in.
 */
public class chooseWorkDayEntity {

    private int mechanismId;
    private int workDayItemId;

    public int getMechanismId() {
        return mechanismId;
    }

    public int getWorkDayItemId() {
        return workDayItemId;
    }
}
