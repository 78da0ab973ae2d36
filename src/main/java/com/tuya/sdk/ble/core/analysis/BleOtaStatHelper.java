/*
 * Collects one OTA upgrade record per device in a shared map and reports it as an analysis event.
 * A start call clears the map, remembers the device id, and stores the upgrade type and begin
 * time. A later success or failure call for the same id adds the result, product, firmware size,
 * version and end time. It then sends the map through BleAnalysisLogUtil and replaces it with an
 * empty one. Every method is synchronized on the single instance, so start and result calls from
 * different threads cannot interleave their writes.
 */
package com.tuya.sdk.ble.core.analysis;

import android.text.TextUtils;

import java.util.HashMap;

public class BleOtaStatHelper {

    public final static String TAG = "BleConfigStatHelper";

    public HashMap<String, Object> logMap = new HashMap<>();

    public String mDevId ;

    /**
     * Holder class: the instance is built when getInstance first touches Inner, and class
     * initialization guarantees that this happens once.
     */
    public static class Inner {

        public static final BleOtaStatHelper instance = new BleOtaStatHelper();
    }

    public static BleOtaStatHelper getInstance() {
        return Inner.instance;
    }

    public synchronized void otaStatFail(String devId, String pid, String errorMsg,long firmwareSize,String firmwareVersion) {
        // Sends only when a start for this same device opened the record. The "type" key exists
        // only after a start, so a result with no start sends nothing. The record is dropped
        // after sending.
        if (TextUtils.equals(mDevId , devId)&&logMap.containsKey("type")){
            logMap.put("endTime",System.currentTimeMillis());
            logMap.put("pid",pid);
            logMap.put("result","failure");
            logMap.put("firmwareSize",firmwareSize);
            logMap.put("firmwareVersion",firmwareVersion);
            logMap.put("errorMsg",errorMsg);
            BleAnalysisLogUtil.event("09ab59808da00453664333dcf339af58",logMap);
            // A new map is used instead of clear, so the clear in the next start cannot empty the
            // map that was just handed to the event call.
            logMap = new HashMap<>();
        }else {
            String msg = "otaStatFail: devId not match oldId = "+mDevId+", nowId = "+devId;
            return;
        }
    }

    /**
     * Starts a record with a type string chosen by the caller; the clear discards any unsent
     * record from an earlier start.
     */
    public synchronized void otaStatStart(String devId,String type){
        logMap.clear();
        mDevId = devId;
        logMap.put("type",type);
        logMap.put("beginTime",System.currentTimeMillis());
    }

    public synchronized void otaStatSuccess(String devId, String pid,long firmwareSize,String firmwareVersion) {
        // Same guard as the failure path. A second result after sending finds a map without the
        // type key and does nothing.
        if (TextUtils.equals(mDevId ,devId)&&logMap.containsKey("type")){
            logMap.put("result","success");
            logMap.put("pid",pid);
            logMap.put("firmwareSize",firmwareSize);
            logMap.put("firmwareVersion",firmwareVersion);
            logMap.put("endTime",System.currentTimeMillis());
            BleAnalysisLogUtil.event("09ab59808da00453664333dcf339af58",logMap);
            logMap = new HashMap<>();
        }else {
            String msg = "configStatSuccess: devId not match oldId = "+mDevId+", nowId = "+devId;
            return;
        }
    }

    /**
     * Starts a record whose type string is derived from the numbers. For example, otaType 100 with
     * subType 3 gives ble_ota_v1_pro, otaType 400 with isMcu 1 gives ble_ota_mcu_v4, and otaType
     * 200 with isMcu 0 falls through to ble_ota_v2. subType is read only for 100, and isMcu only
     * for 400 and the fallback.
     */
    public synchronized void otaStatStart(String devId,int otaType, int isMcu,int subType) {
        logMap.clear();
        mDevId = devId;
        String type = "";
        // otaType: 100 / 102 / 400 are the protocol versions, anything else is V2
        if (otaType == 100) {
            if(subType == 3 ) {
                type = "ble_ota_v1_pro";
            }else {
                type = "ble_ota_v1";
            }
        }else if(otaType == 102) {
            type = "ble_ota_v1_plus";
        }else if(otaType == 400) {
            //V4 OTA逻辑一致,就取mcu值进行区别展示
            if(isMcu == 0) {
                type = "ble_ota_v4";
            }else {
                type = "ble_ota_mcu_v4";
            }
        }else {
            if (isMcu == 0) {
                type = "ble_ota_v2";
            } else {
                type = "ble_ota_mcu_v2";
            }
        }

        logMap.put("type",type);
        logMap.put("beginTime",System.currentTimeMillis());

    }
}
