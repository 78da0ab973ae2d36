/*
 * Implements OnDeviceServiceListener with empty bodies for share, rename, group add and group
 * dissolve events. A caller can register it to ignore these events, or subclass it and override
 * only the callbacks it needs.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.commonbiz.api.OnDeviceServiceListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

public class EmptyDeviceServiceListener implements OnDeviceServiceListener {
    @Override
    public void onShareGroupChanged(List<GroupBean> groupBeans) {

    }

    @Override
    public void onShareDeviceChanged(List<DeviceBean> deviceBeans) {

    }

    /**
     * Takes no arguments, so the removed shared family is not identified to the listener.
     */
    @Override
    public void onShareFamilyRemoved() {

    }

    @Override
    public void onDeviceNameChanged(String devId, String name) {

    }

    @Override
    public void onGroupNameChanged(long groupId, String groupName) {

    }

    @Override
    public void onGroupAdd(long groupId) {

    }

    @Override
    public void onGroupDissolved(long groupId) {

    }
}
