/*
 * Toast helpers: the first two use the application context, so they work with no activity at hand;
 * showToast uses the caller's context.
 */
package com.brirario.doctor.util;

import android.content.Context;
import android.widget.Toast;

import com.brirario.doctor.UserApplication;

public class ToastUtil {

    public static void showShortToast(String message) {
        Toast.makeText(UserApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String message) {
        Toast.makeText(UserApplication.getInstance(), message, Toast.LENGTH_LONG).show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
