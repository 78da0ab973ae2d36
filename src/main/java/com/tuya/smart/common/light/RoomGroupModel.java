/*
 * Prepares, for the current home, a per-room list of devices that can join a light group, plus the
 * list of group icons. loadRooms takes rooms from cached home data or, when none are cached,
 * fetches home details. buildRoomGroups then filters each room's devices on an executor and
 * reports code 2. loadGroupIcons fetches icons and reports code 4 or 5 depending on its flag, and
 * loadGroupIconsIfNeeded skips the fetch when icons are already held. Room errors report code 1
 * and icon errors code 6.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ILightTuyaDevicePlugin;
import com.tuya.smart.interior.device.bean.GroupIcon;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.List;

public class RoomGroupModel extends BaseModel {
    public List<AreaItem> rooms = new ArrayList<>();
    /**
     * Set to true once any room has a groupable device. buildRoomGroups never resets it, so it
     * stays true across rebuilds.
     */
    public boolean hasGroupDevices = false;
    public List<GroupIcon> groupIcons = new ArrayList<>();

    public RoomGroupModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    public void loadGroupIconsIfNeeded() {
        // With icons already held, this reports code 5 at once with a placeholder object, the same
        // code as a non-thread fetch success.
        if (groupIcons.isEmpty()) {
            loadGroupIcons(false);
        } else {
            resultSuccess(5, new Object());
        }
    }


    public List<AreaItem> getRoomGroups() {
        return rooms;
    }

    public boolean isHasGroupDevices() {
        return hasGroupDevices;
    }

    public List<GroupIcon> getGroupIcons() {
        return groupIcons;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * rooms is cleared on the caller's thread and refilled inside the runnable. Callers should
     * read getRoomGroups after code 2 arrives.
     */
    public final void buildRoomGroups(final List<RoomBean> roomBeans) {
        rooms.clear();
        TuyaExecutor.getInstance().excutorCallerRunsPolicy(new Runnable() {
            @Override
            public void run() {
                for (RoomBean room : roomBeans) {
                    AreaItem areaItem = new AreaItem(room);
                    List<DeviceBean> devs = room.getDeviceList();
                    List<DeviceBean> news = new ArrayList<>();
                    boolean hasGroupDevice = false;
                    for (DeviceBean device : devs) {
                        ProductBean bean = PluginManager.service(ILightTuyaDevicePlugin.class).getDataInstance().getProductBean(device.getProductId());
                        String extra = bean == null ? "" : "productId: " + bean.getId() + "\t isLightStandard: " + bean.isLightStandard();
                        // A device qualifies when it supports grouping and its product follows the
                        // light standard. It must also be SIG mesh, Wi-Fi or a Zigbee sub-device,
                        // or have a product with both Wi-Fi and Bluetooth. Example: a standard
                        // light that supports grouping but is Bluetooth-only and not SIG mesh
                        // fails.
                        boolean canAdd = device != null && device.isSupportGroup() && device.getProductBean() != null && device.getProductBean().isLightStandard() &&
                                (device.isSigMesh() || device.isWifiDevice() || device.isZigBeeSubDev()
                                        || ((device.getProductBean() != null && device.getProductBean().hasWifi() && device.getProductBean().hasBluetooth())));
                        if (canAdd) {
                            hasGroupDevices = true;
                            hasGroupDevice = true;
                            news.add(device);
                        }
                    }
                    if (hasGroupDevice) {
                        areaItem.setHasGroupDevice(true);
                    } else {
                        areaItem.setHasGroupDevice(false);
                    }
                    // Replaces the RoomBean's own device list with only the qualifying devices, so
                    // the room objects passed in are changed.
                    areaItem.getRoomBean().setDeviceList(news);
                    rooms.add(areaItem);
                }
                resultSuccess(2, new Object());
            }
        });

    }


    /**
     * With inThread true, success reports code 4 and errors are not reported. With false, success
     * reports 5 and errors report 6.
     */
    public void loadGroupIcons(final boolean inThread) {
        // 使用 groupId 为 0 的群组实例获取群组图标列表
        TuyaLightSdk.newGroupInstance(0L).getIconList(HomeHelper.getHomeId(), new ITuyaResultCallback<ArrayList<GroupIcon>>() {
            @Override
            public void onSuccess(ArrayList<GroupIcon> groupIconList) {
                // The held list is replaced by the callback's list, not merged with it.
                groupIcons = groupIconList;
                if (inThread) {
                    resultSuccess(4, new Object());
                } else {
                    resultSuccess(5, new Object());
                }
            }

            @Override
            public void onError(String s, String s1) {
                if (!inThread) {
                    resultError(6, s, s1);
                }
            }
        });
    }


    public void loadRooms() {
        List<RoomBean> roomBeans = TuyaLightSdk.getDataInstance().getHomeRoomList(HomeHelper.getHomeId());
        // An empty cache triggers a fetch. If the fetched home has no rooms, nothing is reported.
        if (roomBeans == null || roomBeans.isEmpty()) {
            TuyaLightSdk.newHomeInstance(HomeHelper.getHomeId()).getHomeDetail(new ITuyaHomeResultCallback() {
                @Override
                public void onSuccess(HomeBean bean) {
                    List<RoomBean> rooms = bean.getRooms();
                    if (rooms != null && !rooms.isEmpty()) {
                        buildRoomGroups(rooms);
                    }
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    resultError(1, errorCode, errorMsg);
                }
            });
        } else {
            buildRoomGroups(roomBeans);
        }

    }
}
