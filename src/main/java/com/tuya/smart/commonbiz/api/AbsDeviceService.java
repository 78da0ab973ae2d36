package com.tuya.smart.commonbiz.api;

import com.tuya.smart.common.light.BaseFragment2;
import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * Micro-service for the current family's devices and groups: sends data points and keeps the
 * device / group listeners. It is itself an OnDeviceServiceListener: callers report changes
 * (onDeviceRemoved, onGroupAdd, ...) to it and it passes them on to its listeners.
 */
public abstract class AbsDeviceService extends BaseFragment2 implements OnDeviceServiceListener {

    // ---- data points ----

    /** Sends data points (JSON) to a device. */
    public abstract void publishDps(String devId, String dps, IResultCallback callback);

    public abstract void publishDeviceDps(String devId, String dps, IResultCallback callback);

    /** Same as publishDps. */
    public abstract void publishDpsToDevice(String devId, String dps, IResultCallback callback);

    /** Sends data points (JSON) to a group. */
    public abstract void publishGroupDps(long groupId, String dps, IResultCallback callback);

    /** Same as publishGroupDps. */
    public abstract void publishDpsToGroup(long groupId, String dps, IResultCallback callback);

    // ---- parsed data points of the home tiles ----

    /** The cached parse of a device's data points for its home tile, or null. */
    public abstract IClientParseBean getParseBean(String devId);

    /** Parses a device's data points for its home tile. */
    public abstract IClientParseBean createParseBean(DeviceBean deviceBean);

    // ---- family device / group listeners ----

    public abstract void registerDeviceServiceListener(OnDeviceServiceListener listener);

    public abstract void unregisterDeviceServiceListener(OnDeviceServiceListener listener);

    public abstract void removeDeviceServiceListener(OnDeviceServiceListener listener);

    public abstract void registerDeviceListener(OnDeviceServiceListener listener);

    public abstract void unregisterDeviceListener(OnDeviceServiceListener listener);

    /** Same as registerDeviceServiceListener. */
    public abstract void addDeviceServiceListener(OnDeviceServiceListener listener);

    /** Same as unregisterDeviceServiceListener. */
    public abstract void dropDeviceServiceListener(OnDeviceServiceListener listener);

    // ---- status listeners ----

    /** Listens to status of the given devices (null = all devices of the family). */
    public abstract void registerDeviceStatusListener(OnDeviceStatusListener listener, List<String> devIds);

    public abstract void unregisterDeviceStatusListener(OnDeviceStatusListener listener, List<String> devIds);

    /** Listens to status of all devices. */
    public abstract void registerListener(OnDeviceStatusListener listener);

    public abstract void registerDeviceListeners(OnDeviceStatusListener statusListener,
                                                 OnDeviceServiceListener serviceListener);

    public abstract void unregisterDeviceListeners(OnDeviceStatusListener statusListener,
                                                   OnDeviceServiceListener serviceListener);

    public abstract void registerGroupListener(OnGroupStatusListener listener);

    public abstract void unregisterGroupListener(OnGroupStatusListener listener);
}
