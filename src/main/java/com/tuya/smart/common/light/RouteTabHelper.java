// Maps the tab ids that routes carry to the tab names of the main screen (assets/tab_config.json).
package com.tuya.smart.common.light;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The main screen's tabs are named as in tab_config.json ("lamp", "smart", "manage", "discover",
 * "scene", the ids of TabConfig2). Routes to "home" and deep-link hosts also use the older tab ids
 * "ty_device" (device list: LightGroupPresenter, ScanPresenter, FamilyInvitationPresenter),
 * "ty_scene" (LightingScenePresenter2) and "ty_scene_combination" (EditScheduleActivity); this
 * gives the tab name for either form, or null when the name stands for no tab.
 */
public final class RouteTabHelper {

    private static final Map<String, String> TABS = new HashMap<>();

    static {
        TABS.put("lamp", "lamp");
        TABS.put("smart", "smart");
        TABS.put("scene", "scene");
        TABS.put("manage", "manage");
        TABS.put("discover", "discover");
        TABS.put("ty_device", "lamp");
        TABS.put("ty_scene", "scene");
        TABS.put("ty_scene_combination", "smart");
    }

    private RouteTabHelper() {
    }

    /** The tab name for a route host or tab id, or null. */
    public static String getTab(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        return TABS.get(name);
    }
}
