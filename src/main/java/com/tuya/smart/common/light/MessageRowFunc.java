// Base of the detection settings rows whose tap only posts a message (the screen's handler opens the page): one
// button row titled by getTitleResId().
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;

import java.util.ArrayList;
import java.util.List;

public abstract class MessageRowFunc extends AbstractCameraFunc {

    /**
     * The what code sent on every tap; it is public and not final, so it can be changed after
     * construction.
     */
    public int messageWhat;

    protected MessageRowFunc(ITuyaMqttCameraDeviceManager deviceManager, int messageWhat) {
        super(deviceManager);
        this.messageWhat = messageWhat;
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        // A single button row with the title only, an empty second text, middle position and no
        // check status.
        items.add(ItemBuilder.buildButtonMessageItem(getId(), context.getString(getTitleResId()), "",
                NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return items;
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE type, boolean checked, Handler handler) {
        // id, type and checked are ignored: every tap sends only an empty message with
        // messageWhat, so the handler must not be null.
        handler.sendEmptyMessage(messageWhat);
    }
}
