/*
 * API call that, when run against a connected client, sends its stored request to that client as a
 * LocationClient, passing itself along.
 */
package com.tuya.smart.common.light;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.zzal;

public final class LocationRequestTask extends GmsApiCall {
  /**
   * Set once in the constructor and sent unchanged each time doExecute runs.
   */
  public final zzal request;

  public LocationRequestTask(GeofencingApiImpl geofencingApi,
                             GoogleApiClient googleApiClient, zzal request) {
    super(googleApiClient);
    this.request = request;
  }
  @Override
  public final void doExecute(Api.AnyClient anyClient) throws RemoteException {
    ((LocationClient) anyClient).sendRequest(request, this);
  }
}
