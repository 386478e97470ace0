/*
 * Opens WebViewActivity with the given url and title passed as extras under the keys url and
 * title, which that activity must read with those exact keys.
 */
package com.brirario.doctor.network;

import android.content.Context;
import android.content.Intent;

import com.brirario.doctor.activities.WebViewActivity;

public class WebViewUtils {
    public static void load(Context context, final String url, final String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
