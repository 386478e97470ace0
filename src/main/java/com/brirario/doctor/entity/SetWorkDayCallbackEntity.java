/*
 * Holds a start and end time plus a list of work day records, each carrying its own times, date,
 * type, timestamps and two boolean flags. Work days compare and hash by their id alone, so
 * collections treat two records with the same id as one day even when their times or flags differ.
 */
package com.brirario.doctor.entity;

import java.util.List;

public class SetWorkDayCallbackEntity {

    private String endTime;
    private String startTime;
    /**
     * Null until setWorkDays is called; the getter returns the stored list itself, so changes a
     * caller makes to it are seen through this entity.
     */
    private List<WorkDaysEntity> workDays;

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public List<WorkDaysEntity> getWorkDays() {
        return workDays;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setWorkDays(List<WorkDaysEntity> workDays) {
        this.workDays = workDays;
    }

    public static class WorkDaysEntity {

        private long createDate;
        private String endTime;
        /**
         * Exposed through getId and setId rather than accessors named after the field; equals and
         * hashCode both read it through getId.
         */
        private int workDayId;
        private boolean isArrange;
        private long modifyDate;
        private String startTime;
        private String workDayDate;
        private String workType;
        /**
         * Like isArrange, this flag is left out of equals and hashCode, so toggling it never moves
         * a record within a hash-based collection.
         */
        private boolean click;

        // Two work days are equal when they share the same id
        @Override
        public boolean equals(Object obj) {
            // The instanceof test is also false for null, so equals(null) reaches the final return
            // false without throwing.
            if (obj instanceof SetWorkDayCallbackEntity.WorkDaysEntity){
                SetWorkDayCallbackEntity.WorkDaysEntity  objt =(SetWorkDayCallbackEntity.WorkDaysEntity) obj;
                return  objt.getId() == getId();
            }

            return  false;
        }

        @Override
        public int hashCode() {
            // Returning the id keeps hashCode consistent with equals: two records with id 7 are
            // equal and both hash to 7. Calling setId on a record held in a HashSet or used as a
            // HashMap key leaves it filed under the old hash, where lookups no longer find it.
            return getId();
        }

        public long getCreateDate() {
            return createDate;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getId() {
            return workDayId;
        }

        public long getModifyDate() {
            return modifyDate;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getWorkDayDate() {
            return workDayDate;
        }

        public String getWorkType() {
            return workType;
        }

        public boolean isArrange() {
            return isArrange;
        }

        public boolean isClick() {
            return click;
        }

        public void setArrange(boolean arrange) {
            isArrange = arrange;
        }

        public void setClick(boolean click) {
            this.click = click;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setId(int workDayId) {
            this.workDayId = workDayId;
        }

        public void setModifyDate(long modifyDate) {
            this.modifyDate = modifyDate;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setWorkDayDate(String workDayDate) {
            this.workDayDate = workDayDate;
        }

        public void setWorkType(String workType) {
            this.workType = workType;
        }
    }
}
