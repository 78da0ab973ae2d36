/*
 * Presents siren-sound options for one camera. The constructor registers a SirenSoundFunc, and
 * each getDisplayItems call rebuilds the items from the functions that report support. User
 * operations go to the first matching function, and siren-sound notifications are passed on as
 * result 10009.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.panelmore.model.ICameraSelectSirenSoundModel;

import java.util.ArrayList;
import java.util.List;

public class CameraSirenSoundFuncModel extends BaseCameraModel implements ICameraSelectSirenSoundModel {
    public List<ICameraFunc> funcs = new ArrayList<>();
    public List<IDisplayableItem> displayItems = new ArrayList<>();

    public CameraSirenSoundFuncModel(Context context, SafeHandler handler, String deviceId) {
        super(context, deviceId, handler);
        initFuncs();
    }

    @Override
    public List<IDisplayableItem> getDisplayItems() {
        // The same list instance is cleared and refilled on every call, so a list returned earlier
        // changes as well.
        refreshItems();
        return displayItems;
    }

    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        super.onEventMainThread(cameraNotifyModel);
        switch (cameraNotifyModel.getAction()) {
            case SIREN_SOUND:
                resultSuccess(10009, cameraNotifyModel.getData());
                break;
        }
    }

    @Override
    public void selectItem(String item) {
        // An id that already contains "item_" anywhere is left alone, while "3" becomes "item_3".
        if (!item.contains("item_")) {
            item = "item_" + item;
        }
        deviceManager.onItemSelected(item);
    }


    public final void refreshItems() {
        displayItems.clear();
        for (ICameraFunc func : funcs) {
            if (func.isSupported()) {
                displayItems.addAll(func.buildItems(mContext));
            }
        }
    }

    public final void initFuncs() {
        funcs.add(new SirenSoundFunc(deviceManager));
    }

    @Override
    public void dispatchOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean checked) {
        for (ICameraFunc func : funcs) {
            // Prefix matching lets an id made of a function id plus a suffix reach that function.
            // Only the first match runs, and ids with no match are ignored.
            if (func.getId().equals(id) || id.startsWith(func.getId())) {
                func.onOperate(id, type, checked, mHandler);
                return;
            }
        }
    }

}
