/*
 * Holds one service project category: its id and name, a price as a double, an int time value and
 * two SEO text fields, all stored and returned exactly as set.
 */
package com.brirario.doctor.entity;

public class ServerProjectCategoryEntity {

    private String seoTitle;
    /**
     * A double price is not exact for decimal amounts, so round it when formatting it for display.
     */
    private double price;
    private String seoDescription;
    /**
     * Defaults to 0 when unset. Nothing in this class states or converts its unit.
     */
    private int time;
    private int serverProjectCategoryId;
    private String serverProjectCategoryName;

    public double getPrice() {
        return price;
    }

    public String getSeoDescription() {
        return seoDescription;
    }

    public String getSeoTitle() {
        return seoTitle;
    }

    public int getServerProjectCategoryId() {
        return serverProjectCategoryId;
    }

    public String getServerProjectCategoryName() {
        return serverProjectCategoryName;
    }

    public int getTime() {
        return time;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setSeoDescription(String seoDescription) {
        this.seoDescription = seoDescription;
    }

    public void setSeoTitle(String seoTitle) {
        this.seoTitle = seoTitle;
    }

    public void setServerProjectCategoryId(int serverProjectCategoryId) {
        this.serverProjectCategoryId = serverProjectCategoryId;
    }

    public void setServerProjectCategoryName(String serverProjectCategoryName) {
        this.serverProjectCategoryName = serverProjectCategoryName;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
