/*
 * Abstract base for API calls that yield a ProxyApi.ProxyResult through a MapClient; its
 * constructor passes null to ApiMethodImpl.
 */
package com.tuya.smart.common.light;

import com.google.android.gms.auth.api.proxy.ProxyApi;
import com.google.android.gms.common.api.internal.BaseImplementation;

public abstract class ProxyApiMethod extends BaseImplementation.ApiMethodImpl<ProxyApi.ProxyResult, MapClient> {

    protected ProxyApiMethod() {
        super(null);
    }
}
