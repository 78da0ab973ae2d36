/*
 * Builds the launch Bundle for a device group's panel. A found group of type 0 or 2 is converted
 * into a DeviceBean. Its data-point codes, id, name, home, room and the current user's admin flag
 * and role are then copied into a GroupLaunchOption. Any other group, or one that is not found,
 * yields an option that holds only the network type.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.os.Bundle;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.panel.base.bean.GroupLaunchOption;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

public class GroupLaunchBundleProvider extends DevicePanelLauncher {
    public GroupLaunchBundleProvider(Activity activity, String groupId) {
        super(activity, groupId);
    }

    @Override
    public Bundle buildArguments() {
        GroupBean group = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
        DeviceBean deviceBean = null;
        if (group != null && (group.getType() == 0 || group.getType() == 2)) {
            // 转化成 DeviceBean
            deviceBean = DeviceDisplayUtil.groupToDevice(group);
        }
        GroupLaunchOption option = new GroupLaunchOption();
        if (deviceBean != null) {
            option.setBaseLaunchOption(deviceBean);
            // Online and local-online are set to true without reading any state from the group.
            option.isOnline(true);
            option.setDpCodes(deviceBean.getDpCodes());
            option.isVDevice(isVirtualDevice);
            option.isLocalOnline(true);
            option.setGroupId(groupId);
            option.setName(group.getName());
            // The family service is looked up by its class name. If it is absent, homeId and
            // roomId both stay 0, and a group with no room keeps roomId 0.
            AbsFamilyService service = (AbsFamilyService) ServiceLocator.getInstance()
                    .getService(AbsFamilyService.class.getName());
            long homeId = 0, roomId = 0;
            if (service != null) {
                homeId = service.getCurrentHomeId();
                RoomBean bean = service.getGroupRoom(groupId);
                if (bean != null) {
                    roomId = bean.getRoomId();
                }
            }
            // When homeId is 0 or unknown, this lookup may return null. Admin and role are then
            // left at the option's defaults while the ids are still written.
            HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(homeId);
            if (homeBean != null) {
                option.isAdmin(homeBean.isAdmin());
                option.setRole(homeBean.getRole());
            }
            option.setRoomId(roomId);
            option.setHomeId(homeId);
        }
        option.setNetworkType(DeviceDisplayUtil.getNetworkType());
        return option.getBundle();
    }
}
