/*
 * Small view animations: a rotation between two angles, and a scale-in and scale-out pair that
 * also toggle visibility.
 */
package com.brirario.doctor.util;

import android.animation.ObjectAnimator;
import android.view.View;

public class AnimationUtil {

    private static final int SCALE_DURATION = 200;

    public static void rotate(View view, int duration, int fromDegrees, int toDegrees) {
        // The "rotation" property drives setRotation, and the animation starts at fromDegrees
        // whatever the view's current angle is.
        ObjectAnimator.ofFloat(view, "rotation", fromDegrees, toDegrees).setDuration(duration).start();
    }

    /**
     * Shows the view, growing it from nothing.
     */
    public static void scaleIn(View view) {
        view.setVisibility(View.VISIBLE);
        // The scale is zeroed before the animation starts, so the view does not flash at full size
        // for a frame after it becomes visible.
        view.setScaleX(0f);
        view.setScaleY(0f);
        view.animate().scaleX(1f).scaleY(1f).setDuration(SCALE_DURATION).start();
    }

    /**
     * Shrinks the view to nothing, then hides it.
     */
    public static void scaleOut(final View view) {
        // The visibility change waits for the end action, so the shrink stays visible; GONE then
        // also frees the view's layout space.
        view.animate().scaleX(0f).scaleY(0f).setDuration(SCALE_DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
            }
        }).start();
    }
}
