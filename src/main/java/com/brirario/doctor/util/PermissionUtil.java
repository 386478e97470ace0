/*
 * Asks for a set of runtime permissions in one system dialog, limited to those not yet granted,
 * with an optional toast explaining why.
 */
package com.brirario.doctor.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    /**
     * Requests the permissions not granted yet, showing the rationale first when the system says
     * the user should be told why.
     */
    public static void checkAndRequestPermissions(Activity activity, String[] permissions, String rationale, int requestCode) {
        List<String> missing = new ArrayList<>();
        boolean explain = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
                // With |=, a single permission that needs a rationale is enough to show the toast.
                explain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        if (missing.isEmpty()) {
            // When everything is granted, nothing is requested and the activity gets no permission
            // callback.
            return;
        }
        if (explain) {
            // The toast only appears alongside the system dialog; the request does not wait for
            // it.
            ToastUtil.showShortToast(rationale);
        }
        // Only the missing permissions go into the request; the result arrives in the activity's
        // onRequestPermissionsResult under requestCode.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), requestCode);
    }
}
