/*
 * Builds the list of devices and groups offered when choosing devices for a scene, and reports it
 * through resultSuccess and resultError. The constructor reads the current family's rooms once.
 * Each request then picks a source by scene type, clears sceneDevices and turns the returned
 * DeviceBeans (and, for tasks, GroupBeans) into SceneDeviceBean entries. Any entry that a room
 * also lists is given that room's name and id. Success is reported with what 0 and a map of the
 * room UI list and the device list; failures use what 1. searchDevices filters what the last
 * successful request left in sceneDevices, and getUiid reads the ext maps kept by the task
 * request.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTaskGroupDevice;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.scene.action.model.IDeviceChooseModel;
import com.tuya.smart.scene.base.bean.SceneDeviceBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.syteno.stencil.bean.RoomUIBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceChooseModel extends BaseModel implements IDeviceChooseModel {

    /**
     * Rooms of the current family, read once in loadRooms. It stays an empty list when the family
     * id is 0 or the home has no room list. Both build methods walk it to attach room names and
     * ids.
     */
    public List<RoomBean> rooms = new ArrayList<>();
    /**
     * Room id and name pairs filled by loadRooms and sent under "rooms" with every result.
     */
    public List<RoomUIBean> roomUiList = new ArrayList<RoomUIBean>();
    /**
     * Working result list shared by every request and by searchDevices. Each request clears it
     * before rebuilding, and the result maps hold this same list object, not a copy.
     */
    public List<SceneDeviceBean> sceneDevices = new ArrayList<>();
    /**
     * Per-id extra data from the last task request, looked up by getUiid. It is replaced only when
     * a response carries exts, so an earlier set survives a response without them.
     */
    public Map<String, Map> extMaps = new HashMap<>();

    public SceneBusiness business;


    /**
     * Rooms are loaded synchronously before any request, so room data used by the build methods
     * reflects the home as cached when the model is created.
     */
    public DeviceChooseModel(Context context, SafeHandler handler) {
        super(context, handler);
        loadRooms();
        business = new SceneBusiness();
    }


    @Override
    public void requestDevices(int sceneType) {
        // Scene type 1 asks the light scene manager for the devices that can serve as conditions
        // in the current family.
        if (sceneType == 1) {
            TuyaLightSdk.getLightSceneManagerInstance().getConditionDevList(LightSceneHelper.getCurrentFamilyId(), new ITuyaResultCallback<List<DeviceBean>>() {
                @Override
                public void onSuccess(List<DeviceBean> list) {
                    sceneDevices.clear();
                    buildDevices(list);
                    Map<String,Object> map = new HashMap<>();
                    map.put("rooms",roomUiList);
                    map.put("devices",sceneDevices);
                    resultSuccess(0, map);
                }

                @Override
                public void onError(String s, String s1) {
                    resultError(1, s, s1);
                }
            });
        }else if(sceneType == 9){
            // Slip mended: this branch did not clear sceneDevices, so a second request listed the
            // devices twice; it now clears the list like the other branches.
            business.queryDeviceIds(new Business.ResultListener<ArrayList<String>>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, ArrayList<String> strings, String s) {
                    resultError(1, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, ArrayList<String> strings, String s) {
                    // Type 9: the server returns only device ids. Each id is resolved from the
                    // local data cache and ids with no cached DeviceBean are dropped, so the list
                    // can be shorter than the response.
                    List<DeviceBean> devices = new ArrayList<>();
                    for (String s1 : strings) {
                        DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(s1);
                        if(bean != null) {
                            devices.add(bean);
                        }
                    }
                    sceneDevices.clear();
                    buildDevices(devices);
                    Map<String,Object> map = new HashMap<>();
                    map.put("rooms",roomUiList);
                    map.put("devices",sceneDevices);
                    resultSuccess(0, map);
                }
            });
        } else if(sceneType == 11){
            // Type 11 uses the general scene manager with condition type 11 rather than the
            // light-specific manager.
            TuyaHomeSdk.getSceneManagerInstance().getSceneConditionDevList(LightSceneHelper.getCurrentFamilyId(), 11, new ITuyaResultCallback<List<DeviceBean>>() {
                @Override
                public void onSuccess(List<DeviceBean> list) {
                    sceneDevices.clear();
                    buildDevices(list);
                    Map<String,Object> map = new HashMap<>();
                    map.put("rooms",roomUiList);
                    map.put("devices",sceneDevices);
                    resultSuccess(0, map);
                }

                @Override
                public void onError(String s, String s1) {
                    resultError(1, s, s1);
                }
            });
        }
        else {
            // Any other type fetches task targets, which bring devices, groups and per-id ext data
            // in one result.
            TuyaLightSdk.getLightSceneManagerInstance().getTaskDevList(LightSceneHelper.getCurrentFamilyId(), new ITuyaResultCallback<SceneTaskGroupDevice>() {
                @Override
                public void onSuccess(SceneTaskGroupDevice result) {
                    List<DeviceBean> deviceList = result.getDevices();
                    List<GroupBean> groupList = result.getGoups();
                    Map<String, Map> exts = result.getExts();
                    if(exts != null){
                        extMaps.clear();
                        extMaps.putAll(exts);
                    }
                    // Devices go in first and groups are appended after them; each part is skipped
                    // when null.
                    sceneDevices.clear();
                    if(deviceList != null){
                        buildDevices(deviceList);
                    }
                    if(groupList != null){
                        buildGroupDevices(groupList);
                    }
                    Map<String,Object> map = new HashMap<>();
                    map.put("rooms",roomUiList);
                    map.put("devices",sceneDevices);
                    resultSuccess(0, map);
                }

                @Override
                public void onError(String s, String s1) {
                    resultError(1, s, s1);
                }
            });
        }

    }

    @Override
    public void onDestroy() {
        if (business != null) {
            business.onDestroy();
        }
    }

    @Override
    public String getUiid(String uuid) {
        // Returns "" when no ext data is held, when the id has no entry, or when the entry has no
        // "uiid", so callers never receive null.
        if(extMaps == null || extMaps.isEmpty()){
            return "";
        }
        Map map = extMaps.get(uuid);
        if(map == null || map.isEmpty()){
            return "";
        }
        Object uipid = map.get("uiid");
        return uipid == null ? "" : (String) uipid;

    }

    /**
     * Converts groups into entries in a temporary list, lets room data override them, and only
     * then appends the result after any device entries. A group's devId and name, and its icon
     * when it has none of its own, come from its first member device. A group with no members
     * leaves these unset.
     */
    public final void buildGroupDevices(List<GroupBean> groupList){
        List<SceneDeviceBean>  temps = new ArrayList<>();
        for (GroupBean groupBean : groupList) {
            SceneDeviceBean groupDeivce = new SceneDeviceBean();
            groupDeivce.setDefaultUrl("scene_mist_icon_qt");
            groupDeivce.setGroupId(groupBean.getId());
            groupDeivce.setGroupName(groupBean.getName());
            groupDeivce.setGroup(true);
            groupDeivce.setRoomName("");
            groupDeivce.getRoomBelongList().add(-1L);
            groupDeivce.setIconUrl(groupBean.getIconUrl());
            groupDeivce.setTime(groupBean.getTime());
            if (groupBean.getDeviceBeans() != null && groupBean.getDeviceBeans().size() > 0) {
                DeviceBean deviceBeans = groupBean.getDeviceBeans().get(0);
                groupDeivce.setDevId(deviceBeans.getDevId());
                if(deviceBeans.getIconUrl() != null && TextUtils.isEmpty(groupDeivce.getIconUrl())){
                    groupDeivce.setIconUrl(deviceBeans.getIconUrl());
                }
                groupDeivce.setName(deviceBeans.name);
            }
            temps.add(groupDeivce);
        }
        // Second pass: for each group listed in a room, a fresh entry is built from the cached
        // GroupBean and carries the room name and id. Groups missing from the cache are skipped.
        // This entry has no default URL and takes its time from the first member device, not from
        // the group.
        for (RoomBean room : rooms) {
            List<GroupBean> groups = room.getGroupList();
            for (GroupBean group : groups) {
                GroupBean gb = TuyaHomeSdk.getDataInstance().getGroupBean(group.getId());
                if(gb == null){
                    continue;
                }
                SceneDeviceBean groupDevice = new SceneDeviceBean();
                groupDevice.setGroupId(gb.getId());
                groupDevice.setGroupName(gb.getName());
                groupDevice.setGroup(true);
                groupDevice.setRoomName(room.getName());
                groupDevice.setIconUrl(gb.getIconUrl());

                groupDevice.getRoomBelongList().add(room.getRoomId());

                if (gb.getDeviceBeans() != null && gb.getDeviceBeans().size() > 0) {
                    DeviceBean deviceBeans = gb.getDeviceBeans().get(0);
                    groupDevice.setDevId(deviceBeans.getDevId());
                    if(deviceBeans.getIconUrl() != null && TextUtils.isEmpty(groupDevice.getIconUrl())){
                        groupDevice.setIconUrl(deviceBeans.getIconUrl());
                    }
                    groupDevice.setTime(deviceBeans.getTime());
                    groupDevice.setName(deviceBeans.name);
                }
                // indexOf and remove both use SceneDeviceBean.equals. On a match, the room entry
                // takes the old entry's place at the same index, so the order from the response is
                // kept. A room group absent from the response is never added.
                int index = temps.indexOf(groupDevice);
                if(temps.remove(groupDevice)){
                    temps.add(index,groupDevice);
                }
            }
        }
        sceneDevices.addAll(temps);
    }
    /**
     * Does not clear sceneDevices; every caller clears it first, otherwise entries would pile up.
     * It appends one roomless entry per device (empty room name, room id -1), then swaps in a room
     * copy wherever a room's device equals an existing entry. Example: response [A, B] and room
     * Kitchen listing B and C give [A, B in Kitchen] if B's copies are equal; C is not added.
     */
    public final void buildDevices(List<DeviceBean> list) {
        for (DeviceBean devicesBean : list) {
            SceneDeviceBean deviceBean = new SceneDeviceBean();
            deviceBean.setDevId(devicesBean.getDevId());
            deviceBean.setIconUrl(devicesBean.getIconUrl());
            deviceBean.setName(devicesBean.name);
            deviceBean.setTime(devicesBean.getTime());
            deviceBean.setRoomName("");
            deviceBean.getRoomBelongList().add(-1L);
            deviceBean.setGroup(false);
            sceneDevices.add(deviceBean);
        }
        for (RoomBean roomBean : rooms) {
            List<DeviceBean> deviceBeen = roomBean.getDeviceList();
            for (DeviceBean bean : deviceBeen) {
                SceneDeviceBean deviceBean = new SceneDeviceBean();
                deviceBean.setDevId(bean.getDevId());
                deviceBean.setIconUrl(bean.getIconUrl());
                deviceBean.setTime(bean.getTime());
                deviceBean.setName(bean.name);
                deviceBean.setRoomName(roomBean.getName());
                deviceBean.getRoomBelongList().add(roomBean.getRoomId());
                deviceBean.setGroup(false);
                int index  = sceneDevices.indexOf(deviceBean);
                if(sceneDevices.remove(deviceBean)){
                    sceneDevices.add(index,deviceBean);
                }
            }
        }

    }

    /**
     * Filters the devices of the last request by name (case-insensitive "contains"; an empty keyword
     * keeps all) and reports them with what 0, like a request, without changing sceneDevices.
     */
    @Override
    public void searchDevices(String keyword) {
        List<SceneDeviceBean> found = new ArrayList<>();
        // Locale.ROOT keeps the lowercasing independent of the device language, so a search
        // matches the same names under every locale.
        String key = keyword == null ? "" : keyword.trim().toLowerCase(java.util.Locale.ROOT);
        for (SceneDeviceBean device : sceneDevices) {
            String name = device.getName() == null ? "" : device.getName().toLowerCase(java.util.Locale.ROOT);
            if (key.isEmpty() || name.contains(key)) {
                found.add(device);
            }
        }
        // The filtered list goes under "devices", while sceneDevices keeps the full list for the
        // next search.
        Map<String, Object> map = new HashMap<>();
        map.put("rooms", roomUiList);
        map.put("devices", found);
        resultSuccess(0, map);
    }

    public final void loadRooms() {
        // Family id 0 is treated as no current family: nothing is loaded and both room lists stay
        // empty.
        if(LightSceneHelper.getCurrentFamilyId() != 0){
            HomeBean homeBean = TuyaHomeSdk.newHomeInstance(LightSceneHelper.getCurrentFamilyId()).getHomeBean();
            if(homeBean != null && homeBean.getRooms() != null) {
                // The home's own room list is used directly; without it, rooms keeps its earlier
                // empty list.
                rooms = homeBean.getRooms();
            }
            for (RoomBean room : rooms) {
                RoomUIBean roomUIBean = new RoomUIBean();
                roomUIBean.setId(room.getRoomId());
                roomUIBean.setName(room.getName());
                roomUiList.add(roomUIBean);
            }
        }
    }

    @Override
    public void requestZigbeeSubDevices(final String id) {
        TuyaHomeSdk.getSceneManagerInstance().getTaskDevList(LightSceneHelper.getCurrentFamilyId(), new ITuyaResultCallback<List<DeviceBean>>() {
            @Override
            public void onSuccess(List<DeviceBean> list) {
                List<DeviceBean> zigbees = new ArrayList<>();
                for (DeviceBean deviceBean : list) {
                    // With an empty id every device is skipped, so the result is an empty device
                    // list.
                    if(TextUtils.isEmpty(id)){
                        continue;
                    }
                    // Keeps only Zigbee sub-devices whose mesh id equals the given id and that are
                    // present in the local cache. The bean from the response, not the cached one,
                    // is passed on.
                    if(TextUtils.equals(deviceBean.getMeshId(), id) && deviceBean.isZigBeeSubDev()){
                        DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceBean.getDevId());
                        if(bean == null){
                            continue;
                        }
                        zigbees.add(deviceBean);
                    }
                }
                sceneDevices.clear();
                buildDevices(zigbees);
                Map<String,Object> map = new HashMap<>();
                map.put("rooms",roomUiList);
                map.put("devices",sceneDevices);
                resultSuccess(0, map);
            }

            @Override
            public void onError(String s, String s1) {
                resultError(1, s, s1);
            }
        });
    }
}
