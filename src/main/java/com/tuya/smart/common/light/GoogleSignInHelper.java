/*
 * Holds a Context and GoogleSignInOptions for an ApiCallMethod typed to SignInResult, and its
 * protected constructor passes null to the superclass.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class GoogleSignInHelper extends ApiCallMethod<SignInResult> {
    public Context context;
    public GoogleSignInOptions signInOptions;

    protected GoogleSignInHelper() {
        super(null);
    }
}
