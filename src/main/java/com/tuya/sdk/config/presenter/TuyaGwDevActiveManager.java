// One wired-gateway pairing run: hands the token to the gateway on the local network, polls the token until the cloud
// lists the gateway, fetches it, times out with 1006 (the Wi-Fi run's steps).
package com.tuya.sdk.config.presenter;

import com.syteno.device.LanGatewayHost;
import com.tuya.smart.home.sdk.builder.TuyaGwActivatorBuilder;

public class TuyaGwDevActiveManager extends TuyaWifiDevActiveManager {
    private final TuyaGwActivatorBuilder gwBuilder;

    public TuyaGwDevActiveManager(TuyaGwActivatorBuilder builder) {
        super(null, builder.getToken(), builder.getTimeOut(), builder.getListener());
        this.gwBuilder = builder;
    }

    @Override
    void sendToken(String token) {
        LanGatewayHost.sendToken(gwBuilder.getHgwBean().getGwId(), token);
    }
}
