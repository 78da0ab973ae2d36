/*
 * Keeps a process-wide list of weak references to activities so all of them can be finished at
 * once without the list keeping them in memory. push adds an activity once, remove drops every
 * reference to one, and finishAll finishes the live ones from the last pushed down, then empties
 * the list.
 */
package com.tuya.smart.common.light;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class ActivityStack {

    /**
     * Static list in push order; references whose activity was collected stay here until removed,
     * and isEmpty counts them.
     */
    public static ArrayList<WeakReference<Activity>> activityRefs = new ArrayList<>();

    public static void push(Activity activity) {
        // The identity check means pushing the same activity twice leaves one entry.
        for (WeakReference<Activity> existingRef : activityRefs) {
            if (existingRef != null && existingRef.get() == activity) {
                return;
            }
        }
        WeakReference<Activity> activityRef = new WeakReference<>(activity);
        activityRefs.add(activityRef);
    }

    public static boolean isEmpty() {
        return activityRefs.isEmpty();
    }

    public static void remove(Activity activity) {
        if (isEmpty()) {
            return;
        }

        // References are gathered first and removed afterwards so the list is not changed while it
        // is walked.
        ArrayList<WeakReference<Activity>> activityRemoveRefs = new ArrayList<>();
        for (int i = activityRefs.size() - 1; i >= 0; i--) {
            WeakReference<Activity> activityRef = activityRefs.get(i);
            if (activityRef != null && activityRef.get() == activity) {
                activityRemoveRefs.add(activityRef);
            }
        }
        activityRefs.removeAll(activityRemoveRefs);
        activityRemoveRefs.clear();
    }

    public static void finishAll() {
        if (activityRefs.size() == 0) {
            return;
        }
        try {
            for (int i = activityRefs.size() - 1; i >= 0; i--) {
                // Stops without clearing if the size has dropped to exactly i, where get(i) would
                // be out of range.
                if (activityRefs.size() == i) {
                    return;
                }
                WeakReference<Activity> activityRef = activityRefs.get(i);
                if (activityRef != null
                        && activityRef.get() != null
                        && !activityRef.get().isFinishing()) {
                    activityRef.get().finish();
                }
            }
            activityRefs.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
