/*
 * Loads a home's rooms with their devices and groups and reports results through BaseModel's
 * resultSuccess and resultError using integer codes. getHomeBean uses the SDK's cached home when
 * it has rooms and fetches the home detail otherwise. Both paths end in sendHomeData, which
 * converts the rooms with convertRooms and posts the room list and a flat device list. Room
 * sorting and removal call the SDK and report asynchronously. The codes are 1 for rooms, 7 for
 * devices, 2 when sorting is done and 4 when a room is removed, with 3, 6 and 5 for load, sort and
 * remove errors.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.family.bean.BizParentTypeEnum;
import com.tuya.smart.family.bean.DeviceInRoomBean;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.TRoomBean;
import com.tuya.smart.family.model.IRoomManageModel;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RoomManageModel extends BaseModel implements IRoomManageModel {

    public RoomManageModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
    }

    /**
     * Shows a progress dialog first; a failure to show it is swallowed so loading still goes
     * ahead. Every path dismisses the dialog before reporting, including the asynchronous success
     * and error callbacks.
     */
    public void getHomeBean(long homeId) {
        try {
            ProgressDialogHelper.showMessage(mContext, "");
        } catch (Exception e) {
            e.toString();
        }
        HomeBean homeBean = TuyaLightSdk.newHomeInstance(homeId).getHomeBean();
        // A cached home with no rooms is treated like a missing one and fetched with
        // getHomeDetail, so an empty room list is never reported from the cache alone.
        if (homeBean == null || homeBean.getRooms() == null || homeBean.getRooms().isEmpty()) {
            TuyaLightSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
                @Override
                public void onSuccess(HomeBean homeBean) {
                    ProgressDialogHelper.dismiss();
                    sendHomeData(homeBean);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    ProgressDialogHelper.dismiss();
                    resultError(3, errorCode, errorMsg);
                }
            });
        } else {
            ProgressDialogHelper.dismiss();
            sendHomeData(homeBean);
        }
    }

    @Override
    public void loadRooms(long homeId) {
        getHomeBean(homeId);
    }

    @Override
    public FamilyBean getFamilyBean() {
        // The home is always the current home from the family service.
        AbsFamilyService absFamilyService = ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        long homeId = absFamilyService.getCurrentHomeId();
        HomeBean homeBean = TuyaLightSdk.newHomeInstance(homeId).getHomeBean();
        FamilyBean familyRoomHomepage = new FamilyBean();
        // Because the id is set before the null check, a FamilyBean for an uncached home still
        // carries its id but has no rooms or location.
        familyRoomHomepage.setHomeId(homeId);
        if (homeBean != null) {
            List<DeviceInRoomBean> deviceInRoomBeans = new ArrayList<>();
            // A null room list is replaced by an empty one.
            List<TRoomBean> trooms = convertRooms(homeBean.getRooms() != null ? homeBean.getRooms() : new ArrayList<RoomBean>(), deviceInRoomBeans);
            familyRoomHomepage.setRooms(trooms);
            familyRoomHomepage.setLat(homeBean.getLat());
            familyRoomHomepage.setLon(homeBean.getLon());
            familyRoomHomepage.setAddress(homeBean.getGeoName());
            familyRoomHomepage.setFamilyName(homeBean.getName());
            familyRoomHomepage.setHomeId(homeBean.getHomeId());
        }
        return familyRoomHomepage;
    }

    /**
     * Converts SDK rooms to TRoomBean in input order. For each room, groups come before devices as
     * DeviceInRoomBean entries tagged with the room name and type. That per-room list is sorted by
     * display order, while allDevicesInRoom receives the same entries in unsorted room order.
     */
    public final List<TRoomBean> convertRooms(List<RoomBean> rooms, List<DeviceInRoomBean> allDevicesInRoom) {
        List<TRoomBean> trooms = new ArrayList<>();
        for (RoomBean roomBean : rooms) {
            TRoomBean troom = new TRoomBean();
            if (roomBean.getBackground() != null)
                troom.setBackground(roomBean.getBackground());
            List<GroupBean> groupBeans = roomBean.getGroupList();
            List<DeviceBean> deviceBeans = roomBean.getDeviceList();
            List<DeviceInRoomBean> deviceInRoomBeans = new ArrayList<>();
            if (groupBeans != null && !groupBeans.isEmpty()) {
                for (GroupBean groupBean : groupBeans) {
                    DeviceInRoomBean deviceInRoomBean = new DeviceInRoomBean();
                    deviceInRoomBean.setId(String.valueOf(groupBean.getId()));
                    deviceInRoomBean.setName(groupBean.getName());
                    deviceInRoomBean.setRoomName(roomBean.getName());
                    deviceInRoomBean.setType(BizParentTypeEnum.GROUP.getType());
                    deviceInRoomBean.setIconUrl(groupBean.getIconUrl());
                    deviceInRoomBean.setDisplayOrder(groupBean.getDisplayOrder());
                    deviceInRoomBeans.add(deviceInRoomBean);
                    allDevicesInRoom.add(deviceInRoomBean);
                }
            }
            if (deviceBeans != null && !deviceBeans.isEmpty()) {
                for (DeviceBean deviceBean : deviceBeans) {
                    DeviceInRoomBean deviceInRoomBean = new DeviceInRoomBean();
                    deviceInRoomBean.setId(deviceBean.getDevId());
                    deviceInRoomBean.setName(deviceBean.getName());
                    deviceInRoomBean.setRoomName(roomBean.getName());
                    deviceInRoomBean.setType(BizParentTypeEnum.DEVICE.getType());
                    deviceInRoomBean.setIconUrl(deviceBean.getIconUrl());
                    deviceInRoomBean.setDisplayOrder(deviceBean.getDisplayOrder());
                    deviceInRoomBeans.add(deviceInRoomBean);
                    allDevicesInRoom.add(deviceInRoomBean);
                }
            }
            // Sorts by ascending display order, so orders 3, 1, 2 become 1, 2, 3. Collections.sort
            // is stable, so entries with equal orders keep groups ahead of devices.
            Collections.sort(deviceInRoomBeans, new Comparator<DeviceInRoomBean>() {
                @Override
                public int compare(DeviceInRoomBean deviceInRoomBean1, DeviceInRoomBean deviceInRoomBean2) {
                    return deviceInRoomBean1.getDisplayOrder() - deviceInRoomBean2.getDisplayOrder();
                }
            });
            troom.setIds(deviceInRoomBeans);
            troom.setName(roomBean.getName());
            troom.setRoomId(roomBean.getRoomId());
            trooms.add(troom);
        }
        return trooms;
    }

    /**
     * Builds a home-level list of every group and device, without room name or display order. If
     * its size differs from the number of entries found in rooms, entries equal to room entries
     * are removed and the room entries are appended, so unassigned items come first. Example: a
     * home with 5 items, 3 of them in rooms, gives the 2 unassigned items followed by the 3 room
     * entries. If the sizes are equal, the room-derived list is reported as it is.
     */
    public final void sendHomeData(HomeBean homeBean) {
        List<DeviceInRoomBean> deviceInRooms = new ArrayList<>();
        List<TRoomBean> rooms = convertRooms(homeBean.getRooms(), deviceInRooms);
        List<DeviceBean> deviceBeans = homeBean.getDeviceList();
        List<GroupBean> groupBeans = homeBean.getGroupList();
        List<DeviceInRoomBean> homeDeviceInRoomBeans = new ArrayList<>();
        for (GroupBean groupBean : groupBeans) {
            DeviceInRoomBean deviceInRoomBean = new DeviceInRoomBean();
            deviceInRoomBean.setId(groupBean.getId() + "");
            deviceInRoomBean.setName(groupBean.getName());
            deviceInRoomBean.setType(BizParentTypeEnum.GROUP.getType());
            deviceInRoomBean.setIconUrl(groupBean.getIconUrl());
            homeDeviceInRoomBeans.add(deviceInRoomBean);
        }
        for (DeviceBean deviceBean : deviceBeans) {
            DeviceInRoomBean deviceInRoomBean = new DeviceInRoomBean();
            deviceInRoomBean.setId(deviceBean.getDevId());
            deviceInRoomBean.setName(deviceBean.getName());
            deviceInRoomBean.setType(BizParentTypeEnum.DEVICE.getType());
            deviceInRoomBean.setIconUrl(deviceBean.getIconUrl());
            homeDeviceInRoomBeans.add(deviceInRoomBean);
        }
        if (homeDeviceInRoomBeans.size() != deviceInRooms.size()) {
            homeDeviceInRoomBeans.removeAll(deviceInRooms);
            homeDeviceInRoomBeans.addAll(deviceInRooms);
            deviceInRooms = homeDeviceInRoomBeans;
        }
        resultSuccess(1, rooms);
        resultSuccess(7, deviceInRooms);
    }

    @Override
    public void sortRooms(long groupId, List<TRoomBean> tRoomBeans) {
        List<Long> roomIds = new ArrayList<>();
        for (TRoomBean tRoomBean : tRoomBeans) {
            roomIds.add(tRoomBean.getRoomId());
        }
        TuyaLightSdk.newHomeInstance(groupId).sortRoom(roomIds, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(6, code, error);
            }

            @Override
            public void onSuccess() {
                resultSuccess(2, null);
            }
        });
    }

    @Override
    public void removeRoom(long homeId, TRoomBean troom) {
        // Only the room id is taken from troom; the room lists held by callers are not touched,
        // and only the outcome of the SDK call is reported.
        TuyaLightSdk.newHomeInstance(homeId).removeRoom(troom.getRoomId(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(5, code, error);
            }

            @Override
            public void onSuccess() {
                resultSuccess(4, null);
            }
        });
    }

    @Override
    public void onDestroy() {
    }
}
