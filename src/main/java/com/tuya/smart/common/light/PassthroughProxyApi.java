/*
 * Implements the ProxyApi interface without adding any members of its own.
 */
package com.tuya.smart.common.light;

import com.google.android.gms.auth.api.proxy.ProxyApi;

public final class PassthroughProxyApi implements ProxyApi {
}
