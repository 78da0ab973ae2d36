/*
 * Abstract TaskApiCall over an Object client with a Void result, adding a final failWith(Status)
 * method.
 */
package com.tuya.smart.common.light;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskApiCall;

public abstract class TaskFailureCall extends TaskApiCall<Object, Void> {
    public final void failWith(Status status) {
        throw null;
    }
}
