package com.tuya.smart.common.light;

// Keeps the icons (large and small) that the app's service notifications use.

import java.util.HashMap;
import java.util.Map;

public final class NotificationChannelConfig {
    public static final String KEY_PRIMARY_ICON = "primary_icon";
    public static final String KEY_SMALL_ICON = "small_icon";

    private static final Map<String, Integer> ICONS = new HashMap<>();

    private NotificationChannelConfig() {
    }

    public static synchronized void saveIconMap(Map<String, Integer> iconMap) {
        ICONS.clear();
        ICONS.putAll(iconMap);
    }
}
