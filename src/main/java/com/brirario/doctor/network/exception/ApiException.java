package com.brirario.doctor.network.exception;

/**
 * The error every request reports to its subscriber: a message fit to show the user and a code,
 * which is the envelope status for failures the server reported.
 */
public class ApiException extends RuntimeException {
    private int code;

    public ApiException(String message) {
        super(message);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
