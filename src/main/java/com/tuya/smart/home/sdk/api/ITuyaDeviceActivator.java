/*
 * Factory for pairing handles. Most methods take a builder that configures one pairing mode and
 * return an ITuyaActivator, while the gateway, lightning and camera modes return their own handle
 * types. getActivatorToken fetches a pairing token for a home through a callback.
 */
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaAutoConfigActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaCameraActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaGwActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaQRCodeActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaCameraDevActivator;

import java.util.List;

/** Creates the pairing handles for the pairing modes and fetches pairing tokens. */
public interface ITuyaDeviceActivator {
    /**
     * Asynchronous: the token is delivered through ITuyaActivatorGetToken, not returned.
     */
    void getActivatorToken(long homeId, ITuyaActivatorGetToken callback);

    /** Ids of the home's devices that can pair others by the lightning mode. */
    List<String> getSupportLightningActiveDevices(long homeId);

    ITuyaActivator newActivator(ActivatorBuilder builder);

    ITuyaActivator newMultiActivator(ActivatorBuilder builder);

    ITuyaActivator newEZWifiConfigDevActivator(ActivatorBuilder builder);

    ITuyaActivator newAutoConfigDevActivator(TuyaAutoConfigActivatorBuilder builder);

    ITuyaActivator newGatewayRouterDevActivator(TuyaAutoConfigActivatorBuilder builder);

    ITuyaActivator newGwActivator(TuyaGwActivatorBuilder builder);

    /**
     * Takes no builder: the returned ITuyaGwActivator makes a searcher and sub-device pairing
     * runs, each of which gets its own builder.
     */
    ITuyaGwActivator newTuyaGwActivator();

    ITuyaActivator newQRCodeDevActivator(TuyaQRCodeActivatorBuilder builder);

    /**
     * Also takes no builder, unlike the builder-based factories above.
     */
    ITuyaLightningActivator newLightningActivator();

    ITuyaCameraDevActivator newCameraDevActivator(TuyaCameraActivatorBuilder builder);
}
