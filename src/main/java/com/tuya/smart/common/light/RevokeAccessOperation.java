/*
 * An ApiCallMethod whose execution makes one call on the sign-in client's service, with a zzk
 * wrapping this operation and the client's sign-in options.
 */
package com.tuya.smart.common.light;

import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.internal.zzk;
import com.google.android.gms.auth.api.signin.internal.zzv;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class RevokeAccessOperation extends ApiCallMethod {
    public RevokeAccessOperation(GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        // Assumes the given client is a GoogleApiClient2; otherwise the cast throws.
        GoogleApiClient2 signInClient = (GoogleApiClient2) anyClient;
        ((zzv) signInClient.getService()).zzd(new zzk(this), signInClient.getSignInOptions());
    }

    @Override
    public final Result createFailedResult(Status status) {
        // Status implements Result, so the failure status itself is the result.
        return status;
    }
}
