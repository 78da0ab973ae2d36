/*
 * Shared MQTT plumbing for a device's Wi-Fi backup requests. The constructor registers a listener
 * on the MQTT channel, loads the device record and creates a secp256r1 key pair. Each request
 * method stores its callback in a field, tags the payload with a fresh trace id and sends it
 * through sendMqtt. Incoming messages are matched against pending trace ids, then dispatched by
 * request type to the wifiInfo, wifiList and wifiSecure callbacks, and any other type goes to the
 * subclass's parseMqttResponse. Send failures are routed to the callback for the same request
 * type, and onDestroy unregisters the listener and drops every callback.
 */
package com.tuya.sdk.device.wifibackup.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.device.wifibackup.bean.NewWifiBean;
import com.tuya.sdk.device.wifibackup.bean.WifiCommonBean;
import com.tuya.sdk.device.wifibackup.bean.WifiSecureBean;
import com.tuya.smart.android.common.utils.HexUtil;
import com.tuya.smart.android.mqtt.ITuyaMqttChannel;
import com.tuya.smart.android.mqtt.ITuyaMqttRetainChannelListener;
import com.tuya.smart.android.mqtt.MqttMessageBean;
import com.tuya.smart.android.network.util.AESCBCUtil;
import com.tuya.smart.android.network.util.ECDHEngine;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.wifibackup.api.ITuyaWifiBase;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiListInfo;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiResultBean;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BaseInfo;
import com.tuya.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;
import com.tuya.smart.sdk.api.wifibackup.api.bean.SwitchWifiResultBean;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public abstract class TuyaWifiBaseManager implements ITuyaWifiBase {

    public static final String TAG = "TuyaWifiBase";

    public final String devId;

    public final DeviceRespBean devRespBean;

    /**
     * Key pair created once per manager: its public half goes out in wifiSecure requests, and its
     * private half derives the encryption key in encryptData.
     */
    public ECDHEngine.KeyEntity keyEntity;

    /**
     * There is one callback slot per request kind, so a second request of the same kind before a
     * reply replaces the first callback, and the earlier caller is not notified.
     */
    public ITuyaDataCallback<CurrentWifiInfoBean> currentWifiInfoCallback;

    public ITuyaDataCallback<BackupWifiListInfo> getBackupWifiListCallback;

    public ITuyaDataCallback<WifiSecureBean> wifiSecureCallback;

    public ITuyaDataCallback<SwitchWifiResultBean> switchWifiCallback;

    public ITuyaDataCallback<BackupWifiResultBean> setBackupWifiListCallback;

    /**
     * 解析response
     */
    public abstract void parseMqttResponse(String reqType, JSONObject data);

    /**
     * Trace ids of requests still awaiting a reply; an id is removed when its reply arrives, so a
     * second reply with the same id is ignored.
     */
    public Set<String> traceIds = new HashSet<>();

    /**
     * Derives a key from the ECDH shared secret: an HMAC-SHA256 combining the local key bytes and
     * the secret is truncated to 32 hex characters, which gives 16 bytes for AES-CBC. The
     * plaintext is encrypted with a random IV, and an HMAC-SHA256 of the ciphertext under the same
     * derived key lets the receiver check it.
     */
    public static void encryptData(String localKey, String ecdhPrivateKey, String secureWifiPublicKey, String newList, NewWifiBean newWifiBean) {
        byte[] ecdhKey = ECDHEngine.ecdhKey(ecdhPrivateKey, secureWifiPublicKey);
        String hexStringDigest = ECDHEngine.hmacSha256(localKey.getBytes(), ecdhKey, false).substring(0, 32);
        // The IV is 16 hex characters cut from a random UUID and is sent alongside the ciphertext.
        String iv = UUID.randomUUID().toString().replaceAll("-", "").substring(0, 16);
        String data = AESCBCUtil.encrypt(HexUtil.hexStringToBytes(hexStringDigest), iv, newList);
        String hmac = ECDHEngine.hmacSha256(HexUtil.hexStringToBytes(hexStringDigest), data.getBytes(), true);

        newWifiBean.iv = iv;
        newWifiBean.data = data;
        newWifiBean.hmac = hmac;
    }

    public final ITuyaMqttRetainChannelListener channelListener = new ITuyaMqttRetainChannelListener() {
        @Override
        public void onMessageReceived(MqttMessageBean bean) {
            // Only protocol 23 messages are handled; every other message returns here.
            if (bean.getProtocol() != 23) {
                return;
            }
            // The payload nests twice: the outer data object carries reqType, and its inner data
            // object carries the tId and the response fields.
            JSONObject jsonObject = bean.getData().getJSONObject("data");
            String reqType = jsonObject.getString("reqType");
            JSONObject data = jsonObject.getJSONObject("data");
            String tId = data.getString("tId");
            // only handle replies to requests sent by this manager
            if (!TextUtils.isEmpty(tId) && traceIds.contains(tId)) {
                traceIds.remove(tId);
                switch (reqType) {
                    case "wifiInfo":
                        if (currentWifiInfoCallback != null) {
                            // Each reply is re-serialized from the inner data object and bound to
                            // the bean type of its request.
                            CurrentWifiInfoBean wifiInfoBean = JSON.parseObject(data.toJSONString(), CurrentWifiInfoBean.class);
                            currentWifiInfoCallback.onSuccess(wifiInfoBean);
                        }
                        break;
                    case "wifiList":
                        if (getBackupWifiListCallback != null) {
                            BackupWifiListInfo backupWifiList = JSON.parseObject(data.toJSONString(), BackupWifiListInfo.class);
                            getBackupWifiListCallback.onSuccess(backupWifiList);
                        }
                        break;
                    case "wifiSecure":
                        if (wifiSecureCallback != null) {
                            WifiSecureBean wifiSecureBean = JSON.parseObject(data.toJSONString(), WifiSecureBean.class);
                            wifiSecureCallback.onSuccess(wifiSecureBean);
                        }
                        break;
                    default:
                        // Request types this class does not handle itself, such as the backup list
                        // settings, go to the subclass.
                        parseMqttResponse(reqType, data);
                        break;
                }
            }
        }
    };

    public final ITuyaMqttChannel mqttChannelInstance;

    public TuyaWifiBaseManager(String devId) {
        this.devId = devId;
        mqttChannelInstance = PluginManager.service(ITuyaDevicePlugin.class).getMqttChannelInstance();
        mqttChannelInstance.registerMqttRetainChannelListener(channelListener);
        // The device record is looked up only once, here; TuyaWifiBackupManager rejects encrypted
        // requests when it is null.
        devRespBean = PluginManager.service(ITuyaDevicePlugin.class).getDataInstance().getDevRespBean(devId);
        keyEntity = ECDHEngine.generateKeyPair("secp256r1");
    }

    /**
     * Takes the first 16 hex characters of a dash-free random UUID and records them as pending, so
     * the listener accepts the reply carrying this id. Callers must put the returned id into the
     * payload they send.
     */
    public String generateTraceId() {
        String id = UUID.randomUUID().toString().replaceAll("-", "").substring(0, 16);
        traceIds.add(id);
        return id;
    }

    @Override
    public void getCurrentWifiInfo(ITuyaDataCallback<CurrentWifiInfoBean> wifiInfoResultCallback) {
        this.currentWifiInfoCallback = wifiInfoResultCallback;
        WifiCommonBean<BaseInfo> entity = new WifiCommonBean<>();
        entity.reqType = "wifiInfo";
        BaseInfo baseInfo = new BaseInfo();
        baseInfo.devId = devId;
        baseInfo.tId = generateTraceId();
        entity.data = baseInfo;
        String json = JSON.toJSONString(entity);
        sendMqtt(entity.reqType, json);
    }

    @Override
    public void getBackupWifiList(ITuyaDataCallback<BackupWifiListInfo> wifiListInfoCallback) {
        this.getBackupWifiListCallback = wifiListInfoCallback;
        WifiCommonBean<BaseInfo> entity = new WifiCommonBean<>();
        entity.reqType = "wifiList";
        BaseInfo baseInfo = new BaseInfo();
        baseInfo.devId = devId;
        baseInfo.tId = generateTraceId();
        entity.data = baseInfo;
        String json = JSON.toJSONString(entity);
        sendMqtt(entity.reqType, json);
    }

    /**
     * First step of an encrypted setting: it sends this manager's public key and curve name, and
     * the device's reply, carrying its own public key, goes to wifiSecureCallback.
     */
    public void requestSecure(ITuyaDataCallback<WifiSecureBean> wifiSecureCallback) {
        this.wifiSecureCallback = wifiSecureCallback;
        WifiCommonBean<WifiSecureBean> entity = new WifiCommonBean<>();
        entity.reqType = "wifiSecure";
        WifiSecureBean wifiSecureBean = new WifiSecureBean();
        wifiSecureBean.devId = devId;
        wifiSecureBean.tId = generateTraceId();
        wifiSecureBean.curve = "secp256r1";
        wifiSecureBean.pubkey = keyEntity.ecdhPublicKey;
        entity.data = wifiSecureBean;
        String json = JSON.toJSONString(entity);
        sendMqtt(entity.reqType, json);
    }

    public void sendMqtt(String reqType, String json) {
        // The payload object is round-tripped through JSON into a plain map because the channel
        // takes a map, and it is sent with protocol number 22.
        Map<String, Object> map = JSON.parseObject(json, new TypeReference<Map<String, Object>>() {
        }.getType());
        mqttChannelInstance.sendDeviceMqttMessage(devId, new HashMap<>(map), 22, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // The send result reports only failures here; successes are silent, and replies
                // come later through channelListener. Errors are routed by request type, so the
                // backup and new variants of a request share one callback.
                switch (reqType) {
                    case "wifiInfo":
                        if (currentWifiInfoCallback != null) {
                            currentWifiInfoCallback.onError(code, error);
                        }
                        break;
                    case "wifiList":
                        if (getBackupWifiListCallback != null) {
                            getBackupWifiListCallback.onError(code, error);
                        }
                        break;
                    case "wifiSecure":
                        if (wifiSecureCallback != null) {
                            wifiSecureCallback.onError(code, error);
                        }
                        break;
                    case "wifiSwitchBackup":
                    case "wifiSwitchNew":
                        if (switchWifiCallback != null) {
                            switchWifiCallback.onError(code, error);
                        }
                        break;
                    case "wifiSettingBackup":
                    case "wifiSettingNew":
                        if (setBackupWifiListCallback != null) {
                            setBackupWifiListCallback.onError(code, error);
                        }
                    default:
                        break;
                }
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregistering stops replies from reaching this manager. Clearing the callbacks releases
        // the callers, so a later send error finds a null slot and is dropped.
        if (mqttChannelInstance != null && channelListener != null) {
            mqttChannelInstance.unRegisterMqttRetainChannelListener(channelListener);
        }
        currentWifiInfoCallback = null;
        getBackupWifiListCallback = null;
        wifiSecureCallback = null;
        switchWifiCallback = null;
        setBackupWifiListCallback = null;
    }

}
