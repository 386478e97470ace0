// Stands in for com.umeng.analytics.MobclickAgent (Umeng analytics, an outside service): a local stand-in that
// measures how long each screen stays resumed and writes it to the log instead of sending it anywhere.
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {

    private static final Map<String, Long> resumedAt = new HashMap<>();

    public static synchronized void onResume(Context context) {
        resumedAt.put(context.getClass().getName(), SystemClock.elapsedRealtime());
    }

    public static synchronized void onPause(Context context) {
        Long start = resumedAt.remove(context.getClass().getName());
        if (start != null) {
            Log.d("MobclickAgent", context.getClass().getSimpleName() + " resumed for "
                    + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }
}
