package com.tuya.smart.activator.ui.body.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the open pages of the pairing flow, in the order they were created.
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
