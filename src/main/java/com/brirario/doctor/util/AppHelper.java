/*
 * Static helpers that work through the application context, so no activity is needed. They cover
 * string and drawable lookup and the default shared preferences. They also load images through
 * Picasso, with a plain, fitted, circle or rounded-corner variant. The string-url loaders pass
 * through load, which turns an empty url into null.
 */
package com.brirario.doctor.util;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;

import com.brirario.doctor.UserApplication;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

/**
 * Resources, preferences and image loading through the application context.
 */
public class AppHelper {

    public static String getString(int resId) {
        // Resolved against the application instance, so it can be called from code that holds no
        // context.
        return UserApplication.getInstance().getString(resId);
    }

    public static Drawable getDrawable(int resId) {
        // The drawable is resolved with the application context, so theme-dependent attributes
        // come from the application theme rather than an activity's.
        return ContextCompat.getDrawable(UserApplication.getInstance(), resId);
    }

    private static SharedPreferences prefs() {
        // All four preference accessors read and write this one default preferences file, so keys
        // must be unique across the app.
        return PreferenceManager.getDefaultSharedPreferences(UserApplication.getInstance());
    }

    public static String getPrefString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putPrefString(String key, String value) {
        // apply writes to disk in the background, but a getPrefString straight after already sees
        // the new value in memory.
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getPrefBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putPrefBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    // An empty url would make Picasso throw; null just clears the view.
    private static RequestCreator load(String url, ImageView view) {
        return Picasso.with(view.getContext()).load(TextUtils.isEmpty(url) ? null : url);
    }

    public static void loadImage(String url, ImageView view) {
        load(url, view).into(view);
    }

    public static void loadLargeImage(String url, ImageView view) {
        // fit waits until the view is measured and resizes to its bounds; centerCrop then fills
        // the view, cutting off the overflow.
        load(url, view).fit().centerCrop().into(view);
    }

    public static void loadLocalImage(Uri uri, ImageView view) {
        // Local uris skip the empty-url check, so the caller must pass a real uri.
        Picasso.with(view.getContext()).load(uri).into(view);
    }

    public static void loadCircleImage(String url, ImageView view) {
        load(url, view).transform(new CropCircleTransformation()).into(view);
    }

    public static void loadCircleImage(Uri uri, ImageView view) {
        Picasso.with(view.getContext()).load(uri).transform(new CropCircleTransformation()).into(view);
    }

    public static void loadRoundedImage(String url, ImageView view) {
        // The corner radius is 5dp converted to pixels for this screen; the second argument is a
        // margin of 0.
        load(url, view).transform(new RoundedCornersTransformation(MediaUtil.dpToPx(view.getContext(), 5), 0)).into(view);
    }
}
