// One room row of the light group editor: the room, whether it is the checked room and whether it
// holds devices that can be grouped.
package com.tuya.smart.common.light;

import com.tuya.smart.home.sdk.bean.RoomBean;

public class AreaItem {
    private final RoomBean roomBean;
    private boolean checked;
    private boolean hasGroupDevice;

    public AreaItem(RoomBean roomBean) {
        this.roomBean = roomBean;
    }

    public RoomBean getRoomBean() {
        return roomBean;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isHasGroupDevice() {
        return hasGroupDevice;
    }

    public void setHasGroupDevice(boolean hasGroupDevice) {
        this.hasGroupDevice = hasGroupDevice;
    }
}
