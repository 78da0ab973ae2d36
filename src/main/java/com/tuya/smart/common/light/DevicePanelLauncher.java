/*
 * Builds the launch Bundle for a device panel from an Activity's intent and device data, and
 * bridges event-bus events back to that Activity. The constructor reads the intent extras and then
 * registers with the SDK event bus. Because onDestroy is where it unregisters, each instance keeps
 * receiving events until it is destroyed. buildArguments gathers device, home, room, group,
 * connectivity and universal-panel settings into a DeviceLaunchOption, while the two onEvent
 * handlers finish the Activity or forward a scene event to its React context.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.os.Bundle;
import android.util.Pair;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.panel.base.activity.BasePanelReactActivity;
import com.tuya.smart.panel.base.bean.DeviceLaunchOption;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.syteno.stencil.event.PageCloseEvent;

public class DevicePanelLauncher extends BundlePresenter implements PageCloseEvent {

    public String devId;
    public final Activity activity;
    /**
     * Comes from the isVDevice extra and makes VirtualDeviceManager, rather than the home data
     * cache, the device source.
     */
    public boolean isVirtualDevice;
    /**
     * Set to -1 when the extra_group_id extra is absent, which buildArguments treats as having no
     * group.
     */
    public long groupId;

    public DevicePanelLauncher(Activity activity, String devId) {
        this.activity = activity;
        this.devId = devId;
        initData();
        TuyaSdk.getEventBus().register(this);
    }

    public void initData() {
        isVirtualDevice = activity.getIntent().getBooleanExtra("isVDevice", false);
        groupId = activity.getIntent().getLongExtra("extra_group_id", -1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(EmptyPlaceholder emptyPlaceholder) {
        // Closes the host Activity without reading the event.
        activity.finish();
    }

    @Override
    public Bundle buildArguments() {
        DeviceBean deviceBean = null;
        if (isVirtualDevice) {
            deviceBean = VirtualDeviceManager.getInstance().getDeviceBean(devId);
        } else {
            deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        }

        boolean isBLEDevice = false;
        DeviceLaunchOption deviceLaunchOption = new DeviceLaunchOption();
        // With no DeviceBean, the option gets only the network type and the universal-panel flag.
        if (deviceBean != null) {
            deviceLaunchOption.setBaseLaunchOption(deviceBean);
            deviceLaunchOption.isOnline(deviceBean.getIsOnline());
            deviceLaunchOption.isVDevice(isVirtualDevice);
            // Admin and role are copied only when the home id from FamilyRoomManager resolves to a
            // cached HomeBean.
            Pair<Long, Long> pair = FamilyRoomManager.getInstance().getHomeAndRoomId(activity, devId);
            deviceLaunchOption.setHomeId(pair.first);
            deviceLaunchOption.setRoomId(pair.second);
            HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(pair.first);
            if(homeBean != null ){
                deviceLaunchOption.isAdmin(homeBean.isAdmin());
                deviceLaunchOption.setRole(homeBean.getRole());
            }
            deviceLaunchOption.setName(deviceBean.getName());
            // When the group is found, its name replaces the device name; the group id is set in
            // either case.
            if (groupId != -1) {
                GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
                if (groupBean != null) {
                    deviceLaunchOption.setName(groupBean.getName());
                }
                deviceLaunchOption.setGroupId(groupId);
            }
            isBLEDevice = deviceBean.isBluetooth();
            // single Ble device
            if (deviceBean.isSingleBle()) {
                deviceLaunchOption.isLocalOnline(TuyaHomeSdk.getBleManager().isBleLocalOnline(devId));
            } else {
                // Other devices read local-online state from a fresh home-cache lookup, even when
                // the device came from VirtualDeviceManager.
                DeviceBean devBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                if (devBean != null) {
                    deviceLaunchOption.isLocalOnline(devBean.getIsLocalOnline());
                }
            }
        }

        // Bluetooth devices report "BLE"; all others, including a missing device, ask
        // NetworkTypeResolver.
        String networkType = isBLEDevice ? "BLE" : NetworkTypeResolver.getNetworkType(activity, devId);
        deviceLaunchOption.setNetworkType(networkType);
        // The flag is stored per device under the prefix followed by the device id, and defaults
        // to false.
        boolean isUniversalPanel = PreferencesUtil.getBoolean("tyrct_universal_panel" + devId, false);
        deviceLaunchOption.isUniversalPanel(isUniversalPanel);
        return deviceLaunchOption.getBundle();
    }

    /**
     * Sends "createScene" with the event's createScene value under the key "creatScene". The event
     * is dropped when the Activity is not a BasePanelReactActivity.
     */
    public void onEvent(SceneCreateEvent sceneCreateEvent) {
        WritableMap params = Arguments.createMap();
        params.putBoolean("creatScene", sceneCreateEvent.createScene);
        if (activity instanceof BasePanelReactActivity) {
            ReactContext reactContext = ((BasePanelReactActivity) activity).getReactContext();
            ReactBridgeUtils.sendEvent(reactContext, "createScene", params);
        }
    }
}
