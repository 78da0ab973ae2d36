package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * A camera settings entry that opens another screen (see BaseCameraFunc2), with the hooks its subclasses fill
 * in: the entry shows only while it is enabled and visible, its title is getTitleRes(), and its rows come from
 * createItems (by default one button row).
 */
public abstract class BaseSettingItem extends BaseCameraFunc2 {

    public BaseSettingItem(int messageCode) {
        super(messageCode);
    }

    /** Whether the device offers this setting. */
    public boolean isEnabled() {
        return true;
    }

    /** Whether the entry is shown in the device's current state. */
    public boolean isVisible() {
        return true;
    }

    /** The entry's title resource; 0 when the entry builds its own rows. */
    public int getTitleRes() {
        return 0;
    }

    @Override
    public int getTitleResId() {
        return getTitleRes();
    }

    @Override
    public boolean isSupported() {
        return isEnabled() && isVisible();
    }

    /** The entry's rows: one button row with its title. */
    public List<IDisplayableItem> createItems(Context context) {
        return super.buildItems(context);
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        return createItems(context);
    }
}
