/*
 * Connects one device, named by the id given at construction, between the Tuya SDK and a React
 * Native panel reached through mManager. The constructor creates the SDK device handle and
 * registers this presenter as the device listener. The virtual-device constructor removes that
 * listener again. The constructor also registers a gateway sub-device listener and starts a
 * firmware upgrade check on the UI thread. SDK callbacks for the device and its sub-devices become
 * mManager updates. Panel requests go the other way, as dp publishes, property queries and saves,
 * or routes to alarm and settings screens. Device info comes from the SDK cache, or from
 * VirtualDeviceManager for a virtual device, and is flattened into a WritableMap.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.device.api.IPropertyCallback;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.base.presenter.RNPanelPresenter;
import com.tuya.smart.rnplugin.tyrctpanelmanager.R;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ISubDevListener;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaGateway;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.TYDevicePublishModeEnum;
import com.syteno.stencil.event.DeviceRelinkEvent;
import com.syteno.stencil.event.ScanEvent;

import java.util.List;
import java.util.Map;

/**
 * 设备面板的公共控制类
 */
public class DevicePanelPresenter extends RNPanelPresenter implements IDevListener, ScanEvent, DeviceRelinkEvent {
    public static final String TAG = "RNDevicePanelPresenter";

    /**
     * Handler message codes. MSG_TASTE shows a toast built from arg1, and MSG_TASTE_MENU_CLICK
     * shows the taste_device_support tip toast.
     */
    public static final int MSG_TASTE_MENU_CLICK = 1010;
    public static final int MSG_TASTE = 1011;
    /**
     * Id of the panel's device. It is also used as the gateway id for sub-device lookups and in
     * the alarm route extras.
     */
    public final String mDevId;
    public ITuyaDevice mDevice;
    public boolean mShare;
    public OtaUpgradeHelper mUpgradeManager;
    public ITuyaGateway mGateWayDevice;
    public ISubDevListener mGateWaySubListener;
    /**
     * Set by the DeviceRemovedEvent handler. Once it is true, onRemoved no longer routes to the
     * device-removed dialog.
     */
    public boolean isSelfRemove;
    /**
     * True for a virtual device. Only the three-argument constructor sets it, after the device
     * listener was already registered.
     */
    public boolean mIsTasteDevice = false;

    public DevicePanelPresenter(Activity context, String devId) {
        super(context);
        mDevId = devId;
        // updateTuyaDevice must run before initUpgrade, because it fills mShare, which the upgrade
        // check reads.
        updateTuyaDevice();
        initUpgrade();
    }

    /**
     * Use this constructor with the flag set for a virtual device. getDevInfo then reads the bean
     * from VirtualDeviceManager, and gotoMoreActivity also posts the MSG_TASTE_MENU_CLICK tip.
     */
    public DevicePanelPresenter(Activity context, String devId, boolean isvirtualDevice) {
        this(context, devId);
        // this(...) has already run updateTuyaDevice, so mIsTasteDevice was still false when it
        // checked the flag, and the device listener was registered. It is removed again here for
        // virtual devices.
        mIsTasteDevice = isvirtualDevice;
        if (mIsTasteDevice) {
            mDevice.unRegisterDevListener();
        }
    }

    /**
     * Pushes the cached local-online flag of the given device to the panel. It does nothing when
     * the SDK cache has no bean for that id.
     */
    private void checkLocalOnline(String devId) {
        DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (null == bean) {
            return;
        }
        mManager.updateLocalOnline(
                bean.getIsLocalOnline());
    }

    public static void e(String name, String value) {
        if (name == null || name.length() == 0 || value == null || value.length() == 0) {
            return;
        }
        int allowLen = 1024 * 3;
        while (value.length() > allowLen) {
            value = value.replace(value.substring(0, allowLen), "");
        }
    }

    @Override
    public void getDeviceProperty(final IPropertyCallback<Map> callback) {
        // A device whose bean is no longer in the SDK cache is reported with error code 11002,
        // without any network call.
        if (!isDevExist()) {
            callback.onError("11002", "device is removed");
        } else {
            // The property query is asynchronous. A failure passes on the business error code and
            // message; a success passes on the raw property map.
            new DevicePropertyBusiness().queryProperty(0,
                    mDevId, new Business.ResultListener<Map>() {
                        @Override
                        public void onFailure(BusinessResponse bizResponse, Map map, String s) {
                            if (callback != null) {
                                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                            }
                        }

                        @Override
                        public void onSuccess(BusinessResponse bizResponse, Map map, String s) {
                            if (callback != null) {
                                callback.onSuccess(map);
                            }
                        }
                    });
        }
    }

