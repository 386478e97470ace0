/*
 * Carries one order's full set of values as a flat, mutable holder with nothing but getters and
 * setters, and no method reads any field but its own. Unset Strings are null, numbers 0 and flags
 * false, so a caller cannot tell an unset count from a real zero. Amounts mix float and double.
 * The serve and status values are free-form Strings, with no fixed set of values checked here.
 */
package com.brirario.doctor.entity;

public class OrderDetailsEntity {

    /**
     * amountPaid and countAmount are float, while onePrice and price are double. Mixing them
     * widens the floats to double, but a float keeps only about seven significant digits, so
     * 123456.789 stored here reads back as 123456.79.
     */
    private float amountPaid;
    private int count;
    private float countAmount;
    /**
     * createDate is a long while serveTime is a String, so ordering by one against the other needs
     * a conversion.
     */
    private long createDate;
    private int id;
    private String introduce;
    /**
     * The field is named isObsolete, but its accessors are isObsolete() and setObsolete(boolean),
     * so under JavaBeans naming the property is called obsolete.
     */
    private boolean isObsolete;
    private String mechanismAddress;
    private String mechanismLogo;
    private String mechanismName;
    private String memberMobile;
    private String memberName;
    private String mode;
    private String name;
    private String nowExplain;
    /**
     * count, onePrice and price are stored independently, and nothing here checks them against
     * each other; count 3 with onePrice 10.0 may sit beside any price.
     */
    private double onePrice;
    private String orderStatus;

    /**
     * This is a single boolean read through isAssessReports(); no report data is held here.
     */
    private boolean assessReports;
    /**
     * patientId is public, unlike every other field, so code can write it directly and bypass
     * setPatientId; both paths store the same int.
     */
    public int patientId;
    private String patientMemberName;
    private String paymentStatus;
    private double price;
    private String projectLogo;
    private String serveState;
    private String serveTime;
    private String serveType;
    private String sn;
    private int times;

    public float getAmountPaid() {
        return amountPaid;
    }

    public int getCount() {
        return count;
    }

    public float getCountAmount() {
        return countAmount;
    }

    public long getCreateDate() {
        return createDate;
    }

    public int getId() {
        return id;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getMechanismAddress() {
        return mechanismAddress;
    }

    public String getMechanismLogo() {
        return mechanismLogo;
    }

    public String getMechanismName() {
        return mechanismName;
    }

    public String getMemberMobile() {
        return memberMobile;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMode() {
        return mode;
    }

    public String getName() {
        return name;
    }

    public String getNowExplain() {
        return nowExplain;
    }

    public double getOnePrice() {
        return onePrice;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public int getPatientId() {
        return patientId;
    }

    public String getPatientMemberName() {
        return patientMemberName;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public double getPrice() {
        return price;
    }

    public String getProjectLogo() {
        return projectLogo;
    }

    public String getServeState() {
        return serveState;
    }

    public String getServeTime() {
        return serveTime;
    }

    public String getServeType() {
        return serveType;
    }

    public String getSn() {
        return sn;
    }

    public int getTimes() {
        return times;
    }

    public boolean isObsolete() {
        return isObsolete;
    }

    public boolean isAssessReports() {
        return assessReports;
    }

    public void setAmountPaid(float amountPaid) {
        this.amountPaid = amountPaid;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCountAmount(float countAmount) {
        this.countAmount = countAmount;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setMechanismAddress(String mechanismAddress) {
        this.mechanismAddress = mechanismAddress;
    }

    public void setMechanismLogo(String mechanismLogo) {
        this.mechanismLogo = mechanismLogo;
    }

    public void setMechanismName(String mechanismName) {
        this.mechanismName = mechanismName;
    }

    public void setMemberMobile(String memberMobile) {
        this.memberMobile = memberMobile;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNowExplain(String nowExplain) {
        this.nowExplain = nowExplain;
    }

    public void setObsolete(boolean obsolete) {
        isObsolete = obsolete;
    }

    public void setOnePrice(double onePrice) {
        this.onePrice = onePrice;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setAssessReports(boolean assessReports) {
        this.assessReports = assessReports;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    public void setPatientMemberName(String patientMemberName) {
        this.patientMemberName = patientMemberName;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setProjectLogo(String projectLogo) {
        this.projectLogo = projectLogo;
    }

    public void setServeState(String serveState) {
        this.serveState = serveState;
    }

    public void setServeTime(String serveTime) {
        this.serveTime = serveTime;
    }

    public void setServeType(String serveType) {
        this.serveType = serveType;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setTimes(int times) {
        this.times = times;
    }
}
