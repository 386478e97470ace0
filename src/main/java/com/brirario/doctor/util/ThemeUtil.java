package com.brirario.doctor.util;

import android.content.Context;
import android.preference.PreferenceManager;

public class ThemeUtil {

    private static final String KEY_THEME = "theme";

    /**
     * The saved theme index, "-1" (default theme) to "7"; "-1" when none is saved.
     */
    public static String getSavedTheme(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_THEME, "-1");
    }
}
