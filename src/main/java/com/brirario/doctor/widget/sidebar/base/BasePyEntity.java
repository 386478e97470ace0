/*
 * Plain data holder for one list entry: a display name, a pinyin string, a pys key and an int
 * type, each with a getter and setter. toString prints name, pys and type but leaves out pinyin.
 */
package com.brirario.doctor.widget.sidebar.base;

public class BasePyEntity {

    public String name;

    /**
     * Unlike the other fields, pinyin is reachable only through getPinyin and setPinyin.
     */
    private String pinyin;

    public String pys;

    public int type;

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getPys() {
        return pys;
    }

    public int getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setPys(String pys) {
        this.pys = pys;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "BasePyEntity{" +
                "name='" + name + '\'' +
                ", pys='" + pys + '\'' +
                ", type=" + type +
                '}';
    }
}
