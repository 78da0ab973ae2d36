/*
 * An ordered list of ItemStyleBuilder entries tied to an index. The list starts with room for two
 * items and grows as items are added. getItems returns the live list, so changes made by callers
 * show up here.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenuItems{
    public List<ItemStyleBuilder> items;
    public int index = 0;

    public SwipeMenuItems(SwipeMenuLayout layout,int index) {
        this.items = new ArrayList<>(2);
        this.index = index;
    }

    public void addItem(ItemStyleBuilder b) {
        items.add(b);
    }

    public int getIndex() {
        return index;
    }

    public List<ItemStyleBuilder> getItems() {
        return items;
    }
}
