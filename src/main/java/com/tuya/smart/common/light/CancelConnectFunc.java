/*
 * Builds the cancel-connection section as a spacer followed by a plain label, whose id is the
 * inherited getId() and whose text is the localized title.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.ipc.old.panelmore.R;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

public class CancelConnectFunc extends AbstractCameraFunc2 {
    public CancelConnectFunc(int i) {
        super(i);
    }

    @Override
    public int getTitleResId() {
        return R.string.cancel_connect;
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new SpaceDisplayItem());
        arrayList.add(PanelItemFactory.createLabelItem(getId(), context.getString(getTitleResId())));
        return arrayList;
    }
}
