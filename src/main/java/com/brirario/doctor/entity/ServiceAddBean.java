/*
 * Lists the organizations a new service project can be added to, each as id, name and address.
 * getMechanisms returns the stored list as is.
 */
package com.brirario.doctor.entity;

import java.util.List;

/**
 * The organizations a new service project can be added to.
 */
public class ServiceAddBean {

    private List<MechanismsBean> mechanisms;

    public List<MechanismsBean> getMechanisms() {
        return mechanisms;
    }

    public static class MechanismsBean {

        private String address;
        /**
         * Reads as 0 when absent.
         */
        private int id;
        private String name;

        public String getAddress() {
            return address;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
