/*
 * Static wiring for an Api registered as Auth.PROXY_API: a client key and MapClientBuilder pair it
 * with its client type, and proxyApi holds one shared PassthroughProxyApi.
 */
package com.tuya.smart.common.light;

import com.google.android.gms.auth.api.proxy.ProxyApi;
import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Api;

@KeepForSdk
public final class ProxyApiConstants {

  public static final Api.ClientKey<MapClient> clientKey = new Api.ClientKey<>();

  public static final Api.AbstractClientBuilder<MapClient, MapClientOptions> clientBuilder = new MapClientBuilder();

  @KeepForSdk
  public static final Api<MapClientOptions> api = new Api<>("Auth.PROXY_API", clientBuilder, clientKey);

  @KeepForSdk
  public static final ProxyApi proxyApi = new PassthroughProxyApi();
}
