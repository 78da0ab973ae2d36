/*
 * Backs a camera's settings screen: it builds an ordered list of setting functions once at
 * construction, turns the supported ones into display rows on request, passes row clicks to them,
 * and runs device actions such as remove, rename, restart and PIR mode changes. Results and redraw
 * requests reach the screen as numeric messages on the handler passed in. Device events arrive
 * through onEventMainThread and become further messages. The funcs list is the shared state:
 * initFuncs fills it, buildItems reads it, and the share and rename paths update entries in it.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.devicecontrol.mode.PIRMode;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.old.panelmore.bean.ShareInfoBean;
import com.tuya.smart.ipc.old.panelmore.func.ICameraFunc;
import com.tuya.smart.ipc.old.panelmore.model.ICameraSettingModel;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

public class CameraSettingModel extends CameraPanelModel implements ICameraSettingModel {
    public AbsDeviceService deviceService;
    /**
     * Cleared and refilled by buildItems rather than replaced, so getDisplayItems always returns
     * this same list instance.
     */
    public List<IDisplayableItem> displayItems = new ArrayList<>();
    /**
     * Setting functions in display order; initFuncs appends to it without clearing, so each call
     * adds a full set.
     */
    public List<ICameraFunc> funcs = new ArrayList<>();
    public PIRMode pirMode = null;
    /**
     * True only when the product's UI info type is exactly "RN"; stays false if the bean, product
     * or UI info is missing.
     */
    public boolean isRnUi;

    public ResourceShareBusiness resourceShareBusiness = new ResourceShareBusiness();

    public CameraSettingModel(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        // Must run before initFuncs, which reads isRnUi to decide whether the camera feature rows
        // are added.
        if (deviceBean != null && deviceBean.getProductBean() != null && deviceBean.getProductBean().getUiInfo() != null) {
            isRnUi = "RN".equals(deviceBean.getProductBean().getUiInfo().getType());
        }
        if (deviceService == null)
            deviceService = (AbsDeviceService) ServiceLocator3.getServiceRegistry().getService(AbsDeviceService.class.getName());
        // Field initializers have already run by now, so funcs and resourceShareBusiness exist
        // when initFuncs uses them.
        initFuncs();
    }

    @Override
    public void refreshDeviceStatus() {
        if (mqttManager != null) {
            mqttManager.queryDeviceStatus(true);
        }
    }

    @Override
    public void removeDevice() {
        if (null == mqttManager.getDevice()) {
            return;
        }

        // The flag is set and the event is posted before the request returns, so listeners hear of
        // the removal even if it then fails.
        removing = true;
        TuyaSmartSdk.getEventBus().post(new DeviceRemovedEvent());
        mqttManager.getDevice().removeDevice(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(1201, code, error);
            }

            @Override
            public void onSuccess() {
                mHandler.sendEmptyMessage(1200);
                if (deviceService != null) {
                    deviceService.onDeviceRemoved(getDevId());
                }
            }
        });
    }

    @Override
    public void renameDevice(String name) {
        // Only a failure is reported, as 1205; success sends nothing, and the shown name changes
        // through refreshDeviceName.
        mqttManager.getDevice().renameDevice(name, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(1205, code, error);
            }

            @Override
            public void onSuccess() {

            }
        });
    }

    @Override
    public int getCurrentPirValue() {
        // Accepts the PIR value in any type: Integer 3 gives 3, null gives 0, the string "2" is
        // parsed to 2, and a non-numeric string makes parseInt throw and yields 0.
        try {
            Object obj = mqttManager.getPirValue();
            if (obj instanceof Integer) {
                return (int) obj;
            } else if (obj == null) {
                return 0;
            } else {
                return Integer.parseInt(String.valueOf(obj));
            }
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void removeSharedDevice() {
        // Same flow and the same 1200 and 1201 codes as removeDevice, but through the share
        // service, so the screen handles both removals alike.
        removing = true;
        TuyaSmartSdk.getEventBus().post(new DeviceRemovedEvent());
        resourceShareBusiness.removeSharedResource(getDevId(), new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                resultError(1201, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                mHandler.sendEmptyMessage(1200);
                if (deviceService != null) {
                    deviceService.onDeviceRemoved(getDevId());
                }
            }
        });
    }

    @Override
    public void refreshDeviceName() {
        if (deviceBean != null) {
            // Only the first DeviceNameFunc is updated; shared and TOSEECamera devices have none,
            // so no redraw is sent for them.
            for (ICameraFunc aFuncList : funcs) {
                if (aFuncList instanceof DeviceNameFunc) {
                    ((DeviceNameFunc) aFuncList).setDeviceName(deviceBean.getName());
                    mHandler.sendEmptyMessage(1203);
                    break;
                }
            }
        }
    }

    @Override
    public String getDeviceName() {
        return deviceBean.getName();
    }

    @Override
    public void onDestroy() {
        resourceShareBusiness.onDestroy();
        resourceShareBusiness = null;
        super.onDestroy();
    }

    @Override
    public void onEventMainThread(CameraNotifyModel event) {
        // The parent sees every event first; only these four actions get extra handling here.
        super.onEventMainThread(event);
        if (event.getAction() == CameraNotifyModel.ACTION.FIRMWARE_UPGRADE) {
            handleFirmwareUpgrade(event);
        } else if (event.getAction() == CameraNotifyModel.ACTION.PIR) {
            handlePir(event);
        } else if (event.getAction() == CameraNotifyModel.ACTION.MOTION_TRACKING) {
            handleMotionTracking(event);
        } else if (event.getAction() == CameraNotifyModel.ACTION.CLOUD_STORAGE) {
            mHandler.sendEmptyMessage(1203);
        }
    }

    /**
     * The order of the adds is the row order later built by buildItems. With no device bean, funcs
     * stays empty and the list holds only the spacer row.
     */
    public final void initFuncs() {

        if (deviceBean == null) {
            return;
        }
        if (deviceBean.getIsShare()) {
            funcs.add(new ShareFunc());
            funcs.add(new EquipmentInfoItem(1208));
            funcs.add(new EchoSettingItem(1209, deviceBean));
            funcs.add(new BasicFeatureListFunc(1210));
            funcs.add(new HelpFeedbackItemGroup(1214));
            funcs.add(new RemoveDeviceFunc(1217));
            // The owner lookup is asynchronous; on success applyShareName fills the ShareFunc row
            // and asks for a redraw, while a failure leaves the row as created.
            resourceShareBusiness.findResourceOwner(getDevId(), new Business.ResultListener<ShareInfoBean>() {
                @Override
                public void onSuccess(BusinessResponse businessResponse, ShareInfoBean shareFoundInfoBean, String s) {
                    applyShareName(shareFoundInfoBean);
                }

                @Override
                public void onFailure(BusinessResponse businessResponse, ShareInfoBean shareFoundInfoBean, String s) {

                }
            });
        } else if ("TOSEECamera".equals(deviceBean.getUiName())) {
            funcs.add(new CancelConnectFunc(1216));
        } else {
            funcs.add(new DeviceNameFunc(getDeviceName(), 1206));
            funcs.add(new ShareMenuItem(1207));
            funcs.add(new EquipmentInfoItem(1208));
            funcs.add(new EchoSettingItem(1209, deviceBean));
            // Camera feature rows need one of these UI names or an RN UI, and the device online at
            // construction; going online later adds nothing unless initFuncs runs again.
            if (("commonCamera".equals(deviceBean.getUiName())
                    || "CameraPbList".equals(deviceBean.getUiName())
                    || isRnUi)
                    && deviceBean.getIsOnline()) {
                funcs.add(new FaceRecognitionItem(mqttManager, 1227));
                funcs.add(new AlarmSettingFunc(mqttManager, 1226));
                funcs.add(new NightModeFunc(mqttManager, 1219));
                funcs.add(new BasicFeatureListFunc(1210));
                funcs.add(new PirSwitchFunc(1220, mqttManager));
                funcs.add(new SoundCheckFunc2(1218, mqttManager));
                funcs.add(new MotionDetectionSettingItem(1211, mqttManager));
                funcs.add(new SettingItemFunc(1213, new SdCardSettingItem(1213, mqttManager)));
                funcs.add(new RingSettingItem(1221, mqttManager));
                funcs.add(new MotionTrackingSettingItem(1222, mqttManager));
            }
            ValueAddedServicesItem item = new ValueAddedServicesItem(1223, mqttManager);
            funcs.add(item);
            funcs.add(new HelpFeedbackItemGroup(1214));
            funcs.add(new FirmwareUpgradeFunc(1025, ipcOtaManager));
            funcs.add(new CancelConnectFunc(1216));
            funcs.add(new RestartDeviceItem(1225, mqttManager));
        }
    }

    @Override
    public void onFuncClick(String funcId) {
        // Matches the id exactly and does not stop at the first match, so every function with that
        // id gets the click, always with checkStatus false.
        for (ICameraFunc func : funcs) {
            if (func.getId().equals(funcId)) {
                func.onOperate(funcId, ICameraFunc.OPERATE_TYPE.CLICK, false, mHandler);
            }
        }
    }

    @Override
    public void setPirMode(PIRMode pirMode) {
        this.pirMode = pirMode;
    }

    public final void applyShareName(ShareInfoBean infoBean) {
        for (ICameraFunc func : funcs) {
            if (func instanceof ShareFunc) {
                ((ShareFunc) func).setValue(infoBean.getShareName());
                mHandler.sendEmptyMessage(1203);
                break;
            }
        }
    }

    public final void handleMotionTracking(CameraNotifyModel event) {
        // Status 2 sends 2091, any other status 2092; handlePir maps the same way to 2089 and
        // 2090.
        if (event.getStatus() == 2) {
            mHandler.sendEmptyMessage(2091);
        } else {
            mHandler.sendEmptyMessage(2092);
        }
    }

    public final void handlePir(CameraNotifyModel event) {
        if (event.getStatus() == 2) {
            mHandler.sendEmptyMessage(2089);
        } else {
            mHandler.sendEmptyMessage(2090);
        }
    }

    public final void handleFirmwareUpgrade(CameraNotifyModel event) {
        // Only REQUEST_STATUS is acted on, passing the event data on as 2081; other sub-actions
        // are ignored.
        switch (event.getSubAction()) {

            case REQUEST_STATUS:
                resultSuccess(2081, event.getData());
                break;

        }
    }

    @Override
    public List<IDisplayableItem> getDisplayItems() {
        //refresh function Configuration information
        buildItems();
        return displayItems;
    }

    @Override
    public void setOption(boolean isCn) {
        if (mqttManager != null) {
            mqttManager.updateOption(isCn);
        }
    }

    public final void buildItems() {
        // A spacer row comes first; isSupported is asked on every build, so rows can appear or
        // vanish as device capabilities change.
        displayItems.clear();
        displayItems.add(new SpaceDisplayItem());
        for (ICameraFunc func : funcs) {
            if (func.isSupported()) {
                displayItems.addAll(func.buildItems(mContext));
            }
        }
    }

    @Override
    public void checkFirmwareUpgrade() {
        if (null != ipcOtaManager) {
            ipcOtaManager.requestUpgradeInfo();
        }
    }

    @Override
    public void applyPirMode() {
        // Without a prior setPirMode, 1202 is sent instead of a device command.
        if (null != pirMode)
            mqttManager.setPirMode(pirMode);
        else {
            mHandler.sendEmptyMessage(1202);
        }
    }

    /** After the device's update: the rename row shows the new name. */
    @Override
    public void handleOperateSuccess() {
        refreshDeviceName();
    }

    /** On return to the list: the device's name and firmware state are asked for again, then the list is redrawn. */
    @Override
    public void refreshSettings() {
        refreshDeviceName();
        checkFirmwareUpgrade();
        mHandler.sendEmptyMessage(1224);
    }

    /** Restart of the camera (RestartDeviceItem, shown when the camera supports reboot), through its DP channel. */
    @Override
    public void restartDevice() {
        if (mqttManager != null) {
            // Nothing is sent when there is no MQTT manager.
            mqttManager.putSettingValue("reboot", true);
        }
    }

    @Override
    public void openCloudUrl(String url) {
        PanelRouter.openUrl(mContext, url);
    }
}
