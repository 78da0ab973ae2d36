/*
 * Camera menu entry for sharing, identified by the id given at construction and titled
 * menu_title_share.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.ipc.old.panelmore.R;

/**
 * 分享
 */
public class ShareMenuItem extends AbstractCameraFunc2 {


    public ShareMenuItem(int id) {
        super(id);
    }

    @Override
    public int getTitleResId() {
        return R.string.menu_title_share;
    }
}
