/*
 * Base class for GoogleApiClient calls that report failure as the bare Status.
 */
package com.tuya.smart.common.light;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public abstract class GmsApiCall extends ApiRequests.ApiCall {
    public GmsApiCall(GoogleApiClient gc) {
        super(gc);
    }

    @Override
    public Result createFailedResult(Status status) {
        // Status is itself a Result, so it is returned without wrapping.
        return status;
    }
}
