// Section title row of the old panel settings list.
package com.tuya.smart.common.light;

import com.tuya.smart.ipc.old.panelmore.adapter.item.NormaItem;

public class TextItem2 extends NormaItem {
    /** A title row has no values to update. */
    @Override
    public boolean updateValues(Object[] values) {
        return false;
    }
}
