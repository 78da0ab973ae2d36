/*
 * Immutable outcome of a credential request, holding a Status and possibly a Credential, and
 * returned through the CredentialRequestResult getters.
 */
package com.tuya.smart.common.light;

import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequestResult;
import com.google.android.gms.common.api.Status;

/**
 * Credential result that carries a Status and an optional Credential.
 */
public final class StatusCredentialResult implements CredentialRequestResult {
    public final Status       status;
    @Nullable
    public final Credential   credential;

    public StatusCredentialResult(Status status, @Nullable Credential credential) {
        this.status = status;
        this.credential = credential;
    }

    /**
     * Builds the credential-less case, so getCredential returns null.
     */
    public static StatusCredentialResult fromStatus(Status status) {
        return new StatusCredentialResult(status, null);
    }

    @Override
    public final Status getStatus() {
        return status;
    }

    @Nullable
    @Override
    public final Credential getCredential() {
        return credential;
    }
}
