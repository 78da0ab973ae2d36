/*
 * Builds the argument bundle handed to a device control panel. buildArguments looks up the device
 * by devId in the light SDK's data cache and converts its schema, data points, UI config and panel
 * config into nested Bundles through the converter methods here. It adds home, room, group,
 * network and admin facts and wraps everything under "devInfo". The constructor reads the
 * launching Activity's intent extras and the family home id, then registers on the SDK event bus,
 * and onDestroy unregisters it. The context must be an Activity, because initData and one event
 * handler cast it. The scene event is forwarded to the React context as "createScene".
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.panel.base.activity.BasePanelReactActivity;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.syteno.stencil.event.PageCloseEvent;

import java.util.Map;

public class DeviceBundleProvider extends BundlePresenter implements PageCloseEvent {
    public String devId;
    /**
     * Stays -1 unless initData finds a family service; buildArguments uses this field only for the
     * isAdmin lookup.
     */
    public long homeId = -1L;
    /**
     * A value of -1 means the panel was not opened for a group, which decides both the room lookup
     * and the displayed name in buildArguments.
     */
    public long groupId;
    public boolean isVirtualDevice;
    public final Context context;

    public DeviceBundleProvider(Context context, String devId) {
        this.context = context;
        this.devId = devId;
        // Intent extras and the home id are read before the provider registers for events, so the
        // fields are set before any handler can run.
        initData();
        TuyaSdk.getEventBus().register(this);
    }

    public final Bundle mapToBundle(Map<String, Object> map) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // Null values are skipped, so their keys are simply absent from the bundle.
            if (value == null) {
                continue;
            }
            if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Number) {
                // Only Integer keeps an int slot; every other Number is stored as a double, so a
                // Long 5 becomes 5.0. Values that are not String, Number or Boolean, such as lists
                // or maps, are not stored.
                if (value instanceof Integer) {
                    bundle.putInt(key, (Integer) value);
                }else{
                    bundle.putDouble(key, ((Number) value).doubleValue());
                }
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            }
        }
        return bundle;
    }

    /**
     * Each schema entry becomes a nested Bundle of string fields under the same key as in the map.
     */
    public final Bundle schemaToBundle(Map<String, SchemaBean> map) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, SchemaBean> entry : map.entrySet()) {
            String key = entry.getKey();
            SchemaBean schemaBean = entry.getValue();

            Bundle schemaBundle = new Bundle();
            schemaBundle.putString("id", schemaBean.getId());
            schemaBundle.putString("code", schemaBean.getCode());
            schemaBundle.putString("name", schemaBean.getName());
            schemaBundle.putString("mode", schemaBean.getMode());
            schemaBundle.putString("type", schemaBean.getType());
            schemaBundle.putString("iconname", schemaBean.getIconname());
            schemaBundle.putString("schemaType", schemaBean.getSchemaType());

            // passive is a boxed Boolean, and unboxing null in putBoolean would throw a
            // NullPointerException, so the key is left out instead.
            if (schemaBean.getPassive() != null) {
                schemaBundle.putBoolean("passive", schemaBean.getPassive());
            }

            schemaBundle.putString("property", schemaBean.getProperty());
            bundle.putBundle(key, schemaBundle);
        }
        return bundle;
    }

    public final void initData() {
        // The cast throws ClassCastException if the context is not an Activity.
        this.isVirtualDevice = ((Activity) context).getIntent().getBooleanExtra("isVDevice", false);
        this.groupId = ((Activity) context).getIntent().getLongExtra("extra_group_id", -1L);

        // With no family service registered, homeId keeps its -1 default.
        AbsFamilyService familyService = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        if (familyService != null) {
            homeId = familyService.getHomeId();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in the constructor, so the bus no longer holds this provider
        // after the page is destroyed.
        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(EmptyPlaceholder e) {
        ((Activity) context).finish();
    }


    /**
     * Every value is serialized to a JSON string, so 3 becomes "3" and a list [1,2] becomes
     * "[1,2]". A null value becomes "", and a null map yields an empty bundle.
     */
    public final Bundle mapToStringBundle(Map<String, Object> map) {
        Bundle bundle = new Bundle();
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                bundle.putString(key, value == null ? "" : JSON.toJSONString(value));
            }
        }
        return bundle;
    }

    @Override
    public Bundle buildArguments() {
        Bundle response = new Bundle();
        // When the device is not cached, devInfo holds only networkType, isUniversalPanel and
        // possibly isAdmin.
        DeviceBean deviceBean = TuyaLightSdk.getDataInstance().getDeviceBean(devId);
        if (null != deviceBean) {
            response.putBundle("schema", schemaToBundle(deviceBean.getSchemaMap()));

            boolean isOnline = LightDeviceUtils.isDeviceOnline(deviceBean);
            // Devices reporting isBlueMeshWifi use the cloud online flag; all others use the
            // LightDeviceUtils result.
            response.putBoolean("isOnline", deviceBean.isBlueMeshWifi() ? deviceBean.isCloudOnline() : isOnline);
            response.putBundle("dps", mapToBundle(deviceBean.getDps()));
            response.putInt("ability", deviceBean.getAbility());
            response.putDouble("attribute", deviceBean.getAttribute());
            if (deviceBean.getProductBean() != null) {
                response.putInt("capability", deviceBean.getProductBean().getCapability());
            }
            response.putString("icon", deviceBean.getIconUrl());
            response.putString("devId", deviceBean.getDevId());
            response.putString("gwId", deviceBean.getDevId());
            response.putString("ui", deviceBean.getUi());
            response.putBoolean("isShare", false);
            response.putBundle("uiConfig", mapToBundle(deviceBean.getUiConfig()));
            response.putBoolean("isVDevice", isVirtualDevice);
            // Keeps the part of ui before the first underscore, so "abc_2" gives "abc" and a
            // string with no underscore is kept whole; a null ui gives null.
            response.putString("uiId", deviceBean.getUi() == null ? null : deviceBean.getUi().split("_")[0]);
            response.putString("uiPhase", deviceBean.getUiPhase());

            response.putString("productId", deviceBean.getProductId());
            response.putBundle("panelConfig", mapToStringBundle(deviceBean.getPanelConfig()));
            response.putString("pcc", LightDeviceUtils.getMainVenderId(deviceBean.getCategory()));
            response.putString("nodeId", deviceBean.getNodeId());
            response.putString("meshId", deviceBean.getMeshId());
            response.putString("sigmeshId", deviceBean.getMeshId());
            response.putDouble("devAttribute", deviceBean.getDevAttribute());
            response.putString("uuid", deviceBean.getUuid());
            // dpName is added only when the map has at least one entry.
            if (deviceBean.getDpName() != null && deviceBean.getDpName().size() > 0) {
                response.putBundle("dpName", DpNameConverter.toBundle(deviceBean.getDpName()));
            }

            AbsFamilyService familyService = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
            // These locals default to 0 and shadow the homeId field, which defaults to -1, so the
            // two can differ when the service is missing.
            long homeId = 0;
            long roomId = 0;
            if (familyService != null) {
                homeId = familyService.getHomeId();
                // A group panel takes the group's room; a single device takes the device's own
                // room. Either lookup may return null, leaving roomId at 0.
                if (groupId != -1) {
                    RoomBean roomBean = familyService.findGroupRoom(groupId);
                    if (roomBean != null) {
                        roomId = roomBean.getRoomId();
                    }
                } else {
                    RoomBean roomBean = familyService.getDeviceRoom(deviceBean.getDevId());
                    if (roomBean != null) {
                        roomId = roomBean.getRoomId();
                    }
                }
            }

            response.putString("name", deviceBean.getName());
            // The device name is written first and overwritten with the group name when the group
            // is cached; groupId is sent as a string.
            if (groupId != -1) {
                GroupBean groupBean = TuyaLightSdk.getDataInstance().getGroupBean(groupId);
                if (groupBean != null) {
                    response.putString("name", groupBean.getName());
                }
                response.putString("groupId", String.valueOf(groupId));
            }
            response.putBoolean("isLocalOnline", deviceBean.getIsLocalOnline());
            // Both ids are sent as doubles.
            response.putDouble("roomId", roomId);
            response.putDouble("homeId", homeId);
        }
        response.putString("networkType", NetworkUtil.getNetConnType(ServiceLocator3.getApplication()).toUpperCase());
        // The preference key is the prefix followed directly by devId, so each device has its own
        // flag, defaulting to false.
        response.putBoolean("isUniversalPanel", PreferencesUtil.getBoolean("tyrct_universal_panel" + devId, false));
        // Uses the field set in initData, so with no family service this looks up home -1.
        HomeBean homeBean = TuyaLightSdk.getDataInstance().getHomeBean(homeId);
        if (homeBean != null) {
            response.putBoolean("isAdmin", homeBean.isAdmin());
        }
        Bundle response2 = new Bundle();
        response2.putBundle("devInfo", response);
        return response2;
    }

    public void onEvent(SceneCreateEvent event) {
        WritableMap eventData = Arguments.createMap();
        eventData.putBoolean("creatScene", event.createScene);
        // The event is sent only when the context is a BasePanelReactActivity; otherwise it is
        // dropped.
        if (context instanceof BasePanelReactActivity) {
            ReactBridgeUtils.sendEvent(((BasePanelReactActivity) context).getReactContext(), "createScene", eventData);
        }
    }

}
