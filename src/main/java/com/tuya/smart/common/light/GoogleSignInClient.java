/*
 * Google sign-in client that chooses how to build the sign-in intent, and how to sign out or
 * revoke, from a service state computed once and cached in a static field shared by all instances.
 * The state starts unchecked; the first getServiceState call asks GoogleApiAvailability and stores
 * available, unavailable or fallback. Sign-out and revoke pass the helper a flag telling whether
 * the fallback state applies.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.ApiExceptionMapper;
import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.dynamite.DynamiteModule;

public class GoogleSignInClient extends GoogleApi<GoogleSignInOptions> {
/**
 * Holds one of the ServiceState values; STATE_UNCHECKED means the next getServiceState call will
 * compute it.
 */
@VisibleForTesting public static int cachedServiceState;

static {
new SignInResultConverter();
cachedServiceState = ServiceState.STATE_UNCHECKED;
}

@VisibleForTesting
public static final class ServiceState {
public static final int STATE_AVAILABLE = 4;
public static final int STATE_FALLBACK = 3;
public static final int STATE_UNAVAILABLE = 2;
public static final int STATE_UNCHECKED = 1;
public static final int[] STATES = {STATE_UNCHECKED, STATE_UNAVAILABLE, STATE_FALLBACK, STATE_AVAILABLE};

/**
 * Returns a copy so callers cannot change the shared array.
 */
public static int[] getStates() {
return STATES.clone();
}
}

public GoogleSignInClient(@NonNull Context context, GoogleSignInOptions options) {
super(context, ApiMethodHolder.SIGN_IN_API, options,
new ApiExceptionMapper());
}

@NonNull
public Intent getSignInIntent() {
Context applicationContext = getApplicationContext();

// States run from 1 to 4, so subtracting one gives a zero-based index into the ordinal map; a
// mapped value of 1 or 2 picks a specific builder and anything else the default intent.
switch (PanelTypeSwitchMap.ordinalMap[getServiceState() - 1]) {
case 1:
return SignInHelper.buildSignInIntent(applicationContext, getApiOptions());
case 2:
return SignInHelper.buildAlternateSignInIntent(applicationContext, getApiOptions());
default:
return SignInHelper.buildDefaultSignInIntent(applicationContext, getApiOptions());
}
}

public TaskResult<Void> signOut() {
return PendingResultUtil.toVoidTask(SignInHelper.signOut(asGoogleApiClient(),
getApplicationContext(), (getServiceState() == ServiceState.STATE_FALLBACK)));
}

public TaskResult<Void> revokeAccess() {
return PendingResultUtil.toVoidTask(SignInHelper.revokeAccess(asGoogleApiClient(),
getApplicationContext(), (getServiceState() == ServiceState.STATE_FALLBACK)));
}

/**
 * A result code of 0 means available; otherwise the state is unavailable when Play services offers
 * a resolution intent or the fallback module check returns 0, and fallback in any other case. Once
 * set, it is not recomputed.
 */
public final synchronized int getServiceState() {
if (cachedServiceState == ServiceState.STATE_UNCHECKED) {
Context applicationContext = getApplicationContext();
GoogleApiAvailability instance = GoogleApiAvailability.getInstance();
int isGooglePlayServicesAvailable = instance.isGooglePlayServicesAvailable(
    applicationContext, 12451000);

if (isGooglePlayServicesAvailable == 0) {
cachedServiceState = ServiceState.STATE_AVAILABLE;
} else if (instance.getErrorResolutionIntent(applicationContext,
            isGooglePlayServicesAvailable, null) != null || DynamiteModule
                .bdpdqbp(applicationContext, "com.google.android.gms.auth.api.fallback")
                == 0) {
cachedServiceState = ServiceState.STATE_UNAVAILABLE;
} else {
cachedServiceState = ServiceState.STATE_FALLBACK;
}
}

return cachedServiceState;
}

public static final class SignInResultConverter implements PendingResultUtil.ResultConverter {
public SignInResultConverter() { }

@Nullable
@Override
public final Object convert(Result result) {
// Assumes the result is a SignInResult; any other type throws ClassCastException.
return ((SignInResult) result).getSignInAccount();
}
}
}
