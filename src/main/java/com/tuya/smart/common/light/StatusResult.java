/*
 * Wraps a Play services Status as a Result whose getStatus returns the Status given to the
 * constructor.
 */
package com.tuya.smart.common.light;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class StatusResult implements Result {
    public final Status status;

    @Override // com.google.android.gms.common.api.Result
    public final Status getStatus() {
        return this.status;
    }

    public StatusResult(Status status) {
        this.status = status;
    }
}
