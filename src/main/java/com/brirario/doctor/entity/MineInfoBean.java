package com.brirario.doctor.entity;

/**
 * The doctor's home page figures: the two account totals, today's appointment count, and the
 * doctor's name and avatar.
 */
public class MineInfoBean {

    private int count;
    private String logo;
    private String name;
    private int organizationAccount;
    private int personageAccount;

    public int getCount() {
        return count;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public int getOrganizationAccount() {
        return organizationAccount;
    }

    public int getPersonageAccount() {
        return personageAccount;
    }
}
