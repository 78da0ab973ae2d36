/*
 * Maps each lighting toolbar icon to a drawable resource id. Enum constants are single shared
 * instances, so calling setResId or writing the public resId changes the icon for every user of
 * that constant for the rest of the process.
 */
package com.tuya.smart.uispecs.component.toolbar;

import com.tuya.smart.uispecs.component.lighting.R;

public enum LightToolbarIcon {
    LIGHTING_ADD(R.drawable.uispecs_toolbar_add),
    LIGHTING_BOTTOM_ARROW(R.drawable.uispecs_toolbar_bottom_arrow),
    LIGHTING_MORE(R.drawable.uispecs_toolbar_more),
    LIGHTING_FILTER(R.drawable.uispecs_toolbar_filter),
    LIGHTING_MANAGE(R.drawable.uispecs_toolbar_manage),
    ;

    public int resId;

    LightToolbarIcon(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
