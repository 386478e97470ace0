package com.brirario.doctor.network;

/**
 * Result of the calls that only report an outcome. Depending on the call it also carries the
 * session key (login, completing the doctor's data), the stored file's url (uploads) or the
 * doctor's phone (getDoctorPhone); the other fields stay null.
 */
public class LoginState {
    public String phone;
    private String safeKeyValue;
    private String url;

    public String getSafeKeyValue() {
        return safeKeyValue;
    }

    public String getUrl() {
        return url;
    }
}
