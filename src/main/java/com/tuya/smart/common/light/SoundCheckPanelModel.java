/*
 * Panel model for sound detection settings. The constructor fills functions with a switch at index
 * 0 and a sensitivity function at index 1. operate routes a data point id to the first function
 * whose id matches it or prefixes it. Camera events become handler messages, and each getItems
 * call rebuilds the display items from the switch's support and sound-check state.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.old.panelmore.func.ICameraFunc;
import com.tuya.smart.ipc.old.panelmore.model.ISoundCheckModel;

import java.util.ArrayList;
import java.util.List;

public class SoundCheckPanelModel extends CameraPanelModel implements ISoundCheckModel {

    /**
     * Order matters: refreshItems treats index 0 as the switch whose support gates every other
     * item.
     */
    public List<ICameraFunc> functions = new ArrayList<>();
    public List<IDisplayableItem> items = new ArrayList<>();

    public SoundCheckPanelModel(Context context, SafeHandler mHandler, String devId) {
        super(context, devId, mHandler);
        initFuncs();
    }

    @Override
    public void operate(String dpId, ICameraFunc.OPERATE_TYPE operate_type, boolean bValue) {
        for (ICameraFunc function : functions) {
            // The first match wins and the prefix test also catches longer ids, so a function with
            // id "ab" would take dpId "abc"; an id matching no function is ignored.
            if (function.getId().equals(dpId) || dpId.startsWith(function.getId())) {
                function.onOperate(dpId, operate_type, bValue, mHandler);
                return;
            }
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel event) {
        String msg = "onEventMainThread : " + event;
        super.onEventMainThread(event);
        switch (event.getAction()) {
            case SOUND_SWITCH:
            case SOUND_SENSITIVITY:
                // For either sound action, 1678 is sent first, then 1679 when the status is 1, or
                // 1680 for any other status.
                mHandler.sendEmptyMessage(1678);
                if (event.getStatus() == 1) {
                    mHandler.sendEmptyMessage(1679);
                } else {
                    mHandler.sendEmptyMessage(1680);
                }
                break;
            default:
                break;
        }

    }

    public final void refreshItems() {
        // The list is cleared and rebuilt on every call, and the same list object is returned each
        // time, so callers see it change.
        items.clear();
        items.add(new SpaceDisplayItem());

        // Index 0 is the switch added first in initFuncs; if it is unsupported, only the spacer
        // item remains.
        ICameraFunc func = functions.get(0);
        if (func.isSupported()) {
            // when sound check is on, every supported function is shown; otherwise only the switch
            if (mqttManager.isSoundCheckOn()) {
                // This loop visits index 0 again, so the switch's items come first, followed by
                // each other supported function in list order.
                for (ICameraFunc function : functions) {
                    if (function.isSupported()) {
                        items.addAll(function.buildItems(mContext));
                    }
                }
            } else {
                items.addAll(func.buildItems(mContext));
            }
        }
    }

    public final void initFuncs() {
        // Calling this again appends a second pair, and operate would still reach only the first
        // pair.
        functions.add(new SoundCheckSwitchFunc(mqttManager));
        functions.add(new SoundSensitivityFunc3(mqttManager));
    }



    @Override
    public List<IDisplayableItem> getItems() {
        // Items are refreshed before returning, so they match the current state.
        refreshItems();
        return items;
    }
}
