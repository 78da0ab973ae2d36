/*
 * Sends Wi-Fi switch requests for one device over MQTT and turns the device's MQTT replies into
 * callback results. switchToBackupWifi sends a request carrying a hash right away. switchToNewWifi
 * first calls requestSecure and sends only once that yields a public key, which goes into
 * encryptData together with the local key, the ECDH private key and the SSID/password JSON. Both
 * methods store their callback in the shared switchWifiCallback field, which parseMqttResponse
 * reads when a reply of either type arrives, so a newer call replaces the callback of a request
 * that is still pending.
 */
package com.tuya.sdk.device.wifibackup.manager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.device.wifibackup.bean.NewWifiBean;
import com.tuya.sdk.device.wifibackup.bean.SwitchBackupWifiBean;
import com.tuya.sdk.device.wifibackup.bean.WifiCommonBean;
import com.tuya.sdk.device.wifibackup.bean.WifiSecureBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.wifibackup.api.ITuyaWifiSwitch;
import com.tuya.smart.sdk.api.wifibackup.api.bean.SwitchWifiResultBean;

import java.util.HashMap;

public class TuyaWifiSwitchManager extends TuyaWifiBaseManager implements ITuyaWifiSwitch {
    public TuyaWifiSwitchManager(String devId) {
        super(devId);
    }

    @Override
    public void parseMqttResponse(String type, JSONObject data) {
        // Both request types share one reply format and one callback; replies of any other type
        // are ignored.
        switch (type) {
            case "wifiSwitchBackup":
            case "wifiSwitchNew":
                // A reply that arrives while no callback has been stored is dropped without being
                // parsed.
                if (switchWifiCallback != null) {
                    SwitchWifiResultBean switchWifiResultBean = JSON.parseObject(data.toJSONString(), SwitchWifiResultBean.class);
                    // A resCode of 1 means success; any other value, say 0, reaches onError as
                    // code "0" with the fixed message "Switch failed.".
                    if (switchWifiResultBean.resCode == 1) {
                        switchWifiCallback.onSuccess(switchWifiResultBean);
                    } else {
                        switchWifiCallback.onError(String.valueOf(switchWifiResultBean.resCode), "Switch failed.");
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void switchToBackupWifi(String hash, ITuyaDataCallback<SwitchWifiResultBean> callback) {
        // The callback is stored before the request is sent, so even a fast reply finds it.
        this.switchWifiCallback = callback;
        WifiCommonBean<SwitchBackupWifiBean> wifiCommonBean = new WifiCommonBean<>();
        wifiCommonBean.reqType = "wifiSwitchBackup";
        SwitchBackupWifiBean switchBackupWifiBean = new SwitchBackupWifiBean();
        switchBackupWifiBean.devId = devId;
        switchBackupWifiBean.tId = generateTraceId();
        switchBackupWifiBean.hash = hash;
        wifiCommonBean.data = switchBackupWifiBean;
        String json = JSON.toJSONString(wifiCommonBean);
        sendMqtt(wifiCommonBean.reqType, json);
    }

    @Override
    public void switchToNewWifi(String ssid, String password, ITuyaDataCallback<SwitchWifiResultBean> callback) {
        this.switchWifiCallback = callback;
        // The switch request is sent only from inside this success callback; if requestSecure
        // fails, nothing is sent and the error goes to the stored callback.
        requestSecure(new ITuyaDataCallback<WifiSecureBean>() {
            @Override
            public void onSuccess(WifiSecureBean result) {
                NewWifiBean wifiCommonBean = new NewWifiBean();
                wifiCommonBean.reqType = "wifiSwitchNew";
                wifiCommonBean.tId = generateTraceId();
                wifiCommonBean.devId = devId;
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("ssid", ssid);
                hashMap.put("passwd", password);
                // Only the SSID and password go through encryptData, serialized as JSON under the
                // keys "ssid" and "passwd"; reqType, tId and devId are set on the bean directly.
                encryptData(devRespBean.getLocalKey(), keyEntity.ecdhPrivateKey, result.pubkey, JSON.toJSONString(hashMap), wifiCommonBean);
                String json = JSON.toJSONString(wifiCommonBean);
                sendMqtt("wifiSwitchNew", json);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (TuyaWifiSwitchManager.this.switchWifiCallback != null) {
                    TuyaWifiSwitchManager.this.switchWifiCallback.onError(errorCode, errorMsg);
                }
            }
        });
    }
}
