/*
 * Keeps Bluetooth sub-devices linked to their Wi-Fi parent gateways by sending raw MQTT commands
 * to those gateways. On login it registers a family-detail observer and a home-change listener and
 * starts a heartbeat on the main-looper handler. Each family-detail update stores the home in
 * currentHomeBean, then groups Bluetooth devices' node IDs by Wi-Fi parent and sends one CONNECT
 * per gateway; a server reconnect repeats this for the stored home. The heartbeat first fires
 * after one second, then every minute, and sends HEARTBEAT to each Wi-Fi parent in
 * currentHomeBean. Logout cancels the heartbeat and unregisters both listeners.
 */
package com.tuya.smart.singleble.gw.impl;

import com.tuya.smart.common.light.ServiceLocator3;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnFamilyDetailObserver;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHomeChangeListener;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public enum GatewayServiceExecutor {
    INSTANCE;
    public static final String TAG = "GatewayServiceExecutor";

    /**
     * Milliseconds between heartbeat rounds, used as the postDelayed delay.
     */
    public static final int HEART_BEAT_TIME = 60 * 1000;
    /**
     * Protocol number passed to sendDeviceMqttMessage by all three gateway commands.
     */
    public static final int MQTT_PROTOCOL_RAW = 28;
    public Handler mHandler = new Handler(Looper.getMainLooper());
    public HomeBean currentHomeBean = null;

    public OnFamilyDetailObserver onFamilyDetailObserver = new OnFamilyDetailObserver() {
        @Override
        public void onGetCurrentFamilyDetail(HomeBean homeBean) {
            String message = "onGetCurrentFamilyDetail() called with: homeBean = [" + homeBean + "]";

            // The heartbeat starts here only for the first home received; heartBeat() cancels
            // pending callbacks, so this restarts the one-second first tick.
            if (currentHomeBean == null) {
                heartBeat();
            }

            currentHomeBean = homeBean;
            onHomeDetailRefresh(homeBean);
        }
    };

    public ITuyaHomeChangeListener iTuyaHomeChangeListener = new ITuyaHomeChangeListener() {
        @Override
        public void onHomeInfoChanged(long l) {
        }

        @Override
        public void onHomeAdded(long l) {
        }

        @Override
        public void onHomeInvite(long l, String s) {
        }

        @Override
        public void onHomeRemoved(long l) {
        }

        @Override
        public void onSharedDeviceList(List<DeviceBean> list) {
        }

        @Override
        public void onSharedGroupList(List<GroupBean> list) {
        }

        @Override
        public void onServerConnectSuccess() {
            // Resends CONNECT for the last stored home; if no home has arrived yet,
            // onHomeDetailRefresh returns at its null check.
            onHomeDetailRefresh(currentHomeBean);
        }
    };


    /**
     * Returns the distinct Wi-Fi parents of Bluetooth devices, read from the home's own device
     * list only (not shared devices); a null home or list gives an empty set, so a heartbeat round
     * sends nothing.
     */
    private HashSet<String> getEligibleGwIds(HomeBean homeBean) {
        if (homeBean == null || homeBean.getDeviceList() == null) {
            return new HashSet<>();
        }
        List<DeviceBean> deviceBeanList = homeBean.getDeviceList();
        HashSet<String> devIdSet = new HashSet<>();
        for (DeviceBean deviceBean : deviceBeanList) {
            if (deviceBean.isBluetooth()) {
                DeviceBean pdevBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceBean.getParentId());
                // Parents that are missing from the data cache or whose product has no Wi-Fi are
                // not gateways this code talks to.
                if (pdevBean == null || pdevBean.getProductBean() == null || !pdevBean.getProductBean().hasWifi()) {
                    continue;
                }
                devIdSet.add(pdevBean.getDevId());
            }
        }
        return devIdSet;
    }

    private void heartBeat() {
        // Clears every pending runnable on this handler, so repeated calls never leave two
        // heartbeat loops running.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // reschedule itself so the heartbeat repeats
                mHandler.postDelayed(this, HEART_BEAT_TIME);
                // Reads currentHomeBean on every tick, so a home switch takes effect at the next
                // round without restarting the loop.
                HashSet<String> devIdSet = getEligibleGwIds(currentHomeBean);
                Iterator<String> iterator = devIdSet.iterator();
                while (iterator.hasNext()) {
                    final String key = iterator.next();
                    sendGatewayHeartBeat(key, new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            String message = "sendGatewayHeartBeat onError() called key = " + key + ", code = [" + code + "], error = [" + error + "]";
                        }

                        @Override
                        public void onSuccess() {

                        }
                    });
                }
            }
        }, 1000);
    }

    /**
     * 对首页每个蓝牙子物体，按照网关进行分组，将nodeIdList聚集起来调用sendGatewayConnectTask
     */
    private void onHomeDetailRefresh(HomeBean homeBean) {
        if (homeBean == null || homeBean.getDeviceList() == null) {
            return;
        }
        // Copies the list so appending shared devices does not change the HomeBean's own list.
        List<DeviceBean> deviceBeanList = new ArrayList<>(homeBean.getDeviceList());
        if (deviceBeanList == null) {
            deviceBeanList = new ArrayList<>();
        }
        List<DeviceBean> sharedDeviceBeanList = homeBean.getSharedDeviceList();
        if (sharedDeviceBeanList != null) {
            deviceBeanList.addAll(sharedDeviceBeanList);
        }

        HashMap<String, List<String>> parentIdDeviceIdMap = new HashMap<>();
        for (DeviceBean deviceBean : deviceBeanList) {
            if (deviceBean.isBluetooth()) {
                DeviceBean pdevBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceBean.getParentId());
                if (pdevBean == null || pdevBean.getProductBean() == null || !pdevBean.getProductBean().hasWifi()) {
                    continue;
                }
                // Devices without a node ID cannot be named in a CONNECT request and are skipped.
                if (TextUtils.isEmpty(deviceBean.getNodeId())) {
                    continue;
                }
                // Example: devices with node IDs "a" and "b" under gateway gw1 give {gw1:
                // ["a","b"]}, which becomes one CONNECT to gw1 carrying both IDs.
                List<String> deviceIds = parentIdDeviceIdMap.get(pdevBean.getDevId());
                if (deviceIds == null) {
                    deviceIds = new ArrayList<>();
                }
                deviceIds.add(deviceBean.getNodeId());
                parentIdDeviceIdMap.put(pdevBean.getDevId(), deviceIds);
            }
        }

        Set<String> keys = parentIdDeviceIdMap.keySet();
        for (final String key : keys) {
            List<String> deviceIds = parentIdDeviceIdMap.get(key);
            HashMap<String, Object> data = new HashMap<>();
            // Stored as a JSON string because sendGatewayConnectTask reads this key with
            // String.valueOf and parses it back into a list.
            data.put("key_nodeId_list", JSON.toJSONString(deviceIds));
            sendGatewayConnectTask(key, data, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    String message = "sendGatewayConnectTask onError() called key = " + key + ", code = [" + code + "], error = [" + error + "]";
                }

                @Override
                public void onSuccess() {

                }
            });
        }
    }

    public void onUserLogin() {
        registerFamilyDetailObserver();
        heartBeat();
    }

    /**
     * currentHomeBean keeps its last value; the heartbeat restarts through onUserLogin.
     */
    public void onUserLogout() {
        mHandler.removeCallbacksAndMessages(null);
        unregisterFamilyDetailObserver();
    }

    public void unregisterFamilyDetailObserver() {
        // If no family service is registered, only the home-change listener is removed.
        AbsFamilyService familyService = (AbsFamilyService) ServiceLocator3.getService(AbsFamilyService.class.getName());
        if (familyService != null) {
            familyService.unregisterFamilyDetailObserver(onFamilyDetailObserver);
        }
        TuyaHomeSdk.getHomeManagerInstance().unRegisterTuyaHomeChangeListener(iTuyaHomeChangeListener);
    }

    public void registerFamilyDetailObserver() {
        AbsFamilyService familyService = (AbsFamilyService) ServiceLocator3.getService(AbsFamilyService.class.getName());
        if (familyService != null) {
            familyService.registerFamilyDetailObserver(onFamilyDetailObserver);
        }
        TuyaHomeSdk.getHomeManagerInstance().registerTuyaHomeChangeListener(iTuyaHomeChangeListener);
    }

    /**
     * Builds {"code":100,"data":{"type":"CONNECT","nodeId":[...],"timeout":t}} and sends it to
     * devId. data may hold "key_nodeId_list" (a JSON array string) and "key_timeout" (an Integer).
     */
    public void sendGatewayConnectTask(String devId, HashMap<String, Object> data, IResultCallback callback) {
        String message = "sendConnectTask() called with: devId = [" + devId + "], data = " + data;

        List<String> nodeIds = null;
        int timeout = 0;
        if (data != null) {
            // A parse or cast failure is only printed; a node list parsed before the timeout
            // failed is still used, while a failed list parse leaves nodeIds null and takes the
            // error branch.
            try {
                if (data.containsKey("key_nodeId_list")) {
                    nodeIds = JSON.parseArray(String.valueOf(data.get("key_nodeId_list")), String.class);
                }
                if (data.containsKey("key_timeout")) {
                    timeout = (Integer) data.get("key_timeout");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        HashMap<String, Object> request = new HashMap<>();
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("type", "CONNECT");
        if (nodeIds != null && nodeIds.size() > 0) {
            requestData.put("nodeId", nodeIds);
            // A timeout of 0, including a missing key, leaves the field out of the request.
            if (timeout != 0) {
                requestData.put("timeout", timeout);
            }
            request.put("code", 100);
            request.put("data", requestData);
            TuyaHomeSdk.getMqttChannelInstance().sendDeviceMqttMessage(devId, request, MQTT_PROTOCOL_RAW, callback);
        } else {
            // An empty or missing node list sends nothing and reports the error straight to the
            // callback, if one was given.
            if (callback != null) {
                callback.onError("error", "nodeId list is empty");
            }
        }
    }

    /**
     * Same request shape and empty-list handling as sendGatewayConnectTask, with type DISCONNECT
     * and no timeout support.
     */
    public void sendGatewayDisconnectTask(String devId, HashMap<String, Object> data, IResultCallback callback) {
        List<String> nodeIds = null;
        if (data != null) {
            try {
                if (data.containsKey("key_nodeId_list")) {
                    nodeIds = JSON.parseArray(String.valueOf(data.get("key_nodeId_list")), String.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        HashMap<String, Object> request = new HashMap<>();
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("type", "DISCONNECT");
        if (nodeIds != null && nodeIds.size() > 0) {
            // nodeId goes as a list, as in the connect task.
            requestData.put("nodeId", nodeIds);
            request.put("code", 100);
            request.put("data", requestData);

            TuyaHomeSdk.getMqttChannelInstance().sendDeviceMqttMessage(devId, request, MQTT_PROTOCOL_RAW, callback);
        } else {
            if (callback != null) {
                callback.onError("error", "nodeId list is empty");
            }
        }
    }

    /**
     * Needs no node list, so it is always sent to devId with only the type field in data.
     */
    public void sendGatewayHeartBeat(String devId, IResultCallback callback) {
        HashMap<String, Object> request = new HashMap<>();
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("type", "HEARTBEAT");
        request.put("code", 100);
        request.put("data", requestData);
        TuyaHomeSdk.getMqttChannelInstance().sendDeviceMqttMessage(devId, request, MQTT_PROTOCOL_RAW, callback);
    }

}
