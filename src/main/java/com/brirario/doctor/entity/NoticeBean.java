package com.brirario.doctor.entity;

import java.util.List;

/**
 * One page of the doctor's notifications.
 */
public class NoticeBean {

    private List<InformationListBean> informationList;

    public List<InformationListBean> getInformationList() {
        return informationList;
    }

    /**
     * state is "unread" or "read"; informationType is "system", "audit" or "recovery";
     * disposeState is "dispose" once a recovery notice has been dealt with.
     */
    public static class InformationListBean {

        private String createDate;
        private String disposeState;
        private String headline;
        private int id;
        private String informationType;
        private String message;
        private String state;

        public String getCreateDate() {
            return createDate;
        }

        public String getDisposeState() {
            return disposeState;
        }

        public String getHeadline() {
            return headline;
        }

        public int getId() {
            return id;
        }

        public String getInformationType() {
            return informationType;
        }

        public String getMessage() {
            return message;
        }

        public String getState() {
            return state;
        }
    }
}
