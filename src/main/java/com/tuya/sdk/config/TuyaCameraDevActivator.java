// The SDK's camera pairing by QR code: the code the camera scans carries the Wi-Fi name, its password and the pairing
// token, as JSON {"s":ssid,"p":password,"t":token} (this project's own layout: no first-commit file names one).
package com.tuya.sdk.config;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.builder.TuyaCameraActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaCameraDevActivator;

public class TuyaCameraDevActivator implements ITuyaCameraDevActivator {

    private TuyaCameraActivatorBuilder builder;

    public TuyaCameraDevActivator(TuyaCameraActivatorBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void createQRCode() {
        if (builder == null || builder.getListener() == null) {
            return;
        }
        JSONObject content = new JSONObject(true);
        content.put("s", builder.getSsid() == null ? "" : builder.getSsid());
        content.put("p", builder.getPassword() == null ? "" : builder.getPassword());
        content.put("t", builder.getToken());
        builder.getListener().onQRCodeSuccess(content.toJSONString());
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void onDestroy() {
        builder = null;
    }
}
