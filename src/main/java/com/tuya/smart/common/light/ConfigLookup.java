/*
 * Reads a single setting for a component: each method looks up a ConfigGroup by component id in
 * ComponentRegistry2, then a ConfigItem by key. It returns "" or false when either lookup misses.
 * Most methods go through findItem to the item's PanelConfigBean and return the field their body
 * reads, e.g. getTitle returns getKey() and isLocked returns getVisible(). isEnabled and isDefault
 * read the ConfigItem directly.
 */
package com.tuya.smart.common.light;

public abstract class ConfigLookup {

    public static String getTitle(String componentId, String itemKey) {
        PanelConfigBean item = findItem(componentId, itemKey);
        // Returns the bean's key, or "" when the item or its panel is missing.
        return item != null ? item.getKey() : "";
    }

    public static String getSubtitle(String componentId, String itemKey) {
        PanelConfigBean item = findItem(componentId, itemKey);

        return item != null ? item.getUrl() : "";
    }


    /**
     * Reads isSelected on the ConfigItem itself, not on its panel bean, so it works even when the
     * item has no panel.
     */
    public static boolean isEnabled(String componentId, String itemKey) {
        ConfigGroup group = ComponentRegistry2.getInstance().getComponent(componentId);
        if (group != null) {
            ConfigItem configItem = group.getItem(itemKey);
            return configItem != null && configItem.isSelected();
        }
        return false;
    }

    public static boolean isVisible(String componentId, String itemKey) {
        PanelConfigBean item = findItem(componentId, itemKey);
        return item != null && item.getSelectable();
    }

    public static boolean isLocked(String componentId, String itemKey) {
        PanelConfigBean item = findItem(componentId, itemKey);
        return item != null && item.getVisible();
    }

    public static boolean isSelected(String componentId, String itemKey) {
        PanelConfigBean item = findItem(componentId, itemKey);
        return item != null && item.getRemovable();
    }

    public static String getIcon(String componentId, String itemKey) {
        PanelConfigBean item = findItem(componentId, itemKey);

        return item != null ? item.getTitle() : "";
    }

    /**
     * Also reads the ConfigItem directly, and returns its isVisible flag.
     */
    public static boolean isDefault(String componentId, String itemKey) {
        ConfigGroup group = ComponentRegistry2.getInstance().getComponent(componentId);
        if (group != null) {
            ConfigItem configItem = group.getItem(itemKey);
            return configItem != null && configItem.isVisible();
        }
        return false;
    }

    /**
     * Returns null when the group is missing, the key is absent, or the item has no panel. Every
     * panel-based getter treats each of these cases as missing.
     */
    public static PanelConfigBean findItem(String componentId, String itemKey) {
        PanelConfigBean item = null;
        ConfigGroup group = ComponentRegistry2.getInstance().getComponent(componentId);
        if (group != null) {
            ConfigItem configItem = group.getItem(itemKey);
            if (configItem != null) {
                item = configItem.getPanel();
            }
        }
        return item;
    }

    public static String getLabel(String componentId, String itemKey) {
        PanelConfigBean item = findItem(componentId, itemKey);

        return item != null ? item.getSubtitle() : "";
    }

    public static boolean isHidden(String componentId, String itemKey) {
        PanelConfigBean item = findItem(componentId, itemKey);
        return item != null && item.getChecked();
    }
}
