// The BLE-gateway service looked up by name: asks a Wi-Fi gateway (over GatewayServiceExecutor's MQTT requests) to
// connect or disconnect its BLE sub-devices.
package com.tuya.smart.singleble.gw.impl;

import com.tuya.smart.common.light.BaseFragment2;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.singleble.gw.api.BleGatewayService;

import java.util.HashMap;

public class BleGatewayServiceImpl extends BaseFragment2 implements BleGatewayService {

    @Override
    public void connectSubDevicesForOta(String gwId, HashMap<String, Object> params, IResultCallback callback) {
        GatewayServiceExecutor.INSTANCE.sendGatewayConnectTask(gwId, params, callback);
    }

    @Override
    public void disconnectSubDevices(String gwId, HashMap<String, Object> params, IResultCallback callback) {
        GatewayServiceExecutor.INSTANCE.sendGatewayDisconnectTask(gwId, params, callback);
    }

    @Override
    public void connectSubDevices(String gwId, HashMap<String, Object> params, IResultCallback callback) {
        GatewayServiceExecutor.INSTANCE.sendGatewayConnectTask(gwId, params, callback);
    }
}
