/*
 * Storage permission, image cropping and dp conversion. The permission checked and requested
 * depends on the Android version, through READ_IMAGES. Cropping hands the image to UCrop, and the
 * result comes back in the activity's onActivityResult.
 */
package com.brirario.doctor.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.yalantis.ucrop.UCrop;

import java.io.File;

public class MediaUtil {

    /**
     * The permission result arrives in the activity's onRequestPermissionsResult under this code.
     */
    private static final int REQUEST_STORAGE = 111;
    /** What lets the app read pictures: from Android 13 on, READ_EXTERNAL_STORAGE is never granted. */
    public static final String READ_IMAGES = Build.VERSION.SDK_INT >= 33
            ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;

    public static boolean needsStoragePermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, READ_IMAGES) != PackageManager.PERMISSION_GRANTED;
    }

    public static void requestStoragePermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{READ_IMAGES}, REQUEST_STORAGE);
    }

    /**
     * Square crop; the result comes back to the activity under UCrop.REQUEST_CROP (69).
     */
    public static void cropImage(Uri source, Activity activity) {
        // The aspect ratio is 1:1.
        cropImage(source, activity, UCrop.REQUEST_CROP, 1, 1);
    }

    public static void cropImage(Uri source, Activity activity, int requestCode, int aspectX, int aspectY) {
        // A timestamped name gives each crop its own file in the cache directory, so a new crop
        // does not overwrite an earlier result; the system may clear these files.
        Uri destination = Uri.fromFile(new File(activity.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg"));
        UCrop.of(source, destination).withAspectRatio(aspectX, aspectY).start(activity, requestCode);
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 5dp at density 2.75 is 13.75,
        // plus 0.5 is 14.25, which gives 14.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
