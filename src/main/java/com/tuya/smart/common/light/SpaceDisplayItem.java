/*
 * Spacer entry for a displayable-item list. Its id is a fixed constant, and updateValues ignores
 * its input and always returns false.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

public class SpaceDisplayItem implements IDisplayableItem {
    @Override
    public String getId() {
        return "ID_SPACE_ITEM";
    }

    @Override
    public boolean updateValues(Object[] values) {
        return false;
    }
}
