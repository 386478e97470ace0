/*
 * Holds one bank card entry: a name, a number and an id, all strings set in the constructor and
 * changeable through setters.
 */
package com.brirario.doctor.entity;

/**
 * 银行卡列表List定义
 * bankName：银行名称
 * bankNumber:银行卡号
 */

public class BankBean {

    private String bankName;
    private String bankNumber;
    private String bankid;

    /**
     * Arguments are stored as given, in the order name, number, id; null or format is not checked.
     */
    public BankBean(String bankName, String bankNumber,String bankid) {
        this.bankName = bankName;
        this.bankNumber = bankNumber;
        this.bankid = bankid;
    }


    public String getBankName() {
        return bankName;
    }

    public String getBankNumber() {
        return bankNumber;
    }


    public String getBankid() {
        return bankid;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankNumber(String bankNumber) {
        this.bankNumber = bankNumber;
    }

    public void setBankid(String bankid) {
        this.bankid = bankid;
    }
}
