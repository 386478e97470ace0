package com.brirario.doctor.entity;

/**
 * The server's current date, as yyyy-MM-dd.
 */
public class DateEntity {

    private String date;

    public String getDate() {
        return date;
    }
}
