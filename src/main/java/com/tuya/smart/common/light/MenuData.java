// The image picker menu's rows (label shown, value answered) read from the options JS passes.
package com.tuya.smart.common.light;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Each row pairs the label shown in the menu with the value answered when it is picked, and
 * getLabels and getValues keep the same order, so index i of one matches index i of the other.
 */
public class MenuData {

    public static class Item {
        public final String label;
        public final String value;

        Item(String label, String value) {
            this.label = label;
            this.value = value;
        }
    }

    private final List<Item> items = new ArrayList<>();
    public Item cancelItem;

    /**
     * Rows come out as photo, library, then each custom button in array order; cancel is kept
     * apart in cancelItem and never enters items. Example: no takePhoto key, a null library title
     * and one custom button give two rows, "Take Photo…" then that button, with cancel "Cancel".
     */
    public static MenuData fromMap(ReadableMap map) {
        MenuData data = new MenuData();
        data.add(map, "takePhotoButtonTitle", "Take Photo…", "photo");
        data.add(map, "chooseFromLibraryButtonTitle", "Choose from Library…", "library");
        if (MapUtils.hasKey(map, "customButtons")) {
            ReadableArray buttons = map.getArray("customButtons");
            for (int i = 0; i < buttons.size(); i++) {
                ReadableMap button = buttons.getMap(i);
                data.items.add(new Item(button.getString("title"), button.getString("name")));
            }
        }
        data.cancelItem = new Item(MapUtils.hasKey(map, "cancelButtonTitle")
                ? map.getString("cancelButtonTitle") : "Cancel", "cancel");
        return data;
    }

    /**
     * An absent key adds the default label, a key set to null leaves the row out, and a string
     * uses the given text.
     */
    private void add(ReadableMap map, String key, String fallback, String value) {
        if (!map.hasKey(key)) {
            items.add(new Item(fallback, value));
        } else if (!map.isNull(key)) {
            items.add(new Item(map.getString(key), value));
        }
    }

    public List<String> getLabels() {
        List<String> labels = new ArrayList<>();
        for (Item item : items) labels.add(item.label);
        return labels;
    }

    public List<String> getValues() {
        List<String> values = new ArrayList<>();
        for (Item item : items) values.add(item.value);
        return values;
    }
}
