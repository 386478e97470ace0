/*
 * Wraps the doctor's two balances in a nested DoctorBean reached by getDoctor, which returns null
 * when unset.
 */
package com.brirario.doctor.entity;

/**
 * The doctor's two balances, in yuan.
 */
public class WalletBean {

    private DoctorBean doctor;

    public DoctorBean getDoctor() {
        return doctor;
    }

    public static class DoctorBean {

        /**
         * Held as a double, so fractional yuan are kept.
         */
        private double organizationAccount;
        private double personageAccount;

        public double getOrganizationAccount() {
            return organizationAccount;
        }

        public double getPersonageAccount() {
            return personageAccount;
        }
    }
}
