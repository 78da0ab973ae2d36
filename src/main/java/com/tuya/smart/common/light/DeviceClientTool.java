/*
 * Adapts DeviceBean to the client-tool contract. It builds or updates client parse beans from a
 * device's product bean, dps and dp names, and it picks a device model based on whether the device
 * is BLE mesh. As a status listener it fans each status callback out to its registered listeners,
 * and the models it creates receive this tool itself, so it acts as the hub between device models
 * and listeners.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.commonbiz.api.OnDeviceStatusListener;
import com.tuya.smart.commonbiz.bean.ClientParseBean;
import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.tuya.smart.commonbiz.manager.IClientTool;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class DeviceClientTool implements IClientTool<DeviceBean, OnDeviceStatusListener>, OnDeviceStatusListener {
    /**
     * addListener and removeListener check for null and duplicates, so the list keeps insertion
     * order with no nulls and no repeats.
     */
    public List<OnDeviceStatusListener> listeners = new ArrayList<>();

    public ClientParseBean toClientParseBean(DeviceBean bean) {
        return new ClientParseBean(bean.getProductBean(), bean.getDps(), bean.getDpName());
    }

    @Override
    public void onDevInfoUpdate(String devId) {
        // Listeners are called in registration order. A listener must not add or remove listeners
        // from inside a callback, because the ArrayList iterator would throw
        // ConcurrentModificationException.
        for (OnDeviceStatusListener listener: listeners) {
            listener.onDevInfoUpdate(devId);
        }
    }

    @Override
    public void onDpUpdate(String devId, String dpStr) {
        for (OnDeviceStatusListener listener: listeners) {
            listener.onDpUpdate(devId, dpStr);
        }
    }

    public BaseDataPresenter createDeviceModel(DeviceBean deviceBean) {
        // BLE mesh devices get BleMeshDeviceModel and every other device gets
        // OperateStatusDevManager; a null bean throws.
        if (deviceBean.isBleMesh()) {
            return new BleMeshDeviceModel(deviceBean, this);
        } else {
            return new OperateStatusDevManager(deviceBean, this);
        }
    }

    @Override
    public void onStatusChanged(String devId, boolean online) {
        for (OnDeviceStatusListener listener: listeners) {
            listener.onStatusChanged(devId, online);
        }
    }

    public String getDevId(DeviceBean deviceBean) {
        return deviceBean.getDevId();
    }

    public void updateClientBean(IClientParseBean clientParseBean, DeviceBean deviceBean) {
        clientParseBean.update(deviceBean.getProductBean(), deviceBean.getDps(), deviceBean.getDpName());
    }

    public void removeListener(OnDeviceStatusListener listener) {
        // Removing a null or unregistered listener does nothing.
        if (listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public void addListener(OnDeviceStatusListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }


}
