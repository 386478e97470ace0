package com.brirario.doctor.entity;

/**
 * stateType is true while the doctor has unread notifications.
 */
public class HasNotifs {

    private boolean stateType;

    public boolean isStateType() {
        return stateType;
    }
}
