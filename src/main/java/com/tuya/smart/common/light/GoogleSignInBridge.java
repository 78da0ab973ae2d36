/*
 * Empty final class implementing GoogleSignInApi without adding members.
 */
package com.tuya.smart.common.light;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;

public final class GoogleSignInBridge implements GoogleSignInApi {}
