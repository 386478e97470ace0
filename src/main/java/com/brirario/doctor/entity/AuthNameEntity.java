/*
 * Holds a card string, a real name and a Boolean flag, with plain getters and setters.
 */
package com.brirario.doctor.entity;

/**
 * 认证姓名
 */

public class AuthNameEntity {

    /**
     * isReal
     * : {}
     * card
     * : s
     * doctorRealName
     * : 删除了
     */

    private Boolean isReal;
    private String card;
    private String doctorRealName;

    public String getCard() {
        return card;
    }

    public String getDoctorRealName() {
        return doctorRealName;
    }

    /**
     * Returns a Boolean object, which is null until setIsReal is called; unboxing it directly in a
     * condition would then throw.
     */
    public Boolean isReal() {
        return isReal;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public void setDoctorRealName(String doctorRealName) {
        this.doctorRealName = doctorRealName;
    }

    public void setIsReal(Boolean isReal) {
        this.isReal = isReal;
    }
}
