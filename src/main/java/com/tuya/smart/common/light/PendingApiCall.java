/*
 * Abstract base for API method calls whose result type R is fixed by subclasses. The constructor
 * passes null to ApiMethodImpl's constructor.
 */
package com.tuya.smart.common.light;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.BaseImplementation;

public abstract class PendingApiCall<R extends Result> extends BaseImplementation.ApiMethodImpl<R, ApiOptions> {
    protected PendingApiCall() {
        super(null);
    }
}
