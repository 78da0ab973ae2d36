/*
 * Builds the settings items for a camera's panel and keeps them in step with device notifications.
 * The constructor first fills cameraFuncs from the device bean, then derives displayItems from the
 * funcs that report themselves supported. A notification on the main thread either patches one
 * item by id, or rebuilds the whole list and reports the outcome with code 120 for success or 119
 * for an error. A patch posts message 112 to the handler only when the item's value changed. Item
 * positions (single, start, end) are recomputed after every rebuild.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.camera.devicecontrol.mode.NightStatusMode;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.old.panelmore.adapter.item.NormaItem;
import com.tuya.smart.ipc.old.panelmore.func.ICameraFunc;
import com.tuya.smart.ipc.old.panelmore.model.ICameraFuncModel;

import java.util.ArrayList;
import java.util.List;

public class CameraFuncModel2 extends CameraPanelModel implements ICameraFuncModel {
    public List<IDisplayableItem> displayItems = new ArrayList<>();
    public List<ICameraFunc> cameraFuncs = new ArrayList<>();

    public CameraFuncModel2(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);

        // Order matters here: refreshDisplayItems reads cameraFuncs, so the funcs must exist
        // before the first rebuild.
        buildCameraFuncs();
        refreshDisplayItems();
    }

    @Override
    public List<IDisplayableItem> getDisplayItems() {
        // Each call rebuilds the list in place and returns the same list object, so a caller
        // holding an earlier result sees it cleared and refilled.
        refreshDisplayItems();
        return displayItems;
    }

    @Override
    public void onEventMainThread(CameraNotifyModel notifyModel) {
        String logText = "CameraFuncModel onEventMainThread " + notifyModel;
        super.onEventMainThread(notifyModel);
        switch (notifyModel.getAction()) {
            case SLEEP:
            case FRAME_DIRECTION:
            case INDICATOR_LIGHT:
            case WATERMARK:
            case WDR:
                // When getStatus() returns 1, only the item whose id equals the enum name is
                // updated. When it returns 2, the list is rebuilt so the item shows its current
                // state, and error 119 is reported.
                if (notifyModel.getStatus() == 1) {
                    updateItemValue(notifyModel.getAction().name(), new Object[]{notifyModel.getData()});
                } else if (notifyModel.getStatus() == 2) {
                    refreshDisplayItems();
                    resultError(119, notifyModel.getErrorCode(), (String) notifyModel.getData());
                }
                break;
            case IR_NIGHT_VISION_MODE:
                // The list is rebuilt whatever the status, before the result is reported; a status
                // other than 1 or 2 only rebuilds.
                refreshDisplayItems();
                if (notifyModel.getStatus() == 1) {
                    resultSuccess(120, null);
                } else if (notifyModel.getStatus() == 2) {
                    resultError(119, notifyModel.getErrorCode(), (String) notifyModel.getData());
                }
                break;
            case CALIBRATION:
                // Calibration only reports the outcome and leaves the displayed items as they are.
                if (notifyModel.getStatus() == 1) {
                    resultSuccess(120, null);
                } else if (notifyModel.getStatus() == 2) {
                    resultError(119, notifyModel.getErrorCode(), (String) notifyModel.getData());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Appends to cameraFuncs without clearing it, and the order of the adds is the order in which
     * the funcs' items appear in displayItems.
     */
    public final void buildCameraFuncs() {
        // With no device bean, cameraFuncs stays empty and displayItems holds only the spacer.
        if (deviceBean == null) {
            return;
        }
        // A shared device gets at most the call-mode entry, and the device-controlling funcs are
        // added only when the device is not shared.
        if (deviceBean.getIsShare()) {
            if (!"TOSEECamera".equals(deviceBean.getUiName())) {
                IpcConfigStore ipcConfigStore = new IpcConfigStore(mContext, getDevId());
                // The call-mode entry is added only when the stored callmode_count is exactly 2; a
                // missing value defaults to -1 and so leaves it out.
                int countCallMode = ipcConfigStore.getInt("callmode_count", -1);
                if (countCallMode == 2)
                    cameraFuncs.add(new CallModeFunc(121, deviceBean.getDevId()));
            }
        } else {
            cameraFuncs.add(new BatteryLockFunc(mqttManager));
            cameraFuncs.add(new HibernateMenuFunc(mqttManager));
            cameraFuncs.add(new IndicatorLightFunction(mqttManager));
            cameraFuncs.add(new PictureFlipFunc(mqttManager));
            cameraFuncs.add(new WdrFunc(mqttManager));
            cameraFuncs.add(new WdrItemFunc(mqttManager));
            if (!"TOSEECamera".equals(deviceBean.getUiName())) {
                IpcConfigStore ipcConfigStore = new IpcConfigStore(mContext, getDevId());
                int countCallMode = ipcConfigStore.getInt("callmode_count", -1);
                if (countCallMode == 2)
                    cameraFuncs.add(new CallModeFunc(121, deviceBean.getDevId()));
            }
            cameraFuncs.add(new VolumeFunc(122, mqttManager));
            cameraFuncs.add(new FrameFunc(mqttManager, 109));
            cameraFuncs.add(new BasicCalibrationFunc(mqttManager));
        }
    }

    @Override
    public ICameraFunc findFuncById(String id) {
        // Returns the first func whose id equals the given id, or null when none matches, which
        // includes an empty list.
        for (ICameraFunc cameraFunc : cameraFuncs) {
            if (cameraFunc.getId().equals(id)) {
                return cameraFunc;
            }
        }
        return null;
    }

    public final void refreshDisplayItems() {
        // Rebuilt from scratch every time. It always starts with a spacer, and only funcs whose
        // isSupported() returns true contribute items.
        displayItems.clear();
        displayItems.add(new SpaceDisplayItem());

        for (ICameraFunc cameraFunc : cameraFuncs) {
            if (cameraFunc.isSupported()) {
                displayItems.addAll(
                        cameraFunc.buildItems(mContext));
            }
        }
        updateItemLocations();
    }

    /**
     * Only the first and last NormaItem get a location. With three items, the first becomes START,
     * the last becomes END, and the middle one keeps whatever location it already had. Entries
     * that are not NormaItem, such as the spacer, are skipped.
     */
    public final void updateItemLocations() {
        List<NormaItem> items = new ArrayList<>();
        for (IDisplayableItem dp : displayItems) {
            if (dp instanceof NormaItem) {
                items.add((NormaItem) dp);
            }
        }

        int size = items.size();
        if (size == 0) {
            return;
        } else if (size == 1) {
            items.get(0).setLocation(NormaItem.LOCATE.SINGLE);
        } else {
            items.get(0).setLocation(NormaItem.LOCATE.START);
            items.get(items.size() - 1).setLocation(NormaItem.LOCATE.END);

        }
    }

    public final void updateItemValue(String itemId, Object[] args) {
        boolean updated = false;
        // Only the first item with a matching id is updated, and itemId must be non-null because
        // equals is called on it. Message 112 is sent only when updateValues reports a change, so
        // an unchanged value or an unknown id sends nothing.
        for (IDisplayableItem item : displayItems) {
            if (itemId.equals(item.getId())) {
                updated = item.updateValues(args);
                break;
            }
        }

        if (updated) {
            mHandler.sendEmptyMessage(112);
        }
    }

    @Override
    public void setNightStatusMode(NightStatusMode nightStatusMode) {
        // Passes the mode straight to the MQTT manager without touching the display items; the
        // list is rebuilt in the IR_NIGHT_VISION_MODE branch of onEventMainThread.
        mqttManager.setNightStatusMode(nightStatusMode);
    }
}
