/*
 * Keeps a fixed list of fully qualified class names, filled once when the class loads, and checks
 * membership by exact, case-sensitive string match.
 */
package com.tuya.smart.common.light;

import java.util.ArrayList;
import java.util.List;

public class ActivityWhitelist {
    public static List<String> sAllowedActivities = new ArrayList<String>();

    static {
        sAllowedActivities.add("com.tuya.smart.jsbridge.base.webview.WebViewActivity");
        sAllowedActivities.add("com.tuya.smart.jsbridge.base.webview.WebViewFragment");
        sAllowedActivities.add("com.tuya.smart.tuyamall.MallFragment");

    }

    /**
     * A null name returns false.
     */
    public static boolean isAllowedActivity(String name){
        return sAllowedActivities.contains(name);
    }

}
