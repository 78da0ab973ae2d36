/*
 * Camera function item whose title is always the equipment-information string; its resource id
 * goes unchanged to AbstractCameraFunc2.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.ipc.old.panelmore.R;

public class EquipmentInfoItem extends AbstractCameraFunc2{

    public EquipmentInfoItem(int resourceId) {
        super(resourceId);
    }

    @Override
    public int getTitleResId() {
        return R.string.ty_equipment_information;
    }

}
