/*
 * Pairs a Google sign-in account with its Status as a Play services Result, so it can be returned
 * wherever a Result is expected; the account may be null, while the status is marked non-null.
 */
package com.tuya.smart.common.light;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public class SignInResult implements Result {
    @Nullable
    public GoogleSignInAccount account;
    public Status status;

    public SignInResult(@Nullable GoogleSignInAccount account, @NonNull Status status) {
        this.account = account;
        this.status = status;
    }

    @Nullable
    public GoogleSignInAccount getSignInAccount() {
        return account;
    }

    @NonNull
    @Override
    public Status getStatus() {
        return status;
    }
}
