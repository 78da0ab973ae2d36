// One free-pass or gateway-router pairing run: the home's devices (gateways, routers) get the pairing token, the
// cloud is polled with it until a device that joined through them is listed; times out as the Wi-Fi run does.
package com.tuya.sdk.config.presenter;

import com.syteno.device.LanGatewayHost;
import com.tuya.smart.home.sdk.builder.TuyaAutoConfigActivatorBuilder;

public class TuyaAutoConfigDevActiveManager extends TuyaWifiDevActiveManager {
    private final TuyaAutoConfigActivatorBuilder autoBuilder;

    public TuyaAutoConfigDevActiveManager(TuyaAutoConfigActivatorBuilder builder) {
        super(null, builder.getToken(), builder.getTimeOut(), builder.getListener());
        this.autoBuilder = builder;
    }

    /** Each of the builder's devices gets the token (no first-commit line names another channel for it). */
    @Override
    void sendToken(String token) {
        for (String devId : autoBuilder.getDevIds()) {
            LanGatewayHost.sendToken(devId, token);
        }
    }
}
