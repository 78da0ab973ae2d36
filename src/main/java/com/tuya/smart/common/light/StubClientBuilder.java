/*
 * Client builder whose buildClient ignores every argument and always throws NoSuchMethodError, so
 * building a Google API client through it never yields a client.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public final class StubClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings settings, Object options, GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener) {
        throw new NoSuchMethodError();
    }
}
