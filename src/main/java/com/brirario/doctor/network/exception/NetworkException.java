package com.brirario.doctor.network.exception;

/**
 * A response whose envelope status is not 200: the message is the server's text and the code its
 * status.
 */
public class NetworkException extends ApiException {

    public NetworkException(String message) {
        super(message);
    }
}
