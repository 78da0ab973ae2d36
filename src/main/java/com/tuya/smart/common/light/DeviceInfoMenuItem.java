/*
 * A BaseCameraFunc2 menu entry, keyed by the caller's id, titled with the equipment-information
 * string resource.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.ipc.panelmore.R;

public class DeviceInfoMenuItem extends BaseCameraFunc2{

    public DeviceInfoMenuItem(int id) {
        super(id);
    }

    @Override
    public int getTitleResId() {
        return R.string.ty_equipment_information;
    }

}
