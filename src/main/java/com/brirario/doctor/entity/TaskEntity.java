/*
 * Holds a list of work day items, each with a doctor name, start and end times as text, an item id
 * and a type string, all behind plain getters and setters.
 */
package com.brirario.doctor.entity;

import java.util.List;

public class TaskEntity {

    /**
     * The underscores in the field name are repeated in getWorkDayItem_data_list and
     * setWorkDayItem_data_list; the list is null until set and is returned without copying.
     */
    private List<WorkDayItemDataListEntity> workDayItem_data_list;

    public List<WorkDayItemDataListEntity> getWorkDayItem_data_list() {
        return workDayItem_data_list;
    }

    public void setWorkDayItem_data_list(List<WorkDayItemDataListEntity> workDayItem_data_list) {
        this.workDayItem_data_list = workDayItem_data_list;
    }

    public static class WorkDayItemDataListEntity {

        private String doctorName;
        private String endTime;
        private String startTime;
        /**
         * Defaults to 0 when unset, and this class defines no equals or hashCode, so two items
         * with the same id remain distinct objects in collections.
         */
        private int workDayItemId;
        private String workDayType;

        public String getDoctorName() {
            return doctorName;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getWorkDayItemId() {
            return workDayItemId;
        }

        public String getWorkDayType() {
            return workDayType;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setWorkDayItemId(int workDayItemId) {
            this.workDayItemId = workDayItemId;
        }

        public void setWorkDayType(String workDayType) {
            this.workDayType = workDayType;
        }
    }
}
