/*
 * Maps each general toolbar icon, from add and scan to back, close and security, to a drawable
 * resource id. Enum constants are single shared instances, so setResId or a write to the public
 * resId changes that icon everywhere it is read afterwards.
 */
package com.tuya.smart.uispecs.component.toolbar;

public enum ToolbarIcon {
    ADD(R.drawable.uispecs_menu_add),
    VOICE(R.drawable.uispecs_menu_voice),
    SCAN(R.drawable.uispecs_menu_scan),
    SETTING(R.drawable.uispecs_menu_setting),
    BACK(R.drawable.uispecs_menu_back),
    BACK_WHITE(R.drawable.uispecs_menu_back_white),
    CLOSE(R.drawable.uispecs_menu_close),
    EDIT(R.drawable.uispecs_menu_edit),
    ADD_PRIMARY_COLOR(R.drawable.uispecs_svg_add_26),
    IPC(R.drawable.uispecs_menu_ipc),
    SECURITY(R.drawable.uispecs_menu_security)
    ;

    public int resId;

    ToolbarIcon(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
