/*
 * Camera settings entry for the SD card recording mode. isSupported asks the device manager
 * whether recording is available. buildItems shows a single row whose value is the label of the
 * mode matching the manager's current value. onOperate only sends a message to the handler. The
 * order argument goes to the superclass, while getOrder reports 0.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.mode.RecordMode;
import com.tuya.smart.camera.uiview.adapter.item.CheckClickItem;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.panelmore.R;

import java.util.ArrayList;
import java.util.List;

public class RecordModeFunc extends BaseCameraFunc2 {
    public ITuyaMqttCameraDeviceManager deviceManager;

    public RecordModeFunc(int order, ITuyaMqttCameraDeviceManager deviceManager) {
        super(order);
        this.deviceManager = deviceManager;
    }

    public int getOrder() {
        return 0;
    }

    @Override
    public boolean isSupported() {
        boolean unsupportRecord;
        // Without a device manager the entry is unsupported.
        if (deviceManager == null) {
            return false;
        }

        // When the first check holds, both of the further checks must also pass; otherwise only
        // the last check decides.
        if (deviceManager.dqqdbpp()) {
            unsupportRecord = !deviceManager.qqdbbpp() || !deviceManager.bdbdqdq();
        } else {
            unsupportRecord = !deviceManager.bdbdqdq();
        }
        return !(unsupportRecord);
    }

    @Override
    public String getId() {
        return "FuncRecordModel";
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();

        String[] recordModeStr = new String[]{context.getString(R.string.ipc_sdcard_record_mode_ctns),
                context.getString(R.string.ipc_sdcard_record_mode_event)};
        RecordMode[] recordModes = {RecordMode.CONTINUOUS_RECORD, RecordMode.EVENT};

        // A null value matches no mode and leaves the label empty, since equals with null returns
        // false.
        String recordModeId = (String) deviceManager.qdbdddp();
        String sdcardRecordMode = "";
        // The arrays are parallel, index 0 continuous and 1 event; the scan runs from the end and
        // stops at the first match, and no match leaves the text empty.
        for (int i = recordModeStr.length - 1; i >= 0; i--) {
            if (recordModes[i].getDpValue().equals(recordModeId)) {
                sdcardRecordMode = recordModeStr[i];
                break;
            }
        }
        list.add(ItemBuilder.buildButtonMessageItem(getId(),
                context.getString(R.string.ipc_sdcard_record_mode_settings),
                sdcardRecordMode,
                NormaItem.LOCATE.START,
                CheckClickItem.CHECK_STATUS.NONE, true));
        return list;
    }

    @Override
    public void onOperate(String flag, ICameraFunc.OPERATE_TYPE operateType, boolean booleanValue, Handler handler) {
        // Every operation sends the same empty message 118, whatever the flag, type or boolean.
        handler.sendEmptyMessage(118);
    }
}
