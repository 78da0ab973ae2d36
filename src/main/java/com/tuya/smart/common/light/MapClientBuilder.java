/*
 * A factory that the Play services Api machinery calls to create a MapClient. It passes the
 * context, looper, client settings, options and both connection listeners to the MapClient
 * constructor unchanged, adds no state of its own, and builds a fresh client on each call.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

/**
 * This class is an implementation of {@link com.google.android.gms.common.api.Api.AbstractClientBuilder} to build the
 * client wrapper.
 */
public final class MapClientBuilder extends Api.AbstractClientBuilder<MapClient, MapClientOptions> {

    @Override
    public final MapClient buildClient(Context context, Looper looper,
                                       ClientSettings clientSettings, MapClientOptions clientOptions,
                                       GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        return new MapClient(context, looper, clientSettings, clientOptions, callbacks,
                connectionFailedListener);
    }
}
