package com.tuya.smart.common.light;

import com.tuya.android.tracker.core.ActivityTracker;

import java.util.ArrayList;
import java.util.List;

public class DeviceConfigPageFilter {

    /**
     * Fully qualified class names matched by exact string equality.
     */
    public static List<String> configPageClasses = new ArrayList<>();

    static {
        configPageClasses.add("com.tuya.smart.deviceconfig.base.fragment.ConfigProgressFragment");
        configPageClasses.add("com.tuya.smart.deviceconfig.base.activity.DeviceConfigAndResultActivity");
    }

    /**
     * check whether clazz is a config page class while the tracker has no business map
     *
     * @param clazz page class name
     * @return true: config page class and no business map
     */
    public static boolean isUntrackedConfigPage(String clazz) {
        return configPageClasses.contains(clazz) && ActivityTracker.getInstance().getBusinessMap() == null;
    }

    public static boolean isConfigPage(String clazz) {
        // Unlike isUntrackedConfigPage, this ignores the tracker's business map.
        return configPageClasses.contains(clazz);
    }
}
