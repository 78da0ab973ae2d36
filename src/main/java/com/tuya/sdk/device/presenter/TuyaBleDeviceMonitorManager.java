/*
 * Relays the state of one BLE device, fixed by mDevId at construction, to a single IDevListener.
 * The class registers itself on the SDK event bus and registers two MQTT receivers with the device
 * list manager. Each incoming event is filtered down to this device by its id, its node id or its
 * parent (gateway) id, all looked up in SyteNoDevice. Matches become dp updates, online status
 * reports, removal or info updates on mIDevListener. The constructor and each network-restored
 * event ask the BLE plugin to upload cached data, and onDestroy undoes the bus and MQTT
 * registrations.
 */
package com.tuya.sdk.device.presenter;

import android.text.TextUtils;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.base.event.NetWorkStatusEvent;
import com.tuya.smart.android.base.event.NetWorkStatusEventModel;
import com.tuya.smart.android.ble.builder.BleConnectBuilder;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.common.light.DeviceDpEvent;
import com.tuya.smart.common.light.DpUpdateEventModel;
import com.tuya.smart.common.light.LinkItem;
import com.tuya.smart.common.light.MeshRelationUpdateEventModel;
import com.tuya.smart.common.light.NamedOptions;
import com.tuya.smart.common.light.StringPair;
import com.tuya.smart.common.light.ToggleItem;
import com.tuya.smart.common.light.ZigbeeSubDevDpUpdateEventModel;
import com.tuya.smart.common.light.DeviceUpdateEventModel;
import com.tuya.smart.common.light.NameInfoBean;
import com.tuya.smart.interior.api.ITuyaBlePlugin;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.device.IDeviceMqttProtocolListener;
import com.tuya.smart.interior.event.DevUpdateEvent;
import com.tuya.smart.interior.event.DeviceDpsUpdateEvent;
import com.tuya.smart.interior.event.DeviceOnlineStatusEvent;
import com.tuya.smart.interior.event.DeviceUpdateEvent;
import com.tuya.smart.interior.event.DpUpdateEvent;
import com.tuya.smart.interior.event.MeshRelationUpdateEvent;
import com.tuya.smart.interior.event.SubDeviceRelationUpdateEvent;
import com.tuya.smart.interior.event.ZigbeeSubDevDpUpdateEvent;
import com.tuya.smart.sdk.TuyaBaseSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.ITuyaDeviceListManager;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Each implemented event interface adds one onEvent or onEventMainThread handler below, and each
 * handler compares the event with this instance's device or its parent before it acts.
 */
