/*
 * Supplies the rows of one camera's recording-mode settings screen and routes taps on them. The
 * constructor calls initFunctions, which fills functions with a tips toggle followed by the
 * record-mode function. getDisplayItems rebuilds items from those functions on every call. operate
 * forwards a row action, with the shared handler, to the first function whose id matches. A
 * RECORD_MODEL notification is turned into message 1203 on that handler.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.panelmore.R;
import com.tuya.smart.ipc.panelmore.model.ICameraRecordModeModel;

import java.util.ArrayList;
import java.util.List;

public class CameraRecordModePresenter extends BaseCameraModel implements ICameraRecordModeModel {
    public List<IDisplayableItem> items = new ArrayList<>();
    public List<ICameraFunc> functions = new ArrayList<>();

    public CameraRecordModePresenter(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
        initFunctions();
    }

    @Override
    public List<IDisplayableItem> getDisplayItems() {
        refreshItems();
        return items;
    }

    //==================================================================
    //                          event
    //==================================================================
    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        super.onEventMainThread(cameraNotifyModel);
        switch (cameraNotifyModel.getAction()) {
            case RECORD_MODEL:
                mHandler.sendEmptyMessage(1203);
                break;
        }
    }

    /**
     * items is cleared and refilled in place, so getDisplayItems returns the same list object each
     * time. The check on index 0 needs initFunctions to have run first, because get(0) on an empty
     * list would throw.
     */
    public final void refreshItems() {
        items.clear();

        // items are only shown while the first function is available
        if (functions.get(0).isSupported()) {
            for (ICameraFunc func : functions) {
                if (func.isSupported()) {
                    items.addAll(func.buildItems(mContext));
                }
            }
        }
    }

    public final void initFunctions() {
        ToggleSettingItem iii = new ToggleSettingItem(-1);
        iii.setValue(R.string.ipc_sdcard_record_mode_tips);
        functions.add(iii);
        functions.add(new RecordModeFunc(118, deviceManager));
    }

    @Override
    public void operate(String id, ICameraFunc.OPERATE_TYPE type, boolean check) {
        for (ICameraFunc func : functions) {
            // A prefix match also counts, and the loop stops at the first hit, so list order
            // decides which function receives an id that several functions could match.
            if (func.getId().equals(id) || id.startsWith(func.getId())) {
                func.onOperate(id, type, check, mHandler);
                break;
            }
        }
    }
}
