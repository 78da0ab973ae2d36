/*
 * List item that holds an int value. updateValues ignores its data and always returns false.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.ipc.old.panelmore.adapter.item.NormaItem;

public class ProgressItem extends NormaItem {

    public int value;

    public int getValue() {
        return value;
    }

    @Override
    public boolean updateValues(Object[] data) {
        return false;
    }
}
