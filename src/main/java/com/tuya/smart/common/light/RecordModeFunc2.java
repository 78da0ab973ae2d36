/*
 * Settings section for the SD-card record mode. It holds a title row, one selectable row per
 * RecordMode with the current mode marked, and a spacer. The current mode comes from the device
 * manager as a DP string. Choosing a row parses the mode back out of the row id and hands it to
 * the manager's setRecordMode.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.devicecontrol.mode.RecordMode;
import com.tuya.smart.ipc.old.panelmore.R;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.old.panelmore.adapter.item.NormaItem;
import com.tuya.smart.ipc.old.panelmore.func.ICameraFunc;

import java.util.ArrayList;
import java.util.List;

public class RecordModeFunc2 extends BaseCameraFunc {
    @Override
    public String getId() {
        return "FuncRecordModel";
    }

    public RecordModeFunc2(ITuyaMqttCameraDeviceManager iTuyaMqttCameraDeviceManager) {
        super(iTuyaMqttCameraDeviceManager);
    }

    @Override
    public boolean isSupported() {
        // Returns false when no device manager is set. When dqqdbpp() is true, both bdbdqdq() and
        // qqdbbpp() must also be true. Otherwise the result is a second dqqdbpp() call.
        ITuyaMqttCameraDeviceManager iTuyaMqttCameraDeviceManager = this.deviceManager;
        if (iTuyaMqttCameraDeviceManager == null) {
            return false;
        }
        if (iTuyaMqttCameraDeviceManager.dqqdbpp()) {
            return this.deviceManager.bdbdqdq() && this.deviceManager.qqdbbpp();
        } else {
            return this.deviceManager.dqqdbpp();
        }
    }

    public Object getCurrentMode() {
        // Declared as Object, but buildItems casts the value to String, so the manager must return
        // a String or buildItems throws ClassCastException.
        return this.deviceManager.qdbdddp();
    }

    public String getTitle(Context context) {
        return context.getString(R.string.ipc_sdcard_record_mode_txt);
    }

    @Override
    public List<IDisplayableItem> buildItems(Context context) {
        List arrayList = new ArrayList();
        // The title row has an empty id.
        arrayList.add(PanelItemFactory.createTextItem("", getTitle(context)));
        String[] strArr = new String[]{context.getString(R.string.ipc_sdcard_record_mode_ctns), context.getString(R.string.ipc_sdcard_record_mode_event)};
        RecordMode[] recordModeArr = new RecordMode[]{RecordMode.CONTINUOUS_RECORD, RecordMode.EVENT};
        NormaItem.LOCATE[] locateArr = new NormaItem.LOCATE[]{NormaItem.LOCATE.START, NormaItem.LOCATE.END};
        String str = (String) getCurrentMode();
        // Runs forwards, so the order is title, CONTINUOUS_RECORD (START), EVENT (END), then the
        // spacer.
        for (int length = 0; length < strArr.length; length++) {
            // A row is marked selected when its mode's DP value ends with the current mode string.
            // Row ids join getId() and the enum name, for example FuncRecordModelEVENT.
            arrayList.add(PanelItemFactory.createLocateItem(getId() + recordModeArr[length].name(), strArr[length], locateArr[length], recordModeArr[length].getDpValue().endsWith(str)));
        }
        arrayList.add(new SpaceDisplayItem());
        return arrayList;
    }

    /**
     * Any operate type triggers the update. Example: FuncRecordModelEVENT minus the 15-character
     * func id leaves EVENT, which becomes RecordMode.EVENT. A suffix that is not a RecordMode name
     * makes valueOf throw IllegalArgumentException.
     */
    @Override
    public void onOperate(String str, ICameraFunc.OPERATE_TYPE operate_type, boolean z, Handler handler) {
        // item ids are the func id followed by the RecordMode name
        this.deviceManager.setRecordMode(RecordMode.valueOf(str.substring(getId().length(), str.length())));
    }
}
