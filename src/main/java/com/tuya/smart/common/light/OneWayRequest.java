/*
 * A request that expects no result value, only an acknowledgement from the other side.
 */
package com.tuya.smart.common.light;

import android.os.Bundle;

import com.google.firebase.iid.zzam;

public final class OneWayRequest extends BaseOneWayRequest<Void> {
    public OneWayRequest(int messageId, int version, Bundle data) {
        super(messageId, 2, data);
    }

    @Override
    public final boolean isOneWay() {
        return true;
    }

    @Override
    public final void handleResponse(Bundle data) {
        // A bundle with ack set to true completes the request with a null result. A missing or
        // false ack fails it with an exception instead.
        if (data.getBoolean("ack", false)) {
            setResult((Void) null);
            return;
        }
        setException(new zzam(4, "Invalid response to one way request"));
    }
}
