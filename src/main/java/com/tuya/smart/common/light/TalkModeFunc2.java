/*
 * Builds the single talk-mode row for a camera settings list: it reads the stored "callmode" value
 * for the device and shows the two-way text when that value equals TalkModemode.DOUBLE's value,
 * and the one-way text otherwise.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.camera.devicecontrol.mode.TalkModemode;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.panelmore.R;

import java.util.ArrayList;
import java.util.List;

public class TalkModeFunc2 extends BaseCameraFunc2 {
    public String devId;

    public TalkModeFunc2(int funcId, String devId) {
        super(funcId);
        this.devId = devId;
    }

    @Override
    public int getTitleResId() {
        return R.string.ipc_basic_talkmode;
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        IpcConfigStore configStore = new IpcConfigStore(context, devId);
        // A missing key reads as -1, and a new IpcConfigStore is created on every build, so the
        // row reflects whatever value is stored when the list is built.
        boolean isTwoWay = TalkModemode.DOUBLE.getTalkValue() == configStore.getInt("callmode", -1);
        String valueText = isTwoWay ? context.getString(R.string.ipc_basic_talkmode_two) : context.getString(R.string.ipc_basic_talkmode_one);
        items.add(ItemBuilder.buildButtonMessageItem(this.getId(), context.getString(getTitleResId()), valueText,
                NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return items;
    }
}
