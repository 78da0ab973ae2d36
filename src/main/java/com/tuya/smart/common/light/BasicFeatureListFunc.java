/*
 * Feature-list entry that supplies its own title string and takes its id, item list and other
 * behaviour unchanged from AbstractCameraFunc2, which receives the constructor's int.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.ipc.old.panelmore.R;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.List;

public class BasicFeatureListFunc extends AbstractCameraFunc2 {
    public BasicFeatureListFunc(int i) {
        super(i);
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_basic_feature_list;
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        return super.buildItems(context);
    }
}
