/*
 * Fixes the PendingApiCall result type to the Play services CredentialRequestResult and adds no
 * members.
 */
package com.tuya.smart.common.light;

import com.google.android.gms.auth.api.credentials.CredentialRequestResult;

public final class CredentialResultHandler
        extends PendingApiCall<CredentialRequestResult> {

}
