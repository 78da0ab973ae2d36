/*
 * Lists one home's security gateways by passing the home id fixed at construction, with the
 * caller's callback wrapped by SecurityResultListeners.of, to a SecurityBusiness that this object
 * owns.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityGateway;

import java.util.ArrayList;

/**
 * Security gateways of one home, over SecurityBusiness.
 */
public class TuyaSecurityGatewayImpl implements ITuyaSecurityGateway {

    private final long homeId;
    private final SecurityBusiness business = new SecurityBusiness();

    public TuyaSecurityGatewayImpl(long homeId) {
        this.homeId = homeId;
    }

    /**
     * Same as calling the constructor.
     */
    public static TuyaSecurityGatewayImpl withHomeId(long homeId) {
        return new TuyaSecurityGatewayImpl(homeId);
    }

    @Override
    public void getGatewayList(ITuyaResultCallback<ArrayList<String>> callback) {
        business.getGatewayList(homeId, SecurityResultListeners.of(callback));
    }
}
