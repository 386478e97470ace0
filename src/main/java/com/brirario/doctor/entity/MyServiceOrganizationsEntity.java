/*
 * Holds the organizations the doctor serves in as a list of id, name and address entries, read
 * through getters only.
 */
package com.brirario.doctor.entity;

import java.util.List;

/**
 * The organizations the doctor serves in.
 */
public class MyServiceOrganizationsEntity {

    private List<MechanismListEntity> mechanismList;

    public List<MechanismListEntity> getMechanismList() {
        return mechanismList;
    }

    /**
     * Separate from the same-named nested class in JoinOrganizationsEntity, which also carries
     * logo, phone and a key flag.
     */
    public static class MechanismListEntity {

        private String mechanismAddress;
        private int mechanismId;
        private String mechanismName;

        public String getMechanismAddress() {
            return mechanismAddress;
        }

        public int getMechanismId() {
            return mechanismId;
        }

        public String getMechanismName() {
            return mechanismName;
        }
    }
}
