/*
 * Supplies a one-row list for the basic feature section of a settings screen. The row is a
 * check-click item titled from ipc_basic_feature_list and keyed by this section's id.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.panelmore.R;

import java.util.ArrayList;
import java.util.List;

public class BasicFeatureSection extends BaseCameraFunc2{
    public BasicFeatureSection(int id) {
        super(id);
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        // The subtitle is empty, the row sits in the middle position and it shows no check mark,
        // so it acts as a plain tappable row whose id maps a click back to this section.
        items.add(ItemBuilder.buildCheckClickItem(
                getId(),
                context.getString(getTitleResId()),
                "",
                NormaItem.LOCATE.MIDDLE,
                CheckClickItem.CHECK_STATUS.NONE,
                true));
        return items;

    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_basic_feature_list;
    }
}
