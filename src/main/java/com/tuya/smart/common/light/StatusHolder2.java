/*
 * Holds one shared Status created once with code 13 and returned by every getStatus call.
 */
package com.tuya.smart.common.light;

import com.google.android.gms.auth.account.WorkAccountApi;
import com.google.android.gms.common.api.Status;

public final class StatusHolder2 implements WorkAccountApi {
    public static final Status STATUS = new Status(13);

    public static Status getStatus() {
        return STATUS;
    }
}
