// The SDK's single-point BLE manager: one BleDeviceController per device, found by uuid while
// pairing and by devId once paired. Pairing takes the MAC address from the device's last scan
// result (TuyaBleOperatorImpl); reconnecting takes it from the device's cloud bean.
package com.tuya.sdk.ble.core.open;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.ble.core.business.ModuleBusiness;
import com.tuya.sdk.ble.core.controller.bean.ControllerBean;
import com.tuya.sdk.ble.core.controller.impl.BleDeviceController;
import com.tuya.sdk.ble.core.response.OnBleConfigListener;
import com.tuya.smart.android.ble.ITuyaBleManager;
import com.tuya.smart.android.ble.api.ConfigErrorBean;
import com.tuya.smart.android.ble.api.ITuyaBleConfigListener;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.ble.builder.BleConnectBuilder;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A paired controller may appear in both maps under its uuid and its devId. Pairing puts it by
 * uuid first and by devId only on success. Reconnecting through addScanLinkTaskIds puts it in both
 * at once.
 */
public class TuyaBleManagerImpl implements ITuyaBleManager {
    /** Error code when the uuid was not seen by a scan or the devId has no controller. */
    public static final String DEVICE_NOT_FOUND = "DEVICE_NOT_FOUND";

    /**
     * Keyed by uuid. A new startBleConfig for the same uuid replaces the entry, and a pairing
     * error removes it only if it still maps to that controller.
     */
    private final Map<String, BleDeviceController> byUuid = new ConcurrentHashMap<>();
    /**
     * Entries are added on pairing success or reconnect. No method of this class removes them.
     */
    private final Map<String, BleDeviceController> byDevId = new ConcurrentHashMap<>();
    private final TuyaBleOperatorImpl operator;

    public TuyaBleManagerImpl(TuyaBleOperatorImpl operator) {
        this.operator = operator;
    }

    private BleDeviceController controller(String devId) {
        // The null check is needed because ConcurrentHashMap.get throws on a null key.
        return devId == null ? null : byDevId.get(devId);
    }

    @Override
    public boolean isBleLocalOnline(String devId) {
        BleDeviceController c = controller(devId);
        return c != null && c.isPaired();
    }

    @Override
    public void publishDps(String devId, String dps, IResultCallback callback) {
        BleDeviceController c = controller(devId);
        // Sending needs a controller that is still paired. An unpaired or unknown device gets
        // DEVICE_NOT_FOUND, and a null callback is allowed.
        if (c == null || !c.isPaired()) {
            if (callback != null) callback.onError(DEVICE_NOT_FOUND, "device not connected");
            return;
        }
        c.sendDps(devId, dps, callback);
    }

    @Override
    public void queryDps(String devId, List<String> dpCodes, IResultCallback callback) {
        BleDeviceController c = controller(devId);
        if (c == null || !c.isPaired()) {
            if (callback != null) callback.onError(DEVICE_NOT_FOUND, "device not connected");
            return;
        }
        c.queryDps(dpCodes, callback);
    }

    @Override
    public void disconnectBleDevice(List<BleConnectBuilder> builders) {
        if (builders == null) return;
        for (BleConnectBuilder b : builders) {
            BleDeviceController c = controller(b.getDevId());
            // Requests whose devId has no controller are skipped without any report.
            if (c != null) c.disconnectDevice();
        }
    }

    /** Connects the bound devices of these requests, as addScanLinkTaskIds does for their ids. */
    @Override
    public void connectBleDevice(List<BleConnectBuilder> builders) {
        if (builders == null) return;
        List<String> ids = new ArrayList<>();
        for (BleConnectBuilder b : builders) {
            ids.add(b.getDevId());
        }
        addScanLinkTaskIds(JSON.toJSONString(ids));
    }

    @Override
    public void removeDeviceLocal(String devId, IResultCallback callback) {
        BleDeviceController c = controller(devId);
        // Unlike publishDps, unbinding and resetting only need a controller to exist, not a paired
        // one.
        if (c == null) {
            if (callback != null) callback.onError(DEVICE_NOT_FOUND, "device not connected");
            return;
        }
        c.unbindDevice(callback);
    }

    @Override
    public void resetFactoryLocal(String devId, IResultCallback callback) {
        BleDeviceController c = controller(devId);
        if (c == null) {
            if (callback != null) callback.onError(DEVICE_NOT_FOUND, "device not connected");
            return;
        }
        c.resetFactory(callback);
    }

    @Override
    public void uploadCacheDataToServer(String devId) {
        BleDeviceController c = controller(devId);
        if (c != null) c.uploadCache();
    }

