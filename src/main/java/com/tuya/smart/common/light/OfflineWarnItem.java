/*
 * A switch row in the camera settings for the offline warning. offlineVisible, given at
 * construction, decides whether the row is shown, and warnShown holds the switch position used
 * when the row is built. Toggling does nothing to a device; it only posts the new value to the
 * handler under the inherited messageCode.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.panelmore.R;

import java.util.ArrayList;
import java.util.List;

public class OfflineWarnItem extends BaseCameraFunc2 {
    public boolean offlineVisible;

    public boolean warnShown;
    public OfflineWarnItem(int id, boolean isSupport, boolean warnShown) {
        super(id);
        offlineVisible = isSupport;
        this.warnShown = warnShown;
    }

    /**
     * Keeps the stored position in step, so a later buildItems call draws the switch correctly.
     */
    public void setWarnShown(boolean shown) {
        warnShown = shown;
    }

    @Override
    public int getTitleResId() {
        return R.string.ty_activator_off_line_warn;
    }

    @Override
    public boolean isSupported() {
        return offlineVisible;
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        items.add(ItemBuilder.buildSwitchItem(getId(), context.getString(getTitleResId()),
                NormaItem.LOCATE.MIDDLE, warnShown));
        return items;
    }

    @Override
    public void onOperate(String name, ICameraFunc.OPERATE_TYPE operateType, boolean values, Handler handler) {
        // Every operate type is forwarded; the name argument is ignored.
        handler.sendMessage(MessageFactory.create(messageCode, values));
    }
}
