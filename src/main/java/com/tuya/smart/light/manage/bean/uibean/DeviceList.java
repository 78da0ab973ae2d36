/*
 * Turns a home's rooms into rows for a sectioned device list. Each room holding a device of
 * non-zero product type yields a header row named after the room, then one row per remaining
 * device. The header also collects those devices as its children.
 */
package com.tuya.smart.light.manage.bean.uibean;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.light.manage.bean.ListItemWrapper;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 判断设备List
 */
public class DeviceList {
    public static List<ListItemWrapper<DeviceBean>> getListItemWrappers(HomeBean homeBean) {
        List<ListItemWrapper<DeviceBean>> result = new ArrayList<>();
        List<RoomBean> roomBeanList = homeBean.getRooms();
        for (RoomBean roomBean : roomBeanList) {
            List<DeviceBean> devs = roomBean.getDeviceList();
            // Rooms with a null or empty device list, or only devices whose product is missing or
            // of type 0, produce no rows.
            if (devs == null || devs.isEmpty() || !haveAccessory(roomBean)) {
                continue;
            }
            ListItemWrapper<DeviceBean> wrapper = new ListItemWrapper<>(roomBean.getName());
            result.add(wrapper);
            List<DeviceBean> deviceBeans = roomBean.getDeviceList();
            // Removes type-0 devices from the returned list itself; devices with no product bean
            // stay.
            Iterator<DeviceBean> iterator = deviceBeans.listIterator();
            while (iterator.hasNext()) {
                DeviceBean item = iterator.next();
                if (item.getProductBean() != null && item.getProductBean().getProductType() == 0) {
                    iterator.remove();
                }
            }
            // Walks backwards, so index 0 becomes the last row and is marked footer; e.g. devices
            // [B, C] yield header, C, B(foot), with children [C, B].
            for (int i = deviceBeans.size() - 1; i >= 0; i--) {
                DeviceBean deviceBean = deviceBeans.get(i);
                deviceBean.setRoomId(roomBean.getRoomId());
                ListItemWrapper<DeviceBean> deviceItem = new ListItemWrapper<>(deviceBean);
                if (i == 0) {
                    deviceItem.setFoot(true);
                }
                result.add(deviceItem);
                wrapper.addSubItem(deviceBeans.get(i));
            }
        }
        return result;
    }

    /**
     * True if any device has a product of non-zero type; an empty list gives false.
     */
    public static boolean haveAccessory(RoomBean roomBean) {
        for (DeviceBean deviceBean : roomBean.getDeviceList()) {
            if (deviceBean.getProductBean() != null && deviceBean.getProductBean().getProductType() != 0) {
                return true;
            }
        }
        return false;
    }
}
