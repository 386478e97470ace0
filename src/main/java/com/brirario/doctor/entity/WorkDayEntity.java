package com.brirario.doctor.entity;

import java.util.List;

/**
 * The doctor's upcoming days. workType is "work" on a working day; workDayDate is yyyy-MM-dd.
 */
public class WorkDayEntity {

    private List<WorkDaysEntity> workDays;

    public List<WorkDaysEntity> getWorkDays() {
        return workDays;
    }

    public static class WorkDaysEntity {

        private int id;
        private String workDayDate;
        private String workType;

        public int getId() {
            return id;
        }

        public String getWorkDayDate() {
            return workDayDate;
        }

        public String getWorkType() {
            return workType;
        }
    }
}