    /** Reconnects the bound BLE devices of this JSON list of devIds (login key from the cloud's local key). */
    @Override
    public void addScanLinkTaskIds(String devIdsJson) {
        // fastjson returns null for null or empty text, and then nothing is connected.
        List<String> ids = JSON.parseArray(devIdsJson, String.class);
        if (ids == null) return;
        for (String devId : ids) {
            DeviceBean bean = ModuleBusiness.INSTANCE.getDeviceBean(devId);
            // The login key is the first six characters of the local key, so a key shorter than 6
            // would make substring throw. For example, local key "abcdef123" gives "abcdef".
            if (bean == null || TextUtils.isEmpty(bean.getMac()) || TextUtils.isEmpty(bean.getLocalKey())
                    || bean.getLocalKey().length() < 6) {
                continue;
            }
            // An existing controller is reused as it is; its bean is not rebuilt from the newer
            // cloud data.
            BleDeviceController c = byDevId.get(devId);
            if (c == null) {
                ControllerBean cb = new ControllerBean();
                cb.address = bean.getMac();
                cb.uuid = bean.getUuid();
                cb.productId = bean.getProductId();
                cb.devId = devId;
                cb.loginKey = bean.getLocalKey().substring(0, 6);
                cb.isPaired = true;
                c = new BleDeviceController();
                c.setControllerBean(cb);
                byDevId.put(devId, c);
                // A null uuid is left out of byUuid because ConcurrentHashMap rejects null keys.
                if (cb.uuid != null) byUuid.put(cb.uuid, c);
            }
            // connect is called for new and existing controllers alike.
            c.connect();
        }
    }

    @Override
    public void startBleOta(String uuid, int type, String version, String binPackagePath, OnBleUpgradeListener listener) {
        // OTA finds the controller by uuid, not by devId like the other device calls.
        BleDeviceController c = uuid == null ? null : byUuid.get(uuid);
        if (c == null || !c.isPaired()) {
            if (listener != null) listener.onFail(DEVICE_NOT_FOUND, "device not connected");
            return;
        }
        c.deviceFirmwareUpgrade(binPackagePath, type, version, listener);
    }

    @Override
    public void startBleConfig(long homeId, String uuid, Map<String, Object> params, ITuyaBleConfigListener listener) {
        // Pairing only works for a uuid that appeared in a single-point scan result, since only
        // those give the MAC address here.
        ScanDeviceBean scan = operator.scanned(uuid);
        if (scan == null || TextUtils.isEmpty(scan.getMac())) {
            listener.onFail(DEVICE_NOT_FOUND, "device not found by scan", null);
            return;
        }
        // The shared home id is set before pairing starts, so the device joins this home.
        TuyaBleManager.INSTANCE.setHomeId(homeId);
        ControllerBean cb = new ControllerBean();
        cb.address = scan.getMac();
        cb.uuid = uuid;
        cb.productId = scan.getProductId();
        // 0 when no advert gave a device type.
        cb.deviceType = operator.deviceType(uuid);
        cb.params = params;
        BleDeviceController c = new BleDeviceController();
        c.setControllerBean(cb);
        // Whichever of success or error comes first wins, so the caller's listener is answered at
        // most once.
        AtomicBoolean answered = new AtomicBoolean();
        c.registerBleActivatorListener(new OnBleConfigListener() {
            @Override
            public void onConnectStatusChanged(String devId, String status) {
            }

            @Override
            public void onConfigSuccess(String u, DeviceBean deviceBean) {
                if (answered.getAndSet(true)) return;
                // byUuid keeps its entry, so the controller is now reachable by both keys.
                if (deviceBean != null) byDevId.put(deviceBean.getDevId(), c);
                listener.onSuccess(deviceBean);
            }

            @Override
            public void onError(String devId, String u, String devName, boolean isForce, String code, String msg,
                                ConfigErrorBean errorBean) {
                if (answered.getAndSet(true)) return;
                // The two-argument remove leaves the map alone if a newer pairing of the same uuid
                // has already replaced this controller.
                byUuid.remove(uuid, c);
                listener.onFail(code, msg, errorBean);
            }
        });
        // The listener is registered before activator runs, so early results are caught. A
        // controller replaced while still pairing is stopped first.
        BleDeviceController old = byUuid.put(uuid, c);
        if (old != null && old.isInConfig()) old.stopActivator();
        c.activator();
    }

    @Override
    public int getConfigDeviceFlag(String uuid) {
        return operator.configDeviceFlag(uuid);
    }

    @Override
    public void stopBleConfig(String uuid) {
        BleDeviceController c = uuid == null ? null : byUuid.get(uuid);
        // Only a controller still pairing is stopped; a paired one found under this uuid is left
        // connected.
        if (c != null && c.isInConfig()) c.stopActivator();
    }
}
