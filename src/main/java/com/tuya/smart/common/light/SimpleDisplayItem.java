/*
 * A fixed display item with an id and an index. updateValues ignores its argument and returns
 * false.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

public class SimpleDisplayItem implements IDisplayableItem {
    public String id;
    public int index;

    public SimpleDisplayItem(String id, int index) {
        this.id = id;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public boolean updateValues(Object[] value) {
        return false;
    }
}
