/*
 * Lists theme choices, each holding one int returned by getResId: -1 for DEFAULT and a color
 * resource id for BLACK_VIEW_PAGER.
 */
package com.tuya.smart.uispecs.component.dialog.bean;

import com.tuya.smart.uispecs.component.dialog.R;

public enum ThemeColor {
    //枚举主色系
    DEFAULT(-1),
    BLACK_VIEW_PAGER(R.color.uispecs_lighting_view_pager_bg_color),
    SCENE_VIEW_PAGER(0x10);

    /**
     * Public and mutable, so assigning it changes the value seen by every user of that constant.
     */
    public int res;

    ThemeColor(int res) {
        this.res = res;
    }

    public int getResId() {
        return res;
    }
}
