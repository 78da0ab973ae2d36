/*
 * A plain display item that carries only an id and a title, both set once in the constructor.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

public class SimpleDisplayItem2 implements IDisplayableItem{

    public String title;
    public String itemId;

    public SimpleDisplayItem2(String id,String title){
        this.itemId = id;
        this.title = title;

    }


    public String getTitle() {
        return title;
    }


    @Override
    public String getId() {
        return itemId;
    }

    @Override
    public boolean updateValues(Object[] values) {
        // Always returns false and keeps its fields unchanged, whatever values are passed.
        return false;
    }


}
