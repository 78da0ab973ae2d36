package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.panelmore.R;

import java.util.ArrayList;
import java.util.List;

/** First row of a shared camera's settings list: who shared it (the name arrives after the list is built). */
public class ShareOwnerItem extends BaseCameraFunc2 {

    public String shareName;

    public ShareOwnerItem() {
        super(-1);
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    @Override
    public String getId() {
        return "share_owner";
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        String title = context.getString(R.string.ty_share_beshared);
        items.add(ItemBuilder.buildTextItem(getId(), shareName == null ? title : title + " " + shareName));
        return items;
    }
}
