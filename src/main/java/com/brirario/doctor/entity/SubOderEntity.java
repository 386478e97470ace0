/*
 * Holds five text values for one order line, with plain getters and setters and no other logic.
 */
package com.brirario.doctor.entity;

public class SubOderEntity {

    /**
     * Cost and date are stored as strings and never parsed here, so formatting and arithmetic are
     * left to callers, and each field stays null until its setter runs.
     */
    private String cost;
    private String date;
    private String doctor;
    private String organization;
    private String production;

    public String getCost() {
        return cost;
    }

    public String getDate() {
        return date;
    }

    public String getDoctor() {
        return doctor;
    }

    public String getOrganization() {
        return organization;
    }

    public String getProduction() {
        return production;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDoctor(String doctor) {
        this.doctor = doctor;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public void setProduction(String production) {
        this.production = production;
    }

}
