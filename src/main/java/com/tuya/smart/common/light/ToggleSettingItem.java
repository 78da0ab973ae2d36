/*
 * Settings entry that renders as a single title row; it reports itself as supported while checked
 * is true, which it is from construction.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

public class ToggleSettingItem extends BaseCameraFunc2 {
    public int value;
    public boolean checked;

    public ToggleSettingItem(int titleResId) {
        super(titleResId);
        this.checked = true;
    }

    public void setValue(int value) {
        this.value = value;
    }

    /**
     * Returns value, not the id passed to the constructor, so setValue must be given a string
     * resource before buildItems resolves the title.
     */
    @Override
    public int getTitleResId() {
        return value;
    }

    @Override
    public boolean isSupported() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> itemList = new ArrayList<>();
        IDisplayableItem titleItem = ItemBuilder.buildTitleItem(getId(), context.getString(getTitleResId()));
        itemList.add(titleItem);
        return itemList;
    }
}
