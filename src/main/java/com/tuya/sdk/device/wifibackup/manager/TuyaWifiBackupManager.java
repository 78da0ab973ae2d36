/*
 * Sends a device's backup Wi-Fi list over MQTT and reports the device's reply to one stored
 * callback. setBackupWifiList splits the entries by whether they carry a password. With no new
 * networks, the whole list goes out in plain form as wifiSettingBackup. Otherwise a wifiSecure key
 * exchange runs first, and both lists are then sent encrypted as wifiSettingNew. Replies to either
 * request type arrive through the base class listener, which hands them to parseMqttResponse, and
 * that method resolves setBackupWifiListCallback.
 */
package com.tuya.sdk.device.wifibackup.manager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.device.wifibackup.bean.NewWifiBean;
import com.tuya.sdk.device.wifibackup.bean.WifiCommonBean;
import com.tuya.sdk.device.wifibackup.bean.WifiSecureBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.wifibackup.api.ITuyaWifiBackup;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiListInfo;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiResultBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TuyaWifiBackupManager extends TuyaWifiBaseManager implements ITuyaWifiBackup {

    public static final String TAG = "TuyaWifiBackup";

    /**
     * Second phase for lists with new networks: requestSecure sends this manager's public key, and
     * the encrypted payload is built and sent only after the device answers with its own key.
     */
    private void sendNewWifiList(ArrayList<BackupWifiBean> backupList, ArrayList<BackupWifiBean> newWifiList, ITuyaDataCallback<BackupWifiResultBean> setBackupWifiListCallback) {
        // The device record supplies the local key used for encryption, so without it the call
        // fails at once with code -1.
        if (devRespBean == null) {
            setBackupWifiListCallback.onError("-1", "Could not get deviceBean.");
            return;
        }
        this.setBackupWifiListCallback = setBackupWifiListCallback;
        requestSecure(new ITuyaDataCallback<WifiSecureBean>() {
            @Override
            public void onSuccess(WifiSecureBean result) {
                NewWifiBean newWifiBean = new NewWifiBean();
                newWifiBean.reqType = "wifiSettingNew";
                newWifiBean.devId = devId;
                newWifiBean.tId = generateTraceId();
                Map<String, ArrayList<BackupWifiBean>> newData = new HashMap<>();
                newData.put("backupList", backupList);
                newData.put("newList", newWifiList);
                // Both lists are serialized together as one JSON object and encrypted into iv,
                // data and hmac on newWifiBean. This uses the device local key, this manager's
                // ECDH private key and the public key from the reply.
                encryptData(devRespBean.getLocalKey(), TuyaWifiBackupManager.this.keyEntity.ecdhPrivateKey, result.pubkey, JSON.toJSONString(newData), newWifiBean);
                String json = JSON.toJSONString(newWifiBean);
                sendMqtt(newWifiBean.reqType, json);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // A key exchange failure is reported through the stored field, which holds the
                // callback passed in unless a later call replaced it or onDestroy cleared it.
                ITuyaDataCallback<BackupWifiResultBean> callback = TuyaWifiBackupManager.this.setBackupWifiListCallback;
                if (callback != null) {
                    callback.onError(errorCode, errorMessage);
                }
            }
        });
    }


    public TuyaWifiBackupManager(String devId) {
        super(devId);
    }

    @Override
    public void parseMqttResponse(String reqType, JSONObject data) {
        switch (reqType) {
            case "wifiSettingBackup":
            case "wifiSettingNew":
                if (setBackupWifiListCallback != null) {
                    // The reply data is re-serialized and bound to BackupWifiResultBean. A resCode
                    // of 0 means success, and any other value, such as 3, is passed on as the
                    // error code "3".
                    BackupWifiResultBean switchWifiResultBean = JSON.parseObject(data.toJSONString(), BackupWifiResultBean.class);
                    int resCode = switchWifiResultBean.resCode;
                    if (resCode == 0) {
                        setBackupWifiListCallback.onSuccess(switchWifiResultBean);
                    } else {
                        setBackupWifiListCallback.onError(String.valueOf(resCode), "Set failed.");
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setBackupWifiList(List<BackupWifiBean> wifiList, ITuyaDataCallback<BackupWifiResultBean> setBackupWifiListCallback) {
        this.setBackupWifiListCallback = setBackupWifiListCallback;
        // A null list is treated as empty, which leads to a plain wifiSettingBackup request with
        // an empty backupList.
        if (wifiList == null) {
            wifiList = new ArrayList<>();
        }

        ArrayList<BackupWifiBean> backupList = new ArrayList<>();
        ArrayList<BackupWifiBean> newWifiList = new ArrayList<>();

        // entries carrying a password are new networks and must be sent encrypted
        for (BackupWifiBean backupWifiBean : wifiList) {
            if (backupWifiBean.passwd == null) {
                backupList.add(backupWifiBean);
            } else {
                newWifiList.add(backupWifiBean);
            }
        }

        if (!newWifiList.isEmpty()) {
            sendNewWifiList(backupList, newWifiList, setBackupWifiListCallback);
        } else {
            WifiCommonBean<BackupWifiListInfo> entity = new WifiCommonBean<>();
            entity.reqType = "wifiSettingBackup";
            BackupWifiListInfo backupWifiListInfo = new BackupWifiListInfo();
            backupWifiListInfo.devId = devId;
            backupWifiListInfo.tId = generateTraceId();
            // Reaching this branch means no entry had a password, so the full input list holds the
            // same entries as backupList.
            backupWifiListInfo.backupList = wifiList;
            entity.data = backupWifiListInfo;
            String json = JSON.toJSONString(entity);
            sendMqtt(entity.reqType, json);
        }
    }
}
