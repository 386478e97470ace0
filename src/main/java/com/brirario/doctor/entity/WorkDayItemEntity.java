/*
 * Read-only data for one work day, exposed through getters only. Two lists share the span type
 * below: one holds the organizations' time spans and the other the orders booked that day. A
 * separate pair of strings gives the day's working hours.
 */
package com.brirario.doctor.entity;

import java.util.List;

/**
 * One work day: the organizations' time spans, the orders booked in it, and the day's working
 * hours. Times are HH:mm; workDayType is "mechanism", "reserve", "locking" or "rest".
 */
public class WorkDayItemEntity {

    /**
     * Spans of the organizations, each tagged with a workDayType.
     */
    private List<WorkDayItemListEntity> mechanism_itemList;
    private MeschanismWorkDateEntity meschanism_workDate;
    /**
     * Booked orders; same span type, so patientName is available on each entry.
     */
    private List<WorkDayItemListEntity> order_itemList;

    public List<WorkDayItemListEntity> getMechanism_itemList() {
        return mechanism_itemList;
    }

    public MeschanismWorkDateEntity getMeschanism_workDate() {
        return meschanism_workDate;
    }

    public List<WorkDayItemListEntity> getOrder_itemList() {
        return order_itemList;
    }

    /**
     * Working hours of the day; both times stay HH:mm text, so any ordering or arithmetic on them
     * is left to callers.
     */
    public static class MeschanismWorkDateEntity {

        private String endTime;
        private String startTime;

        public String getEndTime() {
            return endTime;
        }

        public String getStartTime() {
            return startTime;
        }
    }

    /**
     * One time span: start and end as HH:mm text, who it belongs to, and which of the four day
     * types it is.
     */
    public static class WorkDayItemListEntity {

        private String endTime;
        private String meschanismName;
        private String patientName;
        private String startTime;
        private String workDayType;

        public String getEndTime() {
            return endTime;
        }

        public String getMeschanismName() {
            return meschanismName;
        }

        public String getPatientName() {
            return patientName;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getWorkDayType() {
            return workDayType;
        }
    }
}