    @Override
    public void getDp(String dps, IResultCallback callback) {
        mDevice.getDp(dps, callback);
    }

    @Override
    public void getDpsInfo(List<Integer> dpsArray, IResultCallback callback) {
        mDevice.getInitiativeQueryDpsInfoWithDpsArray(dpsArray, callback);
    }

    /**
     * Sharing wins over group support, so a shared device gives 4 even if it supports groups. An
     * unshared group-capable device gives 2. Any other case gives 1, including a missing bean.
     */
    @Override
    public int getMenuType() {
        if (isShare()) {
            return 4;
        }
        return isSupportGroup() ? 2
                : 1;
    }

    @Override
    public String getTitle() {
        // Falls back to an empty title when the device is no longer cached.
        DeviceBean dev = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        if (dev == null) {
            return "";
        }
        return dev.getName();
    }

    @Override
    public void gotoAlarmActivity(String dpId) {
        Bundle bundle = new Bundle();
        // The gateway extra and the device extra both carry the panel's device id.
        bundle.putString("extra_gwid", mDevId);
        bundle.putString("extra_devid", mDevId);
        bundle.putString("extra_dp", dpId);
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "alarm", bundle));
    }

    @Override
    public void gotoDpAlarmActivity(String dpId, String title, int type, int titleBgColor) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_gwid", mDevId);
        bundle.putString("extra_devid", mDevId);
        bundle.putString("extra_dp", dpId);
        bundle.putString("extra_task_name", title);
        bundle.putInt("extra_repeat_mode", type);
        bundle.putInt("extra_title_background_color", titleBgColor);

        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "newAlarm", bundle));
    }

    @Override
    public void gotoMoreActivity() {
        // isTasteDeviceMoreClick runs before the route and, for a virtual device, posts the tip
        // message as a side effect.
        LightGroupHelper.gotoPanelMore(mContext, isTasteDeviceMoreClick(),
                getMenuType(), mDevId, getTitle(), -1L);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Both codes show a toast and then still fall through to the base handler, whose result is
        // returned.
        switch (msg.what) {
            case MSG_TASTE:
                ToastUtil5.showToast(mContext, msg.arg1);
                break;
            case MSG_TASTE_MENU_CLICK:
                ToastUtil5.showTipToast(mContext, R.string.taste_device_support);
                break;
        }

        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first. Then the device handle is destroyed, the gateway sub-device
        // listener removed, the upgrade helper released and any toast cancelled.
        super.onDestroy();
        mDevice.onDestroy();
        if (mGateWayDevice != null) {
            mGateWayDevice.unRegisterSubDevListener();
        }
        if (mUpgradeManager != null) {
            mUpgradeManager.release();
        }
        ToastUtil5.cancelToast();
    }

    @Override
    public void onDevInfoUpdate(String devId) {
        mManager.refreshDeviceInfo();
    }

    @Override
    public void onDpUpdate(String devId, String dpStr) {
        // Updates for the panel's own id go to the main dp state. Any other id reaching this
        // device listener is passed on as a sub-device update.
        if (TextUtils.equals(devId, mDevId)) {
            mManager.updateDps(dpStr);
        } else {
            mManager.updateSubDeviceDps(devId, dpStr);
        }
    }

    public void onEvent(DeviceRemovedEvent eventModel) {
        isSelfRemove = true;
    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {
        // Network and online changes both re-read the local-online flag, so one callback refreshes
        // both states on the panel.
        mManager.updateNetworkStatus(status);
        checkLocalOnline(devId);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mUpgradeManager != null) {
            mUpgradeManager.clearFirmwareUpgrade();
        }
    }

    @Override
    public void onRemoved(String devId) {
        // The removal dialog is routed to the home screen only when three things hold: no
        // DeviceRemovedEvent was received, this activity is not finishing, and some activity is on
        // top of the stack.
        if (!isSelfRemove && !mContext.isFinishing() && ActivityStackManager.getTopActivity() != null) {
            RouteBuilder builder = new RouteBuilder(mContext, "home");
            builder.addParam("event_type", "show_dialog");
            builder.addParam("dialog_id", "devRemove");
            builder.addParam("dialog_txt", mContext.getString(R.string.device_has_unbinded));
            UrlRouter.execute(builder);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStatusChanged(String devId, boolean onLine) {
        mManager.updateOnlineStatus(onLine);
        checkLocalOnline(devId);
    }

    @Override
    public void saveDeviceProperty(String propertyCode, String value, final IResultCallback resultCallback) {
        if (!isDevExist()) {
            resultCallback.onError("11002", "device is removed");
        } else {
            new DevicePropertyBusiness().setProperty(0,
                    mDevId, propertyCode, value, new Business.ResultListener<Boolean>() {
                        @Override
                        public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String s) {
                            if (resultCallback != null) {
                                resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                            }
                        }

                        @Override
                        public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String s) {
                            if (resultCallback != null) {
                                resultCallback.onSuccess();
                            }
                        }
                    });
        }
    }

    @Override
    public void send(String dps, IResultCallback callback) {
        // Publishes with the SDK's default mode. The next two methods pin the mode to internet or
        // to local.
        mDevice.publishDps(dps, callback);
    }

    @Override
    public void sendByInternet(String dps, IResultCallback callback) {
        mDevice.publishDps(dps, TYDevicePublishModeEnum.TYDevicePublishModeInternet, callback);
    }

    @Override
    public void sendByIntranet(String dps, IResultCallback callback) {
        mDevice.publishDps(dps, TYDevicePublishModeEnum.TYDevicePublishModeLocal, callback);
    }

    @Override
    public WritableMap getDevInfo() {
        DeviceBean deviceBean;
        // A virtual device reads its bean from VirtualDeviceManager instead of the SDK cache. A
        // null bean from either source makes the result null.
        if (mIsTasteDevice) {
            deviceBean = VirtualDeviceManager.getInstance().getDeviceBean(mDevId);
        } else {
            deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        }
        return getDevInfo(deviceBean);
    }

    @Override
    public WritableMap getDevInfo(DeviceBean dev) {
        // A missing bean gives null, and the sub-device callbacks pass that null on to mManager
        // unchanged.
        if (dev == null) {
            return null;
        }
        // Home and room ids are longs but are stored with putDouble, because WritableMap has no
        // long setter. Values above 2^53 would lose precision.
        long homeId = LightGroupHelper.getFamilyId(mContext);
        long roomId = LightGroupHelper.getRoomIdByName(dev.getDevId());
        WritableMap writableMap = Arguments.createMap();
        writableMap.putArray("schema", ReactBridgeUtils.schemaBeansToArray(dev.getSchemaMap()));
        writableMap.putBoolean("isOnline", dev.getIsOnline());
        writableMap.putMap("dps", ReactBridgeUtils.toWritableMap(dev.getDps()));
        // The attribute goes through its string form to a double; for example, 12 becomes 12.0.
        writableMap.putDouble("attribute", Double.parseDouble(String.valueOf(dev.getAttribute())));
        // capability is left out of the map when the product bean is missing, so readers must
        // treat that key as optional.
        if (dev.getProductBean() != null) {
            writableMap.putInt("capability", dev.getProductBean().getCapability());
        }
        writableMap.putInt("ability", dev.getAbility());
        writableMap.putString("icon", dev.getIconUrl());
        writableMap.putString("devId", dev.getDevId());
        // gwId repeats the device's own id rather than a parent id. The mesh id is sent separately
        // as parentId.
        writableMap.putString("gwId", dev.getDevId());
        writableMap.putString("name", dev.getName());
        writableMap.putString("ui", dev.getUi());
        writableMap.putString("verSw", dev.getVerSw());
        writableMap.putBoolean("isShare", dev.getIsShare());
        writableMap.putMap("uiConfig", ReactBridgeUtils.toWritableMap(dev.getUiConfig()));
        writableMap.putBoolean("isVDevice", mIsTasteDevice);
        // uiId is the ui string up to its first underscore; for example, "abc_1.2" gives "abc". A
        // ui with no underscore is used whole, and a null ui gives null.
        writableMap.putString("uiId", dev.getUi() == null ? null : dev.getUi().split("_")[0]);
        writableMap.putString("bv", dev.getBv());
        writableMap.putString("uiPhase", dev.getUiPhase());
        writableMap.putString("productId", dev.getProductId());
        writableMap.putMap("panelConfig", ReactBridgeUtils.toWritableMap(dev.getPanelConfig()));
        writableMap.putBoolean("isLocalOnline", dev.getIsLocalOnline());
        writableMap.putString("pcc", "");
        // A null or empty node id is sent as an empty string.
        writableMap.putString("nodeId", !TextUtils.isEmpty(dev.getNodeId()) ? dev.getNodeId() : "");
        writableMap.putDouble("homeId", homeId);
        writableMap.putDouble("roomId", roomId);
        writableMap.putString("parentId", dev.getMeshId());
        writableMap.putString("uuid", dev.getUuid());
        writableMap.putDouble("activeTime", dev.getTime());
        writableMap.putDouble("devAttribute", dev.getDevAttribute());
        // dpName is added only for a non-empty map, so an absent key means there are no dp names.
        if (dev.getDpName() != null && dev.getDpName().size() > 0) {
            writableMap.putMap("dpName", DpNameConverter.toWritableMap(dev.getDpName()));
        }
        return writableMap;
    }

    private void initUpgrade() {
        mUpgradeManager = new OtaUpgradeHelper();
        // The firmware check is posted to the UI thread and reads mShare, which updateTuyaDevice
        // has already set.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mUpgradeManager.checkFirmwareUpgrade(mContext, mDevId, isBLEDevice(), mShare);
            }
        });
    }

    private boolean isBLEDevice() {
        DeviceBean uiDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        // True only for a cached bean whose ability equals 5. A missing bean counts as false.
        return uiDeviceBean != null && uiDeviceBean.getAbility() == 5;
    }

    private boolean isDevExist() {
        return TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId) != null;
    }

    private boolean isSupportGroup() {
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        return device != null && device.isSupportGroup();
    }

    private boolean isTasteDeviceMoreClick() {
        if (mIsTasteDevice) {
            // Posting the tip is a side effect of this check, so each More click on a virtual
            // device shows it again.
            mHandler.sendEmptyMessage(MSG_TASTE_MENU_CLICK);
        }
        return mIsTasteDevice;
    }

    private boolean isZigbeeSub() {
        final DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        return deviceBean != null && deviceBean.isZigBeeSubDev();
    }

    private void updateTuyaDevice() {
        DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        mDevice = TuyaHomeSdk.newDeviceInstance(mDevId);
        // mShare keeps its default false when the bean is missing.
        if (bean != null) {
            mShare = bean.getIsShare();
        }

        // Only the two-argument constructor calls this method, while mIsTasteDevice is still
        // false, so this branch always registers the listener.
        if (!mIsTasteDevice) {
            initDeviceListener();
        }

        // The gateway handle and its sub-device listener are created for every device, gateway or
        // not.
        initGateWay();
    }

    private void initDeviceListener() {
        mDevice.registerDevListener(this);
    }

    private void initGateWay() {
        mGateWayDevice = TuyaHomeSdk.newGatewayInstance(mDevId);
        mGateWaySubListener = new ISubDevListener() {
            @Override
            public void onSubDevAdded(String devId) {
                DeviceBean subDev = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                // Added and removed sub-devices are reported with their info map. That map is null
                // when the SDK no longer caches the bean.
                mManager.notifySubDeviceChange(devId, "add", getDevInfo(subDev));
            }

            @Override
            public void onSubDevDpUpdate(String nodeId, String dps) {
                // Sub-device dp updates arrive by node id and are resolved to a device id under
                // this gateway. Unknown nodes are dropped.
                DeviceBean subDev = TuyaHomeSdk.getDataInstance().getSubDeviceBeanByNodeId(mDevId, nodeId);
                if (subDev != null) {
                    String subDevId = subDev.getDevId();
                    DeviceBean gateway = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
                    // When the gateway bean is flagged as 433 Wi-Fi, sub-device dps go through the
                    // 433-specific update instead.
                    if (gateway != null && gateway.is433Wifi()) {
                        mManager.update433SubDeviceDps(subDevId, dps);
                    } else {
                        mManager.updateSubDeviceDps(subDevId, dps);
                    }
                }
            }

            @Override
            public void onSubDevInfoUpdate(String devId) {
                DeviceBean subDev = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                mManager.updateSubDeviceInfo(devId, getDevInfo(subDev));
            }

            @Override
            public void onSubDevRemoved(String devId) {
                DeviceBean subDev = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                mManager.notifySubDeviceChange(devId, "rm", getDevInfo(subDev));
            }

            @Override
            public void onSubDevStatusChanged(List<String> onlineList, List<String> offlineList) {
                // Online and offline sub-devices are handled the same way: their full info map,
                // which carries isOnline, is sent again.
                for (String nodeId : onlineList) {
                    DeviceBean subDev = TuyaHomeSdk.getDataInstance().getSubDeviceBeanByNodeId(mDevId, nodeId);
                    if (subDev != null) {
                        mManager.updateSubDeviceInfo(subDev.getDevId(), getDevInfo(subDev));
                    }
                }
                for (String nodeId : offlineList) {
                    DeviceBean subDev = TuyaHomeSdk.getDataInstance().getSubDeviceBeanByNodeId(mDevId, nodeId);
                    if (subDev != null) {
                        mManager.updateSubDeviceInfo(subDev.getDevId(), getDevInfo(subDev));
                    }
                }
            }
        };
        mGateWayDevice.registerSubDevListener(mGateWaySubListener);
    }

    @Override
    public void onEvent(SceneEvent scene) {
        mManager.handleSceneEvent(scene);
    }

    @Override
    public void onEvent(ValueProvider valueProvider) {
        valueProvider.getValue();
        throw null;
    }
}
