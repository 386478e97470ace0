/*
 * Holds an upload's result as two Strings, a message and a safe key value, which can be read
 * through the public fields or the getter and setter pairs.
 */
package com.brirario.doctor.entity;

public class UploadServiceResult {
    public String message;
    public String safeKeyValue;

    public String getMessage() {
        return message;
    }

    public String getSafeKeyValue() {
        return safeKeyValue;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSafeKeyValue(String safeKeyValue) {
        this.safeKeyValue = safeKeyValue;
    }
}
