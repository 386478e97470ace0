package com.brirario.doctor.entity;

/**
 * Answer to a case request: type is true when the request was accepted.
 */
public class MessageResultBean {

    private boolean type;

    public boolean isType() {
        return type;
    }
}
