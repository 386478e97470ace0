/*
 * Keeps a process-wide list of live activities so other code can find or finish screens by class.
 * The list changes only through add and remove, so it is accurate only if activities call them.
 */
package com.brirario.doctor.activities;

import android.app.Activity;

import com.brirario.doctor.activities.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities alive now, in the order they were created.
 */
public class ActivityStack {

    private static final ActivityStack instance = new ActivityStack();

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return instance;
    }

    public void add(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Compares the exact runtime class, so subclasses do not match; returns the earliest-added
     * match, or null when none is found.
     */
    public Activity getActivity(Class<?> cls) {
        for (Activity activity : activities) {
            if (activity.getClass() == cls) {
                return activity;
            }
        }
        return null;
    }

    public void finishActivity(Class<?> cls) {
        // Iterates over a copy, so the list can change while activities are finishing (for example
        // through remove) without breaking the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every activity above the main screen, which stays to take the caller's tab switch.
     */
    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            // instanceof also spares subclasses of MainActivity.
            if (!(activity instanceof MainActivity)) {
                activity.finish();
            }
        }
    }
}
