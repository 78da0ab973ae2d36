// Clickable text row of the old panel settings list, fixed at construction.
package com.tuya.smart.common.light;

import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

public class SimpleItem implements IDisplayableItem {
    public final String id;
    public String text;

    public SimpleItem(String id, String text) {
        this.id = id;
        this.text = text;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    /** A String first value replaces the text; true when it changed. */
    @Override
    public boolean updateValues(Object[] values) {
        if (values != null && values.length >= 1 && values[0] instanceof String) {
            String value = (String) values[0];
            if (!value.equals(text)) {
                text = value;
                return true;
            }
        }
        return false;
    }
}
