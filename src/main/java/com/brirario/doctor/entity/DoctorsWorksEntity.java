package com.brirario.doctor.entity;

import java.util.List;

/**
 * One doctor's appointments on one day, split into morning and afternoon. Times are HH:mm.
 */
public class DoctorsWorksEntity {

    private List<AmWorkDayItemListEntity> amWorkDayItemList;
    private List<PmWorkDayItemListEntity> pmWorkDayItemList;

    public List<AmWorkDayItemListEntity> getAmWorkDayItemList() {
        return amWorkDayItemList;
    }

    public List<PmWorkDayItemListEntity> getPmWorkDayItemList() {
        return pmWorkDayItemList;
    }

    public static class AmWorkDayItemListEntity {

        private String endTime;
        private String patientName;
        private String projectName;
        private String startTime;

        public String getEndTime() {
            return endTime;
        }

        public String getPatientName() {
            return patientName;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getStartTime() {
            return startTime;
        }
    }

    /** The afternoon's rows carry the same fields as the morning's. */
    public static class PmWorkDayItemListEntity extends AmWorkDayItemListEntity {
    }
}
