/*
 * Keeps BaseItem objects in a HashMap keyed by each item's name, reachable both through the public
 * field and through getItems.
 */
package com.tuya.smart.common.light;

import java.util.HashMap;
import java.util.Map;

public class NamedItemMap {
    public HashMap<String, BaseItem> items;

    /**
     * The context argument is not used.
     */
    public NamedItemMap(ComponentContext context) {
        items = new HashMap<>();
    }

    public void addItem(BaseItem item) {
        // An item whose name is already present replaces the earlier one.
        items.put(item.getName(), item);
    }

    public Map<String, BaseItem> getItems() {
        return items;
    }
}
