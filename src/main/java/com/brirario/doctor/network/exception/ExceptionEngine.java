package com.brirario.doctor.network.exception;

import com.google.gson.JsonParseException;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * Turns whatever a request fails with into an ApiException. Codes from 1000 up are local ones, so
 * they never clash with an envelope status.
 */
public class ExceptionEngine {
    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int HTTP_ERROR = 1003;

    public static Throwable handleException(Throwable e) {
        // Failures the server reported keep its message and status; an ApiException passes
        // through unchanged, so handling it twice does no harm.
        if (e instanceof ApiException)
            return e;
        ApiException ex;
        if (e instanceof HttpException) {
            ex = new ApiException("网络错误(" + ((HttpException) e).code() + ")");
            ex.setCode(HTTP_ERROR);
        } else if (e instanceof JsonParseException) {
            ex = new ApiException("数据解析错误");
            ex.setCode(PARSE_ERROR);
        } else if (e instanceof IOException) {
            ex = new ApiException("网络连接失败，请检查网络");
            ex.setCode(NETWORK_ERROR);
        } else {
            ex = new ApiException("未知错误");
            ex.setCode(UNKNOWN);
        }
        ex.initCause(e);
        return ex;
    }
}
