package com.tuya.smart.common.light;

import com.tuya.smart.ipc.panelmore.R;

/** Settings row of a shared camera that removes the share; a tap asks before removing it. */
public class ShareNoteItem extends BaseCameraFunc2 {

    public ShareNoteItem(int id) {
        super(id);
    }

    @Override
    public int getTitleResId() {
        return R.string.device_confirm_removeshare;
    }
}
