/*
 * Carries one system notice's headline, body and creation date as Strings, exposed through getters
 * only. createDate is returned exactly as stored.
 */
package com.brirario.doctor.entity;

/**
 * Result of getNoticeContent: one system notice.
 */
public class NoticeContentBean {

    private String headline;
    private String message;
    private String createDate;

    public String getHeadline() {
        return headline;
    }

    public String getMessage() {
        return message;
    }

    public String getCreateDate() {
        return createDate;
    }
}
