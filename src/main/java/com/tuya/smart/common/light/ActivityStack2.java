/*
 * Keeps a process-wide list of weak references to activities, newest last, so code can find the
 * top activity or finish them all without holding them in memory. Push adds an activity once,
 * remove drops every entry for it, and the finish-all path walks from the top down before clearing
 * the list.
 */
package com.tuya.smart.common.light;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class ActivityStack2 {

    public static ArrayList<WeakReference<Activity>> activityStack = new ArrayList<>();

    public static void pushActivity(Activity activity) {
        // The loop compares referents by identity, so pushing an activity already in the list does
        // nothing.
        for (WeakReference<Activity> ref : activityStack) {
            if (ref != null && ref.get() == activity) {
                return;
            }
        }
        WeakReference weakReference = new WeakReference(activity);
        if (activityStack.indexOf(weakReference) == -1) {
            activityStack.add(weakReference);
        }
    }

    public static Activity getTopActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        // Returns null when the list is empty or the newest activity has already been collected.
        return activityStack.get(activityStack.size() - 1).get();
    }

    public static void exit() {
        finishAllActivities();
    }

    public static boolean isStackEmpty(){
        return activityStack.isEmpty();
    }

    public static void removeActivity(Activity activity) {
        if (isStackEmpty()) {
            return;
        }

        ArrayList<WeakReference<Activity>> deleteList = new ArrayList<>();

        // Matches are gathered first and removed after the loop, so the list is not changed while
        // it is being read.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            WeakReference<Activity> ref = activityStack.get(i);
            if (ref != null && ref.get() == activity) {
                deleteList.add(ref);
            }
        }

        activityStack.removeAll(deleteList);
        deleteList.clear();
    }

    public static void finishAllActivities() {
        String finishActivity = "finishActivity, stack size: " + activityStack.size();
        if (activityStack.size() == 0) {
            return;
        }

        try {
            for (int i = activityStack.size() - 1; i >= 0; i--) {
                // If the list has shrunk to i entries during the walk, it returns before reading
                // index i, and the final clear is skipped.
                if (activityStack.size() == i) {
                    return;
                }
                WeakReference<Activity> r = activityStack.get(i);
                // Cleared references and activities that are already finishing are skipped.
                if (r != null && r.get() != null && !r.get().isFinishing()) {
                    r.get().finish();
                }
            }

            activityStack.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
