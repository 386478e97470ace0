package com.brirario.doctor.util;

public class MaskUtil {

    /**
     * Replaces the characters from start (inclusive) to end (exclusive) with '*', e.g. a mobile
     * number with 3, 7 gives 138****5678.
     */
    public static String maskRange(String s, int start, int end) {
        if (s == null || s.length() <= start) {
            return s;
        }
        StringBuilder sb = new StringBuilder(s);
        for (int i = start; i < Math.min(end, s.length()); i++) {
            sb.setCharAt(i, '*');
        }
        return sb.toString();
    }
}
