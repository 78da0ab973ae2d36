/*
 * Abstract base that gives empty bodies for the ITuyaHomeChangeListener callbacks shown, so a
 * subclass overrides only the events it needs. None of these bodies has any effect outside its own
 * method.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.home.sdk.api.ITuyaHomeChangeListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

public abstract class HomeChangeListenerAdapter implements ITuyaHomeChangeListener {
    @Override
    public void onHomeInfoChanged(long l) {

    }

    @Override
    public void onHomeAdded(long l) {
        String message = "onHomeRemoved onHomeAdded homeId=" + l;
    }

    @Override
    public void onHomeRemoved(long homeId) {
        String message = "onHomeRemoved homeId=" + homeId;
    }

    @Override
    public void onSharedDeviceList(List<DeviceBean> list) {

    }

    @Override
    public void onSharedGroupList(List<GroupBean> list) {

    }

    @Override
    public void onServerConnectSuccess() {

    }
}
