/*
 * Play services client builder. It casts the options object to SessionOptions and builds a
 * PushApiClient from the given context, looper, client settings and connection callbacks.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

public final class PushClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object o, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
        // The options argument must be a SessionOptions or null; any other type throws
        // ClassCastException.
        SessionOptions options = (SessionOptions) o;
        return new PushApiClient(context, looper, options, clientSettings, callbacks, failedListener);
    }
}
