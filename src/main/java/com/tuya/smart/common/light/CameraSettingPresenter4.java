/*
 * Builds and maintains the camera settings page model for one device. It assembles an ordered list
 * of ICameraFunc entries grouped under ToggleSettingItem section headers, turns the supported ones
 * into display items on request, and routes switch and click actions back to them by id. The
 * constructor takes one of two paths: for an AP device it adds a fixed set of sections at once;
 * otherwise it starts three asynchronous lookups whose callbacks store results in fields and call
 * rebuildFuncs, which clears and refills the list from current state. Completed rebuilds, in-place
 * item updates, removals and camera events all report to the UI through mHandler messages.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.base.bean.ProductConfigBean;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.devicecontrol.ITuyaMqttCameraDeviceManager;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.bean.ThirdControlBean;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.ipc.panelmore.R;
import com.tuya.smart.ipc.panelmore.bean.ShareInfoBean;
import com.tuya.smart.ipc.panelmore.model.ICameraSettingModel;
import com.tuya.smart.panel.base.interactor.OffLineInteractor;
import com.tuya.smart.panel.base.interactor.bean.UpdateOffLineBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class CameraSettingPresenter4 extends BaseCameraModel implements ICameraSettingModel {
    /**
     * Flattened rows rebuilt from cameraFuncs on every getDisplayItems call. The same list
     * instance is returned each time, so a caller holding it sees it cleared and refilled on the
     * next call.
     */
    public List<IDisplayableItem> displayItems = new ArrayList<>();
    /**
     * Ordered setting entries. rebuildFuncs clears and refills this list. The refresh, share-info,
     * offline and operate methods search it by type or id, so they act on whatever entries the
     * latest rebuild produced.
     */
    public List<ICameraFunc> cameraFuncs = new ArrayList<>();
    /**
     * Filled only by fetchThirdControlList with controls whose attribute bit is set on the device,
     * then read by addThirdControlFuncs.
     */
    public ArrayList<ThirdControlBean> thirdControlList = new ArrayList<>();
    public ThirdPartyBusiness deviceModel = new ThirdPartyBusiness();
    public CameraConfigBusiness productConfigModel = new CameraConfigBusiness();
    public AbsDeviceService absDeviceService;
    public IpcConfigStore settingsStore;

    /**
     * Becomes true once the product's 4G renewal config is known, from cache or network. It is
     * passed to the ValueAddedServiceFunc built in addLowPowerFuncs.
     */
    public boolean has4gConfig = false;
    public OffLineInteractor offLineInteractor;
    /**
     * Both offline flags are written by interactor callbacks and read by addOfflineFuncs.
     * offlineEnabled also changes after a confirmed updateOfflineStatus.
     */
    public boolean offlineSupported = false;
    public boolean offlineEnabled = false;

    public CameraSettingPresenter4(Context context, SafeHandler handler, String devId) {
        super(context, devId, handler);
        // The service lookup may yield null; the removal callbacks check it before notifying.
        absDeviceService = (AbsDeviceService) ServiceLocator3.getServiceRegistry().getService(AbsDeviceService.class.getName());
        // The store is keyed by device id and is read for the AP-mode flag and the stored
        // call-mode count.
        settingsStore = new IpcConfigStore(mContext, this.getDevId());
        // The AP path builds the list directly without rebuildFuncs. It therefore gets no
        // device-info, share or other sections, and none of the asynchronous lookups run.
        if (isApDevice()) {
            addBasicFuncs();
            addAdvancedSettings();
            addMiscFuncs();
            addStorageFuncs();
            mHandler.sendEmptyMessage(1203);
        } else {
            // Each of these may trigger rebuildFuncs when its reply arrives, so the list can be
            // rebuilt several times, in whatever order the replies come back.
            fetchThirdControlList();
            initOfflineInteractor();
            fetchProductConfig();
        }
    }

    public final void initOfflineInteractor() {
        // The interactor is queried in two steps: first whether offline alerts are supported,
        // then, only if they are, the current status.
        offLineInteractor = new OfflineStatusInteractor(new OfflineStatusRepositoryImpl());
        offLineInteractor.isSupportOffline(getDevId(), new OffLineInteractor.IsSupportOffLineCallback() {
            @Override
            public void onSupportOffline(boolean isSupport) {
                offlineSupported = isSupport;

                // The list is rebuilt before the status request, so the offline section reflects
                // support even if the status reply never comes.
                rebuildFuncs();

                if (!isSupport) {
                    return;
                }

                // onDestroy sets offLineInteractor to null, so a support reply arriving after
                // destroy skips the status request.
                if (CameraSettingPresenter4.this.offLineInteractor != null) {
                    CameraSettingPresenter4.this.offLineInteractor.getOfflineStatus(getDevId(), new OffLineInteractor.OffLineStatusCallback() {
                        @Override
                        public void onOfflineStatus(boolean onlie) {
                            offlineEnabled = onlie;
                            rebuildFuncs();
                        }
                    });
                }
            }
        });
    }

    public final boolean isBaseStation(DeviceBean bean) {
        // A device counts as a base station purely by its UI name.
        return "ipcBaseStation".equals(bean.getUiName());
    }

    /**
     * Resolves the mesh id to a parent device in the home data cache and checks that parent's
     * product category. For example, a camera whose cached mesh parent has category "dvr" yields
     * true. A missing mesh id or an uncached parent yields false.
     */
    public final boolean isNvrOrDvr(DeviceBean bean) {
        String mid = bean.getMeshId();
        if (mid == null) {
            return false;
        }

        DeviceBean meshParent = TuyaHomeSdk.getDataInstance().getDeviceBean(bean.getMeshId());
        if (meshParent == null) {
            return false;
        }

        String category = meshParent.getProductBean().getCategory();

        return category.equals("nvr") || category.equals("dvr");
    }

    /**
     * Returns true only when a mesh id is set and resolves to a cached device. addOtherFuncs uses
     * this to hide the share entry.
     */
    public final boolean hasMeshParent(DeviceBean bean) {
        if (bean.getMeshId() == null) {
            return false;
        }

        DeviceBean meshParent = TuyaHomeSdk.getDataInstance().getDeviceBean(bean.getMeshId());
        if (meshParent == null) {
            return false;
        }

        return true;
    }

    public final boolean isNvrOrDvrByBean(DeviceBean bean) {
        // This applies only to beans with the base-station UI name. It looks up the bean's own
        // device id in the cache and checks the category for "nvr" or "dvr". Any other UI name, or
        // a cache miss, gives false.
        if ("ipcBaseStation".equals(bean.getUiName())) {
            DeviceBean meshParent = TuyaHomeSdk.getDataInstance().getDeviceBean(bean.getDevId());
            if (meshParent == null) {
                return false;
            }

            String category = meshParent.getProductBean().getCategory();

            return category.equals("nvr") || category.equals("dvr");
        }

        return false;
    }

    public final boolean isBatteryDevice(ITuyaMqttCameraDeviceManager cameraManager) {
        // The result is true only when dppdqpp is true and qdddqdp returns an Integer other than
        // 5. For example, 3 gives true and 5 gives false. A non-Integer value gives false.
        if (cameraManager.dppdqpp()) {
            Object batteryObj = cameraManager.qdddqdp();
            if (batteryObj instanceof Integer) {
                int battery = (Integer) batteryObj;
                return battery != 5;
            }
        }

        return false;
    }

    public final boolean isBatteryLow(ITuyaMqttCameraDeviceManager cameraManager) {
        // The result is false when pbqpppp is false. Otherwise a non-Integer from pbdppqq counts
        // as 0, so only a positive Integer gives true.
        if (!cameraManager.pbqpppp()) {
            return false;
        }
        int battery = 0;

        Object batteryObj = cameraManager.pbdppqq();
        if (batteryObj instanceof Integer) {
            battery = (Integer) batteryObj;
        }

        return battery > 0;
    }

    public final boolean hasAnyFeature(ITuyaMqttCameraDeviceManager cameraManager) {
        // The manager queries are checked in order and the method returns at the first one that is
        // true. It returns false only when every query is false. addAdvancedSettings uses the
        // result as the header's checked state.
        if (cameraManager.pqdqqbd()) {
            return true;
        }

        if (cameraManager.qbqppdq()) {
            return true;
        }
        if (cameraManager.bqddqpq()) {
            return true;
        }
        if (cameraManager.qdddbpp()) {
            return true;
        }
        if (cameraManager.qpppbpq()) {
            return true;
        }
        if (cameraManager.bdbqpbd()) {
            return true;
        }
        if (cameraManager.qdbpqqq()) {
            return true;
        }
        if (cameraManager.dddbppd()) {
            return true;
        }
        if (cameraManager.bdqbdpp()) {
            return true;
        }
        if (cameraManager.bpdpqqd()) {
            return true;
        }
        if (cameraManager.ddbdpqb()) {
            return true;
        }
        if (cameraManager.qbqdpqp()) {
            return true;
        }
        if (cameraManager.dddbqdq()) {
            return true;
        }
        if (cameraManager.dqqpqbq()) {
            return true;
        }
        if (cameraManager.pqdppqd()) {
            return true;
        }
        if (cameraManager.qbdpdpp()) {
            return true;
        }
        if (cameraManager.qqpqqbd()) {
            return true;
        }
        if (cameraManager.bbbdppp()) {
            return true;
        }
        if (cameraManager.dpddppb()) {
            return true;
        }
        if (cameraManager.qpqddpb()) {
            return true;
        }
        if (cameraManager.bqpdbqq()) {
            return true;
        }
        if (cameraManager.pqppqpd()) {
            return true;
        }
        if (cameraManager.bpbqbbq()) {
            return true;
        }
        return false;
    }

    public final boolean isApModeSupported() {
        // Returns false when the store is missing or the key was never written.
        return settingsStore != null &&
                settingsStore.getBoolean("mode_ap_support", false);
    }

    /**
     * 是否是ap 设备
     */
    public final boolean isApDevice() {
        // The string form of bqpbqbp is parsed as JSON. A parse failure, or a null value whose
        // toString throws inside the try, is logged and treated as not AP. A missing "is_ap" key
        // reads as 0. The device must also be locally online.
        Object cases = cameraManager.bqpbqbp();
        JSONObject jsonObject = null;
        try {
            jsonObject = JSON.parseObject(cases.toString());
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        if (null != jsonObject) {
            int isAp = jsonObject.getIntValue("is_ap");

            if (1 == isAp && device != null && device.getIsLocalOnline()) {
                return true;
            }

        }
        return false;
    }

    @Override
    public String getDevId() {
        // Returns null without a device; the constructor passes this value to IpcConfigStore.
        if (device != null) {
            return device.getDevId();
        }

        return null;
    }

    @Override
    public String getUUID() {
        if (device != null) {
            return device.getUuid();
        }

        return null;
    }

    @Override
    public void pausePlayback() {
        if (cameraManager != null) {
            // Without a camera manager this does nothing.
            cameraManager.pbpdpdp(true);
        }
    }

    @Override
    public void refreshDeviceName() {
        if (device == null) {
            return;
        }

        // Only the first DeviceNameItem is updated, and message 1203 is sent only when one exists.
        // The share layout has none, so this has no effect there.
        for (ICameraFunc item : cameraFuncs) {
            if (item instanceof DeviceNameItem) {
                DeviceNameItem deviceFunc = (DeviceNameItem) item;
                deviceFunc.setDeviceName(device.getName());
                mHandler.sendEmptyMessage(1203);
                break;
            }
        }
    }

    @Override
    public void refreshRoomName() {
        if (device == null) {
            return;
        }

        for (ICameraFunc item : cameraFuncs) {
            if (item instanceof DeviceNameItem) {
                String roomName = "";
                DeviceNameItem deviceFunc = (DeviceNameItem) item;

                // The room is looked up fresh on each call, and the name falls back to an empty
                // string when the device has no room.
                RoomBean roomBean = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(device.getDevId());
                if (roomBean != null) {
                    roomName = roomBean.getName();
                }

                deviceFunc.setRoomName(roomName);
                mHandler.sendEmptyMessage(1203);
                break;
            }
        }
    }

    @Override
    public void setStandbyMode() {
        if (cameraManager != null) {
            cameraManager.qqpdpbp(true);
        }
    }

    @Override
    public void removeDevice3() {
        // Nothing happens when bqpbddq returns null. Otherwise the removal flag is set and
        // DeviceRemovedEvent is posted before the request, so listeners hear of the removal even
        // if the request then fails and reports 1201.
        if (cameraManager.bqpbddq() == null) {
            return;
        }

        deviceRemoved = true;
        TuyaSmartSdk.getEventBus().post(new DeviceRemovedEvent());

        cameraManager.bqpbddq().removeDevice(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(1201, code, error);
            }

            @Override
            public void onSuccess() {
                // On success the UI is told first with 1200; the device service is then notified
                // if both it and the device exist.
                mHandler.sendEmptyMessage(1200);
                if (absDeviceService != null && device != null) {
                    absDeviceService.onDeviceRemoved(device.getDevId());
                }
            }
        });
    }

    @Override
    public void removeSharedDevice() {
        if (device == null) {
            return;
        }

        deviceRemoved = true;
        TuyaSmartSdk.getEventBus().post(new DeviceRemovedEvent());

        // This follows the same pattern as removeDevice3, but through the shared-resource request
        // on deviceModel: flag and event first, then 1201 on failure or 1200 plus the service
        // notice on success.
        deviceModel.removeSharedResource(device.getDevId(), new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean obj, String errorCode) {
                resultError(1201, response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean obj, String errorCode) {
                mHandler.sendEmptyMessage(1200);
                if (absDeviceService != null && device != null) {
                    absDeviceService.onDeviceRemoved(device.getDevId());
                }
            }
        });
    }

    public final void fetchThirdControlList() {
        // The list is rebuilt on failure too, so the page appears without the third-party section.
        deviceModel.getThirdPartyInfo(new Business.ResultListener<ArrayList<ThirdControlBean>>() {

            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<ThirdControlBean> bean, String apiName) {
                rebuildFuncs();
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<ThirdControlBean> bean, String apiName) {
                if (bean != null && bean.size() > 0) {
                    for (ThirdControlBean bean1 : bean) {
                        // A control is kept when its attribute bit is set in the device attribute
                        // mask. For example, attribute 5 with sign 2 gives 5 & 4 = 4, so it is
                        // kept; sign 1 gives 5 & 2 = 0, so it is dropped.
                        if (thirdControlList != null && (device.getAttribute() & (1 << bean1.getAttributeSign())) != 0) {
                            thirdControlList.add(bean1);
                        }
                    }
                }

                rebuildFuncs();
            }
        });
    }

    public final void rebuildFuncs() {
        // Clearing first means repeated rebuilds never stack entries. With no device the list
        // stays empty and no 1203 is sent.
        this.cameraFuncs.clear();

        if (device == null) {
            return;
        }

        // A shared device gets only the share layout. An owned device gets device info, then the
        // Tosee, base-station or full online set, then the other section.
        if (device.getIsShare()) {
            addShareFuncs();
        } else {
            addDeviceInfoFuncs();

            // The Tosee check runs before the base-station check. An owned device that matches
            // neither and is offline gets only the info and other sections.
            if (isTosee(device)) {
                addOnlineFuncs();
            } else if (isBaseStation(device)) {
                addBaseStationFuncs();
            } else if (inOnline()) {
                addThirdControlFuncs();
                addBasicFuncs();
                addAdvancedSettings();
                addMiscFuncs();
                addStorageFuncs();
                addAiFuncs();
                addLowPowerFuncs();
                addOfflineFuncs();
            }

            addOtherFuncs();
        }

        mHandler.sendEmptyMessage(1203);
    }

    public final void addThirdControlFuncs() {
        // The third-party section is hidden while the device is offline, and also when no controls
        // passed the attribute filter.
        if (!device.getIsOnline()) {
            return;
        }

        if (thirdControlList != null && thirdControlList.size() > 0) {
            cameraFuncs.add(new ThirdControlItem(-1, thirdControlList));
        }
    }

    public final void addLowPowerFuncs() {
        // Here the entry uses id 1223 and the fetched 4G flag; the base-station layout uses 1409
        // with false.
        cameraFuncs.add(new ValueAddedServiceFunc(1223, cameraManager, has4gConfig));
    }

    public final void addOfflineFuncs() {
        // The header uses id -1, and its checked state follows offlineSupported; the warning entry
        // also receives offlineEnabled.
        ToggleSettingItem offlineTitle = new ToggleSettingItem(-1);
        offlineTitle.setValue(R.string.ty_activator_off_line_warn);
        offlineTitle.setChecked(offlineSupported);
        cameraFuncs.add(offlineTitle);
        cameraFuncs.add(new OfflineWarnItem(1401, offlineSupported, offlineEnabled));
    }

    public final void addBasicFuncs() {
        ToggleSettingItem basicTitle = new ToggleSettingItem(-1);
        basicTitle.setValue(R.string.ipc_settings_page_basic_function_txt);
        cameraFuncs.add(basicTitle);

        // Entries are added in display order, and each decides later through isSupported whether
        // it shows.
        cameraFuncs.add(new HibernateFunction(cameraManager, 1227));
        cameraFuncs.add(new BasicFeatureSection(1210));
        cameraFuncs.add(new NightVisionItem(cameraManager, 1234));
        cameraFuncs.add(new NightVisionFunc(cameraManager, 1230));
        cameraFuncs.add(new DisplayAdjustSetting(cameraManager, 1111));
        cameraFuncs.add(new IndicatorLightItem(cameraManager, 1231));
        cameraFuncs.add(new SoundSettingItem(1235, cameraManager));
    }

    public final void addAdvancedSettings() {
        ToggleSettingItem item = new ToggleSettingItem(-1);
        item.setValue(R.string.ipc_setting_advanced_setting);
        // The header is checked when any of the advanced feature queries is true.
        boolean isChecked = hasAnyFeature(cameraManager);
        item.setChecked(isChecked);
        cameraFuncs.add(item);

        // The AP-mode entry exists only when the device store holds the "mode_ap_support" flag.
        if (isApModeSupported()) {
            cameraFuncs.add(new ApModeFunc(1215));
        }

        cameraFuncs.add(new CameraAlarmFeature(1211, cameraManager));
        cameraFuncs.add(new IntelligentAlarmItem(cameraManager, 1220));
        cameraFuncs.add(new ElectricityItem(cameraManager, 1219));
        cameraFuncs.add(new ChimeSettingProvider(cameraManager, 1226, false));
        cameraFuncs.add(new RotationHoverItem(cameraManager, 1112));
        cameraFuncs.add(new MotionTrackingItem(cameraManager, 1113));
        cameraFuncs.add(new RemoteRotationItem(cameraManager, 1114));
        cameraFuncs.add(new OnvifSettingItem(1410, cameraManager));
        cameraFuncs.add(new RemoteUnlockItem(1414, cameraManager));
    }

    public final void addAiFuncs() {
        ToggleSettingItem item = new ToggleSettingItem(-1);
        item.setValue(R.string.ipc_settings_ai);
        // The AI header's checked state comes from dqdpppd.
        boolean isChecked = cameraManager.dqdpppd();
        item.setChecked(isChecked);
        cameraFuncs.add(item);
        cameraFuncs.add(new AiSettingItem(cameraManager, 1229));
    }

    public final void addOnlineFuncs() {
        // A Tosee device gets these entries only while inOnline holds; otherwise the section is
        // empty.
        if (inOnline()) {
            cameraFuncs.add(new ElectricityItem(cameraManager, 1219));
            cameraFuncs.add(new BasicFeatureSection(1210));
            cameraFuncs.add(new IntelligentAlarmItem(cameraManager, 1220));
            cameraFuncs.add(new ToseeFeatureItem(cameraManager));
            cameraFuncs.add(new CameraAlarmFeature(1211, cameraManager));
            cameraFuncs.add(new SdCardSettingItem(1213, cameraManager));
        }
    }

    public final void addStorageFuncs() {
        ToggleSettingItem item = new ToggleSettingItem(-1);
        item.setValue(R.string.ipc_settings_page_storage_txt);
        // The storage header is checked according to isBatteryDevice.
        boolean isChecked = isBatteryDevice(cameraManager);
        item.setChecked(isChecked);
        cameraFuncs.add(item);
        cameraFuncs.add(new SdCardSettingItem(1213, cameraManager));
    }

    public final void addMiscFuncs() {
        cameraFuncs.add(new GatewayDevListFunc(this.getDevId(), 1408));
    }

    public final void addDeviceInfoFuncs() {
        String roomName = "";
        // The room name falls back to an empty string when the device has no room.
        RoomBean roomBean = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(getDevId());
        if (roomBean != null) {
            roomName = roomBean.getName();
        }

        cameraFuncs.add(new DeviceNameItem(getDeviceName(), device.getIconUrl(), roomName, 1206));
        cameraFuncs.add(new DeviceInfoMenuItem(1208));
        cameraFuncs.add(new SceneAutomationCondition(1232));

        // The Wi-Fi entry is added only while online.
        if (inOnline()) {
            cameraFuncs.add(new DeviceWifiSettingItem(cameraManager, 1233));
        }
    }

    public final void addBaseStationFuncs() {
        // The base-station sections appear only while online. The value-added entry 1409 below is
        // added regardless, always with false.
        if (inOnline()) {
            ToggleSettingItem basicItem = new ToggleSettingItem(-1);
            basicItem.setValue(R.string.ipc_settings_page_basic_function_txt);
            basicItem.setChecked(cameraManager.pbqpqdq());
            cameraFuncs.add(basicItem);


            cameraFuncs.add(new BaseStationSettingItem(cameraManager));

            ToggleSettingItem storageItem = new ToggleSettingItem(-1);
            storageItem.setValue(R.string.ipc_settings_page_storage_txt);
            storageItem.setChecked(isBatteryLow(cameraManager));
            cameraFuncs.add(storageItem);

            cameraFuncs.add(new BaseStationStorageItem(1413, cameraManager));
        }

        //超级低功耗
        cameraFuncs.add(new ValueAddedServiceFunc(1409, cameraManager, false));

    }

    public final void addOtherFuncs() {
        ToggleSettingItem otherTitle = new ToggleSettingItem(-1);
        otherTitle.setValue(R.string.ipc_settings_page_other_function_txt);
        otherTitle.setChecked(true);
        cameraFuncs.add(otherTitle);

        // Sharing is hidden for base stations and for devices that have a cached mesh parent.
        if (!isBaseStation(device) && !hasMeshParent(device)) {
            cameraFuncs.add(new DeviceShareItem(1207));
        }

        cameraFuncs.add(new DeviceTransferItem(1214));

        // The firmware entry is added only while the device is online.
        if (device.getIsOnline()) {
            cameraFuncs.add(new FirmwareInfoItems(1025, otaManager));
        }

        // Network diagnosis is hidden when the mesh parent is an NVR or DVR.
        if (!isNvrOrDvr(device))
            cameraFuncs.add(new NetworkDiagnosisItem(1216));

        // Exactly one call-mode entry is added: 1310 for a base station whose own cached product
        // is NVR or DVR, and 1225 otherwise.
        if (isNvrOrDvrByBean(device)) {
            cameraFuncs.add(new CallModeSettingItem(1310, cameraManager));
        } else {
            cameraFuncs.add(new CameraCallModeItem(1225, cameraManager));
        }
    }

    public final void addShareFuncs() {
        // The owner entry's name is filled in later by applyShareInfo when findResourceOwner
        // succeeds. On failure it stays unset.
        cameraFuncs.add(new ShareOwnerItem());

        cameraFuncs.add(new DeviceInfoMenuItem(1208));


        // The basic section appears only when the stored "callmode_count" equals 2. A missing key
        // reads as -1.
        if (settingsStore.getInt("callmode_count", -1) == 2) {
            ToggleSettingItem basicTitle = new ToggleSettingItem(-1);
            basicTitle.setValue(R.string.ipc_settings_page_basic_function_txt);
            cameraFuncs.add(basicTitle);
            cameraFuncs.add(new BasicFeatureSection(1210));
        }

        ToggleSettingItem otherTitle = new ToggleSettingItem(-1);
        otherTitle.setValue(R.string.ipc_settings_page_other_function_txt);
        otherTitle.setChecked(true);
        cameraFuncs.add(otherTitle);
        cameraFuncs.add(new DeviceTransferItem(1214));
        cameraFuncs.add(new ShareNoteItem(1217));

        // deviceModel is null after onDestroy, and the owner lookup is skipped then.
        if (deviceModel == null) {
            return;
        }
        // The reply may arrive after a later rebuild; applyShareInfo then updates whichever
        // ShareOwnerItem is current, or none.
        deviceModel.findResourceOwner(device.getDevId(), new Business.ResultListener<ShareInfoBean>() {
            @Override
            public void onSuccess(BusinessResponse response, ShareInfoBean shareInfoBean, String s) {
                applyShareInfo(shareInfoBean);
            }

            @Override
            public void onFailure(BusinessResponse response, ShareInfoBean shareInfoBean, String s) {

            }
        });
    }

    public final void applyShareInfo(ShareInfoBean shareInfoBean) {
        // shareInfoBean is read only when a ShareOwnerItem is found, and only the first one is
        // updated before 1203 is sent.
        for (ICameraFunc item : cameraFuncs) {
            if (item instanceof ShareOwnerItem) {
                ShareOwnerItem deviceFunc = (ShareOwnerItem) item;
                deviceFunc.setShareName(shareInfoBean.getShareName());
                mHandler.sendEmptyMessage(1203);
                break;
            }
        }
    }

    public final void fetchProductConfig() {
        if (device == null) {
            return;
        }

        final String productId = device.getProductId();
        // The cache is keyed by product id rather than device id, so all devices of one product
        // share it.
        final IpcConfigStore configStore = new IpcConfigStore(mContext, productId);
        final String key = "spu_ipc_product_config_4g";
        // A non-empty cached value just sets has4gConfig without a rebuild. The constructor calls
        // this before any rebuild, so later rebuilds pick up the flag. An empty or missing value
        // triggers a request.
        if (TextUtils.isEmpty(configStore.getString(key, null))) {

            ArrayList<String> pids = new ArrayList<>();
            pids.add(productId);
            // The request body is a JSON array holding the single product id, for example ["p1"].
            String data = JSON.toJSONString(pids);
            productConfigModel.getProductRefs(data, new Business.ResultListener<ArrayList<ProductConfigBean>>() {
                @Override
                public void onFailure(BusinessResponse response, ArrayList<ProductConfigBean> result, String errorCode) {
                }

                @Override
                public void onSuccess(BusinessResponse response, ArrayList<ProductConfigBean> result, String errorCode) {
                    if (result != null && result.size() > 0) {
                        for (ProductConfigBean cfg : result) {
                            // Only the first entry whose product id matches is used. If that entry
                            // has no config metas, the search stops without setting the flag. A
                            // failed request leaves nothing cached, so the next construction asks
                            // again.
                            if (!productId.equals(cfg.getProductId())) {
                                continue;
                            }

                            if (cfg.getConfigMetas() == null) {
                                break;
                            }

                            String value = cfg.getConfigMetas().getTrafficRenewal4g();

                            configStore.putString(key, value);

                            has4gConfig = true;

                            rebuildFuncs();
                            break;
                        }
                    }
                }
            });
        } else {
            has4gConfig = true;
        }
    }

    @Override
    public List<IDisplayableItem> getDisplayItems() {
        // The rows are rebuilt on every call, so they reflect the latest cameraFuncs and each
        // entry's current isSupported.
        rebuildDisplayItems();

        return displayItems;
    }

    public final void rebuildDisplayItems() {
        displayItems.clear();

        for (ICameraFunc item : cameraFuncs) {
            // Unsupported entries are skipped, and one supported entry may expand into several
            // rows.
            if (item.isSupported()) {
                displayItems.addAll(item.buildItems(mContext));
            }
        }
    }

    @Override
    public void switchFunc(String id, boolean z) {
        // There is no break, so every entry whose id matches receives the switch; results reach
        // the UI through mHandler.
        for (ICameraFunc item : cameraFuncs) {
            if (item.getId().equals(id)) {
                item.onOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH, z, mHandler);
            }
        }
    }

    @Override
    public void clickFunc(String id) {
        // As in switchFunc, every matching entry receives the click, with false as the unused
        // switch value.
        for (ICameraFunc item : cameraFuncs) {
            if (item.getId().equals(id)) {
                item.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false, mHandler);
            }
        }
    }

    @Override
    public void reloadPage() {
        // This only requests upgrade info; the list is not rebuilt here.
        otaManager.requestUpgradeInfo();
    }

    @Override
    public void onDestroy() {
        // Both business models are released and set to null, and the interactor is cleared so late
        // offline callbacks skip their follow-up. The superclass teardown runs last.
        deviceModel.onDestroy();
        deviceModel = null;

        productConfigModel.onDestroy();
        productConfigModel = null;

        offLineInteractor = null;

        super.onDestroy();
    }

    @Override
    public void updateOfflineStatus(final boolean isOffline) {
        // Without an interactor, for example after onDestroy, nothing is sent and no reply message
        // follows.
        if (offLineInteractor != null) {
            offLineInteractor.updateOfflineStatus(getDevId(), isOffline, new OffLineInteractor.UpdateOfflineStatusListener() {
                @Override
                public void onUpdateSuccess(UpdateOffLineBean bean) {
                    // Local state changes only after the update succeeds. The warning entry is
                    // updated in place rather than through a rebuild.
                    offlineEnabled = isOffline;

                    for (ICameraFunc action : cameraFuncs) {
                        if (action instanceof OfflineWarnItem) {
                            OfflineWarnItem offline = (OfflineWarnItem) action;
                            offline.setWarnShown(offlineEnabled);

                            mHandler.sendEmptyMessage(1203);

                            break;
                        }
                    }

                    // Both outcomes report as message 1030; success passes 0 and the returned
                    // bean, and failure passes 1.
                    Message msg = MessageBuilder.build(1030,
                            0,
                            bean);
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onUpdateFailure(boolean z) {
                    Message msg = MessageBuilder.build(1030,
                            1);
                    mHandler.sendMessage(msg);
                }
            });
        }
    }

    @Override
    public void onEventMainThread(CameraNotifyModel msg) {
        // The superclass handles the event first, and then it is dispatched by action. Actions not
        // listed here are ignored.
        super.onEventMainThread(msg);
        if (msg.getAction() == CameraNotifyModel.ACTION.FIRMWARE_UPGRADE) {
            handleCameraAction(msg);
        } else if (msg.getAction() == CameraNotifyModel.ACTION.PIR) {
            // shouldFinish is true only when the event's identity hash equals this presenter's
            // System.identityHashCode.
            handlePirNotify(msg, msg.getIdentityHash() == System.identityHashCode(this));
        } else if (msg.getAction() == CameraNotifyModel.ACTION.MOTION_TRACKING) {
            handleMotionTracking(msg);
        } else if (msg.getAction() == CameraNotifyModel.ACTION.SLEEP || msg.getAction() == CameraNotifyModel.ACTION.CLOUD_STORAGE) {
            handleSleep(msg);
        }
    }

    public final void handleSleep(CameraNotifyModel msg) {
        // The message content is ignored; any sleep or cloud-storage event just triggers a redraw
        // via 1203.
        mHandler.sendEmptyMessage(1203);
    }

    public final void handleMotionTracking(CameraNotifyModel msg) {
        // Status 2 sends 1406, and any other status sends 1407.
        if (msg.getStatus() == 2) {
            mHandler.sendEmptyMessage(1406);
        } else {
            mHandler.sendEmptyMessage(1407);
        }
    }

    public final boolean isTosee(DeviceBean bean) {
        return "TOSEECamera".equals(bean.getUiName());
    }

    public final void handlePirNotify(CameraNotifyModel msg, boolean shouldFinish) {
        // Status 2 sends 1404 only for events carrying this presenter's identity hash. Any other
        // status sends 1405 regardless of origin.
        if (msg.getStatus() == 2) {
            if (shouldFinish) {
                mHandler.sendEmptyMessage(1404);
            }
        } else {
            mHandler.sendEmptyMessage(1405);
        }
    }

    public final void handleCameraAction(CameraNotifyModel msg) {
        // Only REQUEST_STATUS and OVER act. OVER exits through ActivityStack2, and every other
        // sub-action is ignored.
        switch (msg.getSubAction()) {
            case REQUEST_STATUS:
            {
                // Forwards the event's getData value as the 1402 result.
                resultSuccess(1402, msg.getData());
            }
            break;

            case OVER:
                ActivityStack2.exit();
                break;

            default:
                break;
        }
    }
}
