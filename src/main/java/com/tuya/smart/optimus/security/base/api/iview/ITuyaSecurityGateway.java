package com.tuya.smart.optimus.security.base.api.iview;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.util.ArrayList;

/**
 * Security gateways of one home.
 */
public interface ITuyaSecurityGateway {
    /** Ids of the gateways that serve the home's location. */
    void getGatewayList(ITuyaResultCallback<ArrayList<String>> callback);
}
