/*
 * Joins callbacks from a wrapped Wi-Fi TuyaDevice with BLE-related event bus events for one device
 * id, and relays both to the single IDevListener set through setDevListener. Wi-Fi callbacks
 * arrive through wifiDevListener. Besides forwarding, it asks the BLE plugin to queue a scan-link
 * task when the device goes offline and to upload cached data when the network returns. The
 * constructor registers on the bus and creates the wrapped device; onDestroy unregisters, drops
 * both listeners and destroys the wrapped device.
 */
package com.tuya.sdk.device.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.common.light.ToggleItem;
import com.tuya.smart.common.light.NameInfoBean;
import com.tuya.smart.interior.api.ITuyaBlePlugin;
import com.tuya.smart.interior.event.DeviceDpsUpdateEvent;
import com.tuya.smart.interior.event.DeviceOnlineStatusEvent;
import com.tuya.smart.sdk.TuyaBaseSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class TuyaBleWiFiDeviceMonitorManager implements DeviceOnlineStatusEvent, DeviceDpsUpdateEvent {
    public IDevListener mIDevListener;
    public ITuyaDevice mWifiDevice;
    public String mDevId;
    public static final String TAG = "BleWifiDeviceMonitor";

    /**
     * Passed to the wrapped Wi-Fi device. Each callback forwards the devId it receives, not
     * mDevId, and checks mIDevListener for null first.
     */
    public IDevListener wifiDevListener = new IDevListener() {
        @Override
        public void onDpUpdate(String devId, String dpStr) {
            if (mIDevListener != null) {
                mIDevListener.onDpUpdate(devId, dpStr);
            }
        }

        @Override
        public void onRemoved(String devId) {
            if (mIDevListener != null) {
                mIDevListener.onRemoved(devId);
            }
        }

        @Override
        public void onStatusChanged(String devId, boolean online) {
            String finalLog = "WIFI onStatusChanged() called with: devId = [" + devId + "], online = [" + online + "] this = " + this + ", mIDevListener= " + mIDevListener;
            // The whole callback is skipped if this device is not in the SyteNoDevice cache.
            DeviceBean deviceBean = SyteNoDevice.getInstance().getDev(mDevId);
            if (deviceBean != null) {
                ITuyaBlePlugin iTuyaBlePluginService = PluginManager.service(ITuyaBlePlugin.class);
                if (iTuyaBlePluginService != null && !online) {
                    // Offline ids are sent as a JSON array string: a device id "abc" becomes
                    // ["abc"].
                    List<String> devIdList = new ArrayList<>();
                    devIdList.add(devId);
                    iTuyaBlePluginService.getTuyaBleManager().addScanLinkTaskIds(JSON.toJSONString(devIdList));
                }
                if (mIDevListener != null) {
                    // The reported flag is the cached one, not the online argument, so the Wi-Fi
                    // report alone does not decide the status.
                    mIDevListener.onStatusChanged(devId, deviceBean.getIsOnline());
                }
            }
        }

        @Override
        public void onNetworkStatusChanged(String devId, boolean status) {
            if (mIDevListener != null) {
                mIDevListener.onNetworkStatusChanged(devId, status);
            }
            // On network recovery, cached BLE data for the device is uploaded, as the constructor
            // does when the network is up.
            if (status) {
                //网络恢复，调用ble的处理逻辑
                ITuyaBlePlugin iTuyaBlePlugin = PluginManager.service(ITuyaBlePlugin.class);
                if (iTuyaBlePlugin != null) {
                    iTuyaBlePlugin.getTuyaBleManager().uploadCacheDataToServer(devId);
                }
            }
        }

        @Override
        public void onDevInfoUpdate(String devId) {
            if (mIDevListener != null) {
                mIDevListener.onDevInfoUpdate(devId);
            }
        }
    };

    public TuyaBleWiFiDeviceMonitorManager(String devId) {
        String finalLog = "BleWifiDeviceMonitor() called with: devId = [" + devId + "]" + ",this = " + this;
        TuyaBaseSdk.getEventBus().register(this);
        mDevId = devId;
        // wifiDevListener is already non-null here because field initializers run before the
        // constructor body.
        mWifiDevice = new TuyaDevice(devId);
        mWifiDevice.registerDevListener(wifiDevListener);
        // The upload runs only if the network is up at construction; later recoveries are handled
        // in onNetworkStatusChanged.
        if (NetworkUtil.networkAvailable(TuyaSmartNetWork.getAppContext())) {
            ITuyaBlePlugin iTuyaBlePlugin = PluginManager.service(ITuyaBlePlugin.class);
            if (iTuyaBlePlugin != null) {
                iTuyaBlePlugin.getTuyaBleManager().uploadCacheDataToServer(devId);
            }
        }
    }

    public void onDestroy() {
        TuyaBaseSdk.getEventBus().unregister(this);
        this.mIDevListener = null;
        // Clearing the field drops this object's reference to the relay; the wrapped device is
        // then destroyed and released.
        if (wifiDevListener != null) {
            wifiDevListener = null;
        }
        if (mWifiDevice != null) {
            mWifiDevice.onDestroy();
            mWifiDevice = null;
        }
    }

    @Override
    public void onEvent(NameInfoBean event) {
        // Unlike TuyaBleDeviceMonitorManager.onDpUpdate, the detail is forwarded here without any
        // empty or "{}" check.
        if (TextUtils.equals(event.getDisplayName(), mDevId)) {
            if (mIDevListener != null) {
                mIDevListener.onDpUpdate(mDevId,event.getDetail());
            }
        }
    }

    public void setDevListener(IDevListener iDevListener) {
        this.mIDevListener = iDevListener;
    }

    @Override
    public void onEvent(ToggleItem event) {
        // isEnabled() is only logged; the status sent to the listener is the cached online flag.
        String finalLog = "BLELinkEventModel  isOnline = " + event.isEnabled() + ",devId = " + event.getLabel() + ", mIDevListener = " + mIDevListener;
        DeviceBean deviceBean = SyteNoDevice.getInstance().getDev(mDevId);
        if (deviceBean != null && TextUtils.equals(event.getLabel(), mDevId)) {
            if (mIDevListener != null) {
                mIDevListener.onStatusChanged(mDevId, deviceBean.getIsOnline());
            }
        }
    }
}
