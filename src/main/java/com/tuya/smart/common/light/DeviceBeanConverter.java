/*
 * Flattens a DeviceBean into a React Native WritableMap for the JS side, copying schema, data
 * points, UI and mesh fields and online state. When a group id is given, it also copies the
 * group's naming. The single-argument overload passes -1 as a "no group" marker, and the
 * two-argument method then takes the name and room from the device. Any other id takes them from
 * the group. Home and room ids come from the family service found through ServiceLocator, and fall
 * back to 0 when that service or the room is absent.
 */
package com.tuya.smart.common.light;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

public class DeviceBeanConverter {

    /**
     * Device-only form: -1 makes the two-argument version resolve the name and room for the device
     * itself rather than for a group.
     */
    public static WritableMap toWritableMap(DeviceBean devBean) {
        return toWritableMap(devBean, -1L);
    }

    public static WritableMap toWritableMap(DeviceBean devBean, long groupId) {
        WritableMap writableMap = Arguments.createMap();

        // A null bean yields an empty map rather than null, so callers get a map in every case.
        if (devBean == null) {
            return writableMap;
        }

        writableMap.putArray("schema",
                ReactBridgeUtils.schemaBeansToArray(devBean.getSchemaMap()));
        writableMap.putMap("dps",
                ReactBridgeUtils.toWritableMap((Object) devBean.getDps()));
        writableMap.putString("icon", devBean.getIconUrl());
        writableMap.putString("devId", devBean.getDevId());
        writableMap.putString("gwId", devBean.getDevId());
        // A device without a product bean reports capability 0.
        writableMap.putInt("capability", devBean.getProductBean() == null ? 0 : devBean.getProductBean().getCapability());
        // dpName is left out entirely when it is null or empty, so the JS side sees the key as
        // absent rather than as an empty map.
        if (devBean.getDpName() != null && devBean.getDpName().size() > 0)
            writableMap.putMap("dpName", DpNameConverter.toWritableMap(devBean.getDpName()));
        writableMap.putDouble("attribute", devBean.getAttribute());
        writableMap.putInt("ability", devBean.getAbility());
        writableMap.putString("ui", devBean.getUi());
        writableMap.putMap("uiConfig",
                ReactBridgeUtils.toWritableMap((Object) devBean.getUiConfig()));

        writableMap.putBoolean("isVDevice", false);
        // A null ui gives a null uiId; otherwise keeps the part before the first underscore,
        // e.g. "abc_1" gives "abc".
        writableMap.putString("uiId", devBean.getUi() == null ? null : devBean.getUi().split("_")[0]);

        writableMap.putString("uiPhase", devBean.getUiPhase());
        writableMap.putString("productId", devBean.getProductId());

        writableMap.putMap("panelConfig", ReactBridgeUtils.toWritableMap(devBean.getPanelConfig()));

        writableMap.putBoolean("isLocalOnline", devBean.getIsLocalOnline());

        writableMap.putDouble("activeTime", devBean.getTime());
        writableMap.putString("pcc", devBean.getCategory());
        writableMap.putDouble("devAttribute", devBean.getDevAttribute());

        writableMap.putString("uuid", devBean.getUuid());
        writableMap.putString("nodeId", devBean.getNodeId());
        writableMap.putBoolean("isOnline", DeviceOnlineUtils.isDeviceOnline(devBean));
        String logs =  "DeviceBean.name = " + devBean.name + "\uff0cdevBean.nodeId= " + devBean.getNodeId() + ", isOnline = " + DeviceOnlineUtils.isDeviceOnline(devBean);
        writableMap.putString("parentId", devBean.getParentId());
        writableMap.putString("meshId", devBean.getParentId());

        writableMap.putString("sigmeshId", devBean.getMeshId());

        // The family service may be missing from the locator; in that case locationId and roomId
        // both stay 0.
        AbsFamilyService familyService = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        long locationId = 0;
        long roomId = 0;
        // -1 is the marker from the single-argument overload, so the name and room come from the
        // device. Any other id, e.g. 42, takes the group's name, or an empty string if the SDK has
        // no such group. It also writes groupId "42" and looks up the group's room.
        if (groupId == -1) {
            writableMap.putString("name", devBean.getName());
            if (familyService != null) {
                locationId = familyService.getCurrentHomeId();
                final RoomBean roomBean = familyService.getDeviceRoomBean(devBean.getDevId());
                roomId = roomBean != null ? roomBean.getRoomId() : 0;
            }
        } else {
            GroupBean groupBean = TuyaLightSdk.getDataInstance().getGroupBean(groupId);
            writableMap.putString("name", groupBean != null ? groupBean.getName() : "");
            writableMap.putString("groupId", String.valueOf(groupId));
            if (familyService != null) {
                locationId = familyService.getCurrentHomeId();
                final RoomBean roomBean = familyService.getGroupRoomBean(groupId);
                roomId = roomBean != null ? roomBean.getRoomId() : 0;
            }
        }
        // The long ids go in as doubles because WritableMap has no long setter, so values above
        // 2^53 would lose precision.
        writableMap.putDouble("roomId", roomId);
        writableMap.putDouble("homeId", locationId);
        return writableMap;
    }
}
