/*
 * Static read helpers that look up a ConfigItem by group and item name through the
 * ComponentRegistry2 singleton and return one of its attributes, or a fixed fallback when the
 * group or item is missing. Every getter calls findItem afresh, so each read goes back to the
 * registry and nothing is cached here. The fallbacks differ by attribute: strings become "",
 * isEnabled and isActive become true, isFlagged becomes false, the level is 7, the interval is 10
 * and the properties are null.
 */
package com.tuya.smart.common.light;

import java.util.Map;

public abstract class ConfigAccessor {
    /**
     * Returns null when the group is not registered or the item is absent. For "alltype" it
     * returns null only if both oper and maint are missing. The name is compared with equals on
     * the literal, so a null itemName is handed on to the plain getItem branch.
     */
    public static ConfigItem findItem(String groupName, String itemName) {
        ConfigGroup component = ComponentRegistry2.getInstance().getComponent(groupName);
        ConfigItem item = null;
        if (component != null) {
            // "alltype" prefers the "oper" item and falls back to "maint"
            if ("alltype".equals(itemName)) {
                item = component.getItem("oper");
                if (item == null) {
                    item = component.getItem("maint");
                }
            } else {
                item = component.getItem(itemName);
            }
        }
        return item;
    }

    public static String getString(String str, String str2) {
        ConfigItem findItem = findItem(str, str2);
        return findItem != null ? findItem.getString() : "";
    }

    public static boolean isEnabled(String str, String str2) {
        ConfigItem findItem = findItem(str, str2);
        // An unknown item counts as enabled, so a missing entry never turns a feature off.
        return findItem != null ? findItem.isEnabled() : true;
    }

    public static String getDescription(String str, String str2) {
        ConfigItem findItem = findItem(str, str2);
        return findItem != null ? findItem.getDescription() : "";
    }

    public static int getLevel(String str, String str2) {
        ConfigItem findItem = findItem(str, str2);
        if (findItem != null) {
            return findItem.getLevel();
        }
        // A missing item reads as level 7 rather than 0, so callers cannot tell absence apart from
        // a real level of 7.
        return 7;
    }

    public static boolean isActive(String str, String str2) {
        ConfigItem findItem = findItem(str, str2);
        return findItem != null ? findItem.isActive() : true;
    }

    public static int getInterval(String str, String str2) {
        ConfigItem findItem = findItem(str, str2);
        if (findItem != null) {
            return findItem.getInterval();
        }
        // A missing item yields an interval of 10.
        return 10;
    }

    public static String getTitle(String str, String str2) {
        ConfigItem findItem = findItem(str, str2);
        return findItem != null ? findItem.getTitle() : "";
    }

    public static String getValue(String str, String str2) {
        ConfigItem findItem = findItem(str, str2);
        return findItem != null ? findItem.getValue() : "";
    }

    public static boolean isFlagged(String str, String str2) {
        ConfigItem findItem = findItem(str, str2);
        return findItem != null ? findItem.isFlagged() : false;
    }

    public static String getTag(String str, String str2) {
        ConfigItem findItem = findItem(str, str2);
        return findItem != null ? findItem.getTag() : "";
    }

    public static String getUrl(String str, String str2) {
        ConfigItem findItem = findItem(str, str2);
        return findItem != null ? findItem.getUrl() : "";
    }

    public static Map<String, String> getProperties(String str, String str2) {
        ConfigItem findItem = findItem(str, str2);
        // Unlike the string getters, this falls back to null rather than an empty value, so
        // callers must check for null before they use the map.
        return findItem != null ? findItem.getProperties() : null;
    }
}
