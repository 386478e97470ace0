/*
 * Describes one work day: its id, its start and end time strings, the time slots within it and the
 * list of mechanisms involved. Each slot repeats a mechanismId and mechanismName pair, the same
 * pair that MechanismListEntity carries. Nothing here links the two lists or checks that they
 * agree.
 */
package com.brirario.doctor.entity;

import java.util.List;

public class SchedulingDayEntity {

    /**
     * The day's times are strings kept as given. Nothing parses or orders them, and nothing checks
     * that slot times fall within them.
     */
    private String endTime;
    private int workDayId;
    /**
     * Both lists stay null until set, so callers must check them before iterating.
     */
    private List<WorkDayItemListEntity> workDayItem_list;
    private List<MechanismListEntity> mechanism_list;
    private String startTime;

    public String getEndTime() {
        return endTime;
    }

    public List<MechanismListEntity> getMechanism_list() {
        return mechanism_list;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getWorkDayId() {
        return workDayId;
    }

    public List<WorkDayItemListEntity> getWorkDayItem_list() {
        return workDayItem_list;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setMechanism_list(List<MechanismListEntity> mechanism_list) {
        this.mechanism_list = mechanism_list;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setWorkDayId(int workDayId) {
        this.workDayId = workDayId;
    }

    public void setWorkDayItem_list(List<WorkDayItemListEntity> workDayItem_list) {
        this.workDayItem_list = workDayItem_list;
    }

    public static class MechanismListEntity {

        private int mechanismId;
        private String mechanismName;

        public int getMechanismId() {
            return mechanismId;
        }

        public String getMechanismName() {
            return mechanismName;
        }

        public void setMechanismId(int mechanismId) {
            this.mechanismId = mechanismId;
        }

        public void setMechanismName(String mechanismName) {
            this.mechanismName = mechanismName;
        }
    }

    /**
     * One time slot of the day. Its start and end strings and its mechanism pair are stored
     * independently, so a slot can name a mechanism that mechanism_list does not contain.
     */
    public static class WorkDayItemListEntity {

        private int workDayItemId;
        private String workDayItemStartTime;
        private String mechanismName;
        private String workDayItemEndTime;
        /**
         * Defaults to 0 when unset, so a missing id and an id of zero look the same.
         */
        private int mechanismId;

        public int getMechanismId() {
            return mechanismId;
        }

        public String getMechanismName() {
            return mechanismName;
        }

        public String getWorkDayItemEndTime() {
            return workDayItemEndTime;
        }

        public int getWorkDayItemId() {
            return workDayItemId;
        }

        public String getWorkDayItemStartTime() {
            return workDayItemStartTime;
        }

        public void setMechanismId(int mechanismId) {
            this.mechanismId = mechanismId;
        }

        public void setMechanismName(String mechanismName) {
            this.mechanismName = mechanismName;
        }

        public void setWorkDayItemEndTime(String workDayItemEndTime) {
            this.workDayItemEndTime = workDayItemEndTime;
        }

        public void setWorkDayItemId(int workDayItemId) {
            this.workDayItemId = workDayItemId;
        }

        public void setWorkDayItemStartTime(String workDayItemStartTime) {
            this.workDayItemStartTime = workDayItemStartTime;
        }
    }
}
