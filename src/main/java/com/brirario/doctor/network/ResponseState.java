/*
 * Generic envelope every API reply is parsed into: data holds the typed payload, status the
 * numeric code and message the text.
 */
package com.brirario.doctor.network;

public class ResponseState<T> {

    private T data;
    private int status;
    private String message;

    /**
     * Accessor names differ from field names (getMes reads message, getResult reads data); a
     * converter mapping JSON by field name uses data, status and message.
     */
    public String getMes() {
        return message;
    }

    public T getResult() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public void setMes(String message) {
        this.message = message;
    }

    public void setResult(T data) {
        this.data = data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "ResponseState{" +
                "result=" + data +
                ", status=" + status +
                ", mes='" + message + '\'' +
                '}';
    }
}
