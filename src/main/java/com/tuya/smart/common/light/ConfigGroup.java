// A named group of configuration items, registered in ComponentRegistry2 and read by key.
package com.tuya.smart.common.light;

import java.util.LinkedHashMap;
import java.util.Map;

public class ConfigGroup {
    private final Map<String, ConfigItem> items = new LinkedHashMap<>();

    public ConfigItem getItem(String key) {
        return items.get(key);
    }

    public void putItem(String key, ConfigItem item) {
        items.put(key, item);
    }

    public Map<String, ConfigItem> getItems() {
        return items;
    }
}
