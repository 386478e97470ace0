package com.brirario.doctor.entity;

import java.util.List;

/**
 * Organizations the doctor can apply to join. key marks an organization as chosen; the list is
 * the parsed one, so entries can be removed from it.
 */
public class JoinOrganizationsEntity {

    private List<MechanismListEntity> mechanismList;

    public List<MechanismListEntity> getMechanismList() {
        return mechanismList;
    }

    public static class MechanismListEntity {

        private boolean key;
        private String mechanismAddress;
        private int mechanismId;
        private String mechanismLogo;
        private String mechanismName;
        private String mechanismPhone;

        public String getMechanismAddress() {
            return mechanismAddress;
        }

        public int getMechanismId() {
            return mechanismId;
        }

        public String getMechanismLogo() {
            return mechanismLogo;
        }

        public String getMechanismName() {
            return mechanismName;
        }

        public String getMechanismPhone() {
            return mechanismPhone;
        }

        public boolean isKey() {
            return key;
        }

        public void setKey(boolean key) {
            this.key = key;
        }
    }
}
