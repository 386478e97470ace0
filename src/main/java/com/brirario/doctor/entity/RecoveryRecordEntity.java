/*
 * Wraps a list of recovery records. Each record holds string fields, a long creation time and an
 * int id, all stored and returned exactly as set.
 */
package com.brirario.doctor.entity;

import java.util.List;

public class RecoveryRecordEntity {

    /**
     * Stays null until set, so callers must check it before iterating.
     */
    private List<RecoveryRecordlistEntity> recoveryRecordlist;

    public List<RecoveryRecordlistEntity> getRecoveryRecordlist() {
        return recoveryRecordlist;
    }

    public void setRecoveryRecordlist(List<RecoveryRecordlistEntity> recoveryRecordlist) {
        this.recoveryRecordlist = recoveryRecordlist;
    }

    public static class RecoveryRecordlistEntity {

        private String recoveryRecordContent;
        /**
         * Two time values sit side by side: recoveryRecordDate is a string kept as given, and
         * recoveryRecordCreateDate is a long. Nothing here derives one from the other or checks
         * that they agree.
         */
        private String recoveryRecordDate;
        private String recoveryRecordMechanismName;
        private String recoveryRecordEffect;
        private String recoveryRecordPatientName;
        private long recoveryRecordCreateDate;
        /**
         * Defaults to 0 when unset, so here a missing id looks the same as an id of zero.
         */
        private int recoveryRecordId;

        public String getRecoveryRecordContent() {
            return recoveryRecordContent;
        }

        public long getRecoveryRecordCreateDate() {
            return recoveryRecordCreateDate;
        }

        public String getRecoveryRecordDate() {
            return recoveryRecordDate;
        }

        public String getRecoveryRecordEffect() {
            return recoveryRecordEffect;
        }

        public int getRecoveryRecordId() {
            return recoveryRecordId;
        }

        public String getRecoveryRecordMechanismName() {
            return recoveryRecordMechanismName;
        }

        public String getRecoveryRecordPatientName() {
            return recoveryRecordPatientName;
        }

        public void setRecoveryRecordContent(String recoveryRecordContent) {
            this.recoveryRecordContent = recoveryRecordContent;
        }

        public void setRecoveryRecordCreateDate(long recoveryRecordCreateDate) {
            this.recoveryRecordCreateDate = recoveryRecordCreateDate;
        }

        public void setRecoveryRecordDate(String recoveryRecordDate) {
            this.recoveryRecordDate = recoveryRecordDate;
        }

        public void setRecoveryRecordEffect(String recoveryRecordEffect) {
            this.recoveryRecordEffect = recoveryRecordEffect;
        }

        public void setRecoveryRecordId(int recoveryRecordId) {
            this.recoveryRecordId = recoveryRecordId;
        }

        public void setRecoveryRecordMechanismName(String recoveryRecordMechanismName) {
            this.recoveryRecordMechanismName = recoveryRecordMechanismName;
        }

        public void setRecoveryRecordPatientName(String recoveryRecordPatientName) {
            this.recoveryRecordPatientName = recoveryRecordPatientName;
        }
    }
}