public final class TuyaBleDeviceMonitorManager implements
        DpUpdateEvent,
        DeviceOnlineStatusEvent,
        DeviceDpsUpdateEvent,
        NetWorkStatusEvent,
        DeviceUpdateEvent,
        ZigbeeSubDevDpUpdateEvent,
        MeshRelationUpdateEvent,
        DevUpdateEvent,
        SubDeviceRelationUpdateEvent {
    public String mDeviceName = "";
    public static final String TAG = "TuyaBleMonitor";
    /**
     * Stays null when the device plugin is missing; then no MQTT receivers are registered and
     * onDestroy skips unregistering them.
     */
    public ITuyaDeviceListManager iTuyaDeviceListManager;

    public TuyaBleDeviceMonitorManager(String devId) {
        mDevId = devId;
        // mDevId is assigned before registering because every handler compares events against it.
        TuyaBaseSdk.getEventBus().register(this);
        ITuyaDevicePlugin iTuyaDevicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
        if (iTuyaDevicePlugin != null) {
            iTuyaDeviceListManager = iTuyaDevicePlugin.getSyteNoDeviceInstance();
        }
        if (iTuyaDeviceListManager != null) {
            // The receiver fields are already set here, because Java runs field initializers
            // before the constructor body.
            iTuyaDeviceListManager.registerDeviceMqttListener(NamedOptions.class, mq_25_receiver);
            iTuyaDeviceListManager.registerDeviceMqttListener(DeviceDpEvent.class, mq_4_receiver);
        }

        // The upload runs only if the network is up now; onEvent(NetWorkStatusEventModel) repeats
        // it when the network comes back.
        if (NetworkUtil.networkAvailable(TuyaSmartNetWork.getAppContext())) {
            ITuyaBlePlugin iTuyaBlePlugin = PluginManager.service(ITuyaBlePlugin.class);
            if (iTuyaBlePlugin != null) {
                iTuyaBlePlugin.getTuyaBleManager().uploadCacheDataToServer(devId);
            }
        }
    }

    /**
     * Returns the cached parent device id, or an empty string rather than null when this device is
     * not cached.
     */
    private String getParentId() {
        DeviceBean dev = SyteNoDevice.getInstance().getDev(mDevId);
        return dev != null ? dev.getParentDevId() : "";
    }

    /**
     * Reports the online flag stored in the SyteNoDevice cache, not a value carried by the
     * triggering event; it does nothing if the device is not cached or no listener is set.
     */
    private void notifyStatusChanged() {
        DeviceBean dev = SyteNoDevice.getInstance().getDev(mDevId);
        if (dev != null && mIDevListener != null) {
            mIDevListener.onStatusChanged(mDevId, dev.getIsOnline());
        }
    }

    /**
     * Kept in a field so that onDestroy can pass the same instance to unregister it.
     */
    public IDeviceMqttProtocolListener<NamedOptions> mq_25_receiver = new IDeviceMqttProtocolListener<NamedOptions>() {
        @Override
        public void onResult(NamedOptions event) {
            on_MQ_25_Result(event);
        }
    };

    /**
     * Acts only when the event's getName() names a cached device that is this device's parent, and
     * this device's node id appears among the event's keys or values. Example: self node "05",
     * keys ["01"], values ["05"], so the merged list is ["05","01"]; "05" matches and one status
     * report is sent.
     */
    private void on_MQ_25_Result(NamedOptions event) {
        String finalLog = "MQ_25_MeshOnlineStatusUpdateBean: bean online = " + event.getKeys() + ",offline = "
                + event.getValues() + ", meshId = " + event.getName() + ", devId = " + event.getId();
        DeviceBean selfDevBean = SyteNoDevice.getInstance().getDev(mDevId);
        if (selfDevBean == null) {
            return;
        }
        DeviceBean meshDevBean = SyteNoDevice.getInstance().getDev(event.getName());
        if (meshDevBean == null) return;
        if (!TextUtils.equals(getParentId(), meshDevBean.getDevId())) {
            return;
        }
        // Offline values and online keys are merged because membership in either list means a
        // status change. The flag that is reported comes from the cache, so the list it was found
        // in does not matter. Null lists are skipped.
        List<String> nodeIdList = new ArrayList<>();
        if (event.getValues() != null) {
            nodeIdList.addAll(event.getValues());
        }
        if (event.getKeys() != null) {
            nodeIdList.addAll(event.getKeys());
        }
        for (String nodeId : nodeIdList) {
            if (TextUtils.equals(selfDevBean.getNodeId(), nodeId)) {
                notifyStatusChanged();
                // Returning on the first match sends at most one report per event, even if a node
                // id is repeated.
                return;
            }
        }
    }

    public IDeviceMqttProtocolListener<DeviceDpEvent> mq_4_receiver = new IDeviceMqttProtocolListener<DeviceDpEvent>() {
        @Override
        public void onResult(DeviceDpEvent event) {
            on_MQ_4_Result(event);
        }
    };

    /**
     * The event's source device must be cached and be this device's parent, and its target must be
     * this device. The dps string then goes through onDpUpdate, which drops empty payloads.
     */
    private void on_MQ_4_Result(DeviceDpEvent event) {
        String finalLog = "on_MQ_4_Result: bean " + event.getDevId() +
                ", dps = " + event.getDps() + ", devId = " + event.getTargetDevId();
        DeviceBean deviceBean = SyteNoDevice.getInstance().getDev(event.getDevId());
        if (deviceBean != null && TextUtils.equals(getParentId(), deviceBean.getDevId()) &&
                TextUtils.equals(event.getTargetDevId(), mDevId)) {
            onDpUpdate(event.getDps());
        }
    }

    /**
     * The listener is cleared first so that any event handled during teardown is dropped. The
     * receivers are unregistered with the same instances that were registered.
     */
    public void onDestroy() {
        mIDevListener = null;
        TuyaBaseSdk.getEventBus().unregister(this);
        if (iTuyaDeviceListManager != null) {
            iTuyaDeviceListManager.unRegisterDeviceMqttListener(NamedOptions.class, mq_25_receiver);
            iTuyaDeviceListManager.unRegisterDeviceMqttListener(DeviceDpEvent.class, mq_4_receiver);
        }
    }

    /**
     * Holds one listener only; registerDevListener replaces any earlier one, and while it is null,
     * events are silently dropped.
     */
    public IDevListener mIDevListener;
    public String mDevId;

    /**
     * Forwards the payload tagged with mDevId, but drops null, empty and "{}" payloads. Example:
     * "{}" is dropped, while "{\"1\":true}" is forwarded.
     */
    public void onDpUpdate(String dps) {
        String finalLog = "onDpUpdate() called with: dps = [" + dps + "], name = " + mDeviceName + ", mIDevListener = " + mIDevListener;
        if (mIDevListener != null && !TextUtils.isEmpty(dps) && !TextUtils.equals(dps,"{}")) {
            mIDevListener.onDpUpdate(mDevId, dps);
        }
    }

    @Override
    public void onEvent(NameInfoBean event) {
        // The event's display name is compared with the device id, and its detail is forwarded as
        // the dps payload.
        if (TextUtils.equals(event.getDisplayName(), mDevId)) {
            onDpUpdate(event.getDetail());
        }
    }

    @Override
    public void onEventMainThread(DpUpdateEventModel event) {
        String finalLog = "DpUpdateEventModel event = [" + event.getDevId() + "] , = " + event.getDps();
        DeviceBean rootDevice = SyteNoDevice.getInstance().getDev(mDevId);
        // Only virtual devices accept dp updates from this event; other devices receive dps
        // through the MQTT and sub-device paths.
        if (TextUtils.equals(event.getDevId(), mDevId) && rootDevice != null && rootDevice.isVirtual()){
            onDpUpdate(event.getDps());
        }
    }

    public void registerDevListener(IDevListener iDevListener) {
        this.mIDevListener = iDevListener;
    }

    @Override
    public void onEvent(ToggleItem event) {
        // A ToggleItem whose label is this device id triggers a report of the cached online flag.
        if (TextUtils.equals(event.getLabel(), mDevId)) {
            notifyStatusChanged();
        }
    }

    @Override
    public void onEvent(NetWorkStatusEventModel event) {
        // This event is not filtered by device, so every instance forwards every network change
        // for its own mDevId.
        if (mIDevListener != null) {
            mIDevListener.onNetworkStatusChanged(mDevId, event.isAvailable());
        }
        if (event.isAvailable()) {
            //网络恢复，调用ble的处理逻辑
            ITuyaBlePlugin iTuyaBlePlugin = PluginManager.service(ITuyaBlePlugin.class);
            if (iTuyaBlePlugin != null) {
                iTuyaBlePlugin.getTuyaBleManager().uploadCacheDataToServer(mDevId);
            }
        }
    }

    @Override
    public void onEventMainThread(DeviceUpdateEventModel eventModel) {
        String finalLog = "DeviceUpdateEventModel event = [" + eventModel.getValue() + "], mode = " + eventModel.getType();
        // Without a listener, nothing happens here, including the BLE disconnect for type 1; types
        // other than 1 and 2 are ignored.
        if (TextUtils.equals(eventModel.getValue(), mDevId) && mIDevListener != null) {
            // type 1: device removed, type 2: device info updated
            if (eventModel.getType() == 1) {
                mIDevListener.onRemoved(mDevId);
                ITuyaBlePlugin iTuyaBlePluginService = PluginManager.service(ITuyaBlePlugin.class);
                if (iTuyaBlePluginService != null) {
                    // The disconnect call takes a list of builders, so a single-entry list that
                    // carries only this device id is built.
                    List<BleConnectBuilder> builderList = new ArrayList<>();
                    builderList.add(new BleConnectBuilder().setDevId(mDevId));
                    iTuyaBlePluginService.getTuyaBleManager().disconnectBleDevice(builderList);
                }
            } else if (eventModel.getType() == 2) {
                mIDevListener.onDevInfoUpdate(mDevId);
            }
        }
    }

    /**
     * 子设备的消息处理
     */
    @Override
    public void onEventMainThread(ZigbeeSubDevDpUpdateEventModel event) {
        String finalLog = "ZigbeeSubDevDpUpdateEventModel: bean " + event.getDevId() +
                ", dps = " + event.getDps() + ", devId = " + event.getTargetDevId() +
                ", name = " + mDeviceName + ", mIDevListener = " + mIDevListener;
        // Uses the same parent and target checks as on_MQ_4_Result, so MQTT and bus sub-device
        // updates are delivered the same way.
        DeviceBean deviceBean = SyteNoDevice.getInstance().getDev(event.getDevId());
        if (deviceBean != null && TextUtils.equals(getParentId(), deviceBean.getDevId()) &&
                TextUtils.equals(event.getTargetDevId(), mDevId)) {
            onDpUpdate(event.getDps());
        }
    }

    /**
     * 子设备的状态监听
     */
    @Override
    public void onEventMainThread(MeshRelationUpdateEventModel event) {
        String finalLog = "MeshRelationUpdateEventModel event = [" + event.getMeshId() + "]";
        DeviceBean selfDev = SyteNoDevice.getInstance().getDev(mDevId);
        if (selfDev == null) return;
        // getNodeIds() is a comma-separated string. Example: "01,05,07" with self node "05" splits
        // into three ids, matches the second, reports once and stops.
        for (String nodeId: event.getNodeIds().split(",")){
            if (TextUtils.equals(nodeId, selfDev.getNodeId())){
                String finalLog1 = mDevId +" ble dev "+ nodeId+"updated";
                notifyStatusChanged();
                break;
            }
        }
    }

    /**
     * 子设备的状态监听
     */
    @Override
    public void onEventMainThread(LinkItem options) {
        String finalLog = "SubDeviceRelationUpdateEventModel event meshId = " + options.getId() +
                ", devId = " + options.getLabel()+ ",type = " + options.getUrl();
        // The event's label carries the device id; only an exact match triggers a status report.
        if (TextUtils.equals(options.getLabel(), mDevId)) {
            notifyStatusChanged();
        }
    }

    /**
     * 监听子设备的移除或者添加状态
     */
    @Override
    public void onEventMainThread(StringPair options) {
        // Any add or remove event keyed by this device's parent id triggers a fresh report of the
        // cached status of this device.
        if (TextUtils.equals(options.getFirst(), getParentId())) {
            String finalLog = "DevUpdateEventModel() called with: event = [" + options.getSecond() + "]" +
                    ", devId = " + options.getFirst() + ",name = " + mDeviceName + ",listener = " + mIDevListener;
            notifyStatusChanged();
        }
    }
}
