/*
 * Builds the ProxyClient that the Google API client framework requests, always with the flag true
 * and with the given settings and callbacks.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public final class ProxyClientBuilder extends Api.AbstractClientBuilder {

    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        // Options must be a ClientOptions or null, otherwise the cast throws ClassCastException;
        // null is replaced by ClientOptions.DEFAULT, so ProxyClient never receives null options.
        ClientOptions clientOptions = (ClientOptions) options;
        ClientOptions clientOptions1;
        if(clientOptions != null) {
            clientOptions1 = clientOptions;
        } else {
            clientOptions1 = ClientOptions.DEFAULT;
        }

        return new ProxyClient(context, looper, true, clientSettings, clientOptions1, connectionCallbacks, onConnectionFailedListener);
    }

}
