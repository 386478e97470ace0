/*
 * Payload of the checkUpdate call: one version record for the doctor app and one for the patient
 * app, each holding a forced version number, a current version number, a url and a message. The
 * two nested classes have the same fields but are separate types and cannot be assigned to each
 * other.
 */
package com.brirario.doctor.network;

public class UpdateInfo {
    /**
     * Either record stays null until its setter is called.
     */
    private DoctorEntity doctor;
    private PatientEntity patient;

    public DoctorEntity getDoctor() {
        return doctor;
    }

    public PatientEntity getPatient() {
        return patient;
    }

    public void setDoctor(DoctorEntity doctor) {
        this.doctor = doctor;
    }

    public void setPatient(PatientEntity patient) {
        this.patient = patient;
    }

    @Override
    public String toString() {
        return "UpdateInfo{" +
                "doctor=" + doctor +
                ", patient=" + patient +
                '}';
    }

    /**
     * Both version fields are ints and stay 0 until set, so an entry that never receives them
     * reads as version 0 rather than null.
     */
    public static class DoctorEntity {
        private int forceVersion;
        private int currentVersion;
        private String url;
        private String message;

        public int getCurrentVersion() {
            return currentVersion;
        }

        public int getForceVersion() {
            return forceVersion;
        }

        public String getMessage() {
            return message;
        }

        public String getUrl() {
            return url;
        }

        public void setCurrentVersion(int currentVersion) {
            this.currentVersion = currentVersion;
        }

        public void setForceVersion(int forceVersion) {
            this.forceVersion = forceVersion;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return "DoctorEntity{" +
                    "forceVersion=" + forceVersion +
                    ", currentVersion=" + currentVersion +
                    ", url='" + url + '\'' +
                    ", message='" + message + '\'' +
                    '}';
        }
    }

    /**
     * Not the com.brirario.doctor.entity.PatientEntity used by NetworkService: that interface
     * imports the entity class, so only references written as UpdateInfo.PatientEntity reach this
     * one.
     */
    public static class PatientEntity {
        private int forceVersion;
        private int currentVersion;
        private String url;
        private String message;

        public int getCurrentVersion() {
            return currentVersion;
        }

        public int getForceVersion() {
            return forceVersion;
        }

        public String getMessage() {
            return message;
        }

        public String getUrl() {
            return url;
        }

        public void setCurrentVersion(int currentVersion) {
            this.currentVersion = currentVersion;
        }

        public void setForceVersion(int forceVersion) {
            this.forceVersion = forceVersion;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return "PatientEntity{" +
                    "forceVersion=" + forceVersion +
                    ", currentVersion=" + currentVersion +
                    ", url='" + url + '\'' +
                    ", message='" + message + '\'' +
                    '}';
        }
    }
}
