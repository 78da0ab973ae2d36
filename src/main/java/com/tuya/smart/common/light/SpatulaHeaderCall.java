package com.tuya.smart.common.light;

import com.google.android.gms.auth.api.proxy.ProxyApi;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;

/**
 * An abstract Google Play services API call that yields a SpatulaHeaderResult through a
 * ProxyClient. failedResult wraps a given Status in a FailedSpatulaResult.
 */
public abstract class SpatulaHeaderCall extends BaseImplementation.ApiMethodImpl<ProxyApi.SpatulaHeaderResult, ProxyClient> {

    public static ProxyApi.SpatulaHeaderResult failedResult(final Status status) {
        return new FailedSpatulaResult(status);
    }

    protected SpatulaHeaderCall() {
        super(null);
    }

}
