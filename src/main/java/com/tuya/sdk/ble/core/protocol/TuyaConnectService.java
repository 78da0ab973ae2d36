/*
 * Lazily builds one process-wide ConnectService from the SDK application, on the first getService
 * call.
 */
package com.tuya.sdk.ble.core.protocol;

import com.tuya.sdk.ble.service.connect.ConnectService;
import com.tuya.smart.sdk.TuyaBaseSdk;

/**
 * 设备连接service
 */
public class TuyaConnectService {

    public ConnectService connectService;

    /**
     * Holder is initialized once, on first access, so exactly one instance exists.
     */
    public static class Holder {
        public static final TuyaConnectService mInstance = new TuyaConnectService();
    }

    private TuyaConnectService(){
        connectService = new ConnectService(TuyaBaseSdk.getApplication());
    }

    public static ConnectService getService() {
        return Holder.mInstance.connectService;
    }

}
