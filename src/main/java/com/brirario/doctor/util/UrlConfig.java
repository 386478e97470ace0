package com.brirario.doctor.util;

public class UrlConfig {

    /**
     * Base URL of the API server, ending in "/". Set with the system property doctor.server.
     */
    public static String cdnUrl = System.getProperty("doctor.server", "http://127.0.0.1:8080/");
}
