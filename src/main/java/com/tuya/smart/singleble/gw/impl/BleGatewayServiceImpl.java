// BleGatewayService over GatewayServiceExecutor's MQTT tasks.
package com.tuya.smart.singleble.gw.impl;

import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.singleble.gw.api.BleGatewayService;

import java.util.HashMap;

public class BleGatewayServiceImpl implements BleGatewayService {
    @Override
    public void pdqppqb(String gwId, HashMap<String, Object> params, IResultCallback callback) {
        GatewayServiceExecutor.INSTANCE.sendGatewayConnectTask(gwId, params, callback);
    }

    @Override
    public void bdpdqbp(String gwId, HashMap<String, Object> params, IResultCallback callback) {
        GatewayServiceExecutor.INSTANCE.sendGatewayDisconnectTask(gwId, params, callback);
    }

    @Override
    public void connectSubDevices(String devId, HashMap<String, Object> params, IResultCallback callback) {
        GatewayServiceExecutor.INSTANCE.sendGatewayConnectTask(devId, params, callback);
    }
}
