// Page tracker: keeps the business data attached to the current page.
package com.tuya.android.tracker.core;

import java.util.Map;

public class ActivityTracker {

    private static final ActivityTracker INSTANCE = new ActivityTracker();

    private volatile Map<String, Object> businessMap;

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public Map<String, Object> getBusinessMap() {
        return businessMap;
    }

    public void setBusinessMap(Map<String, Object> businessMap) {
        this.businessMap = businessMap;
    }
}
