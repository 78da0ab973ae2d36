package com.tuya.smart.common.light;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;

/**
 * API call that checks location settings through Google Play services.
 */
public final class LocationSettingsCall extends ApiRequests.ApiCall {
  public final LocationSettingsRequest request;
  public final String tag;

  // the passed tag is not used; the call always goes out without one
  public LocationSettingsCall(LocationSettingsApiImpl api,
                       GoogleApiClient googleApiClient, LocationSettingsRequest request,
                       String tag) {
    super(googleApiClient);
    this.request = request;
    this.tag = null;
  }

  /**
   * anyClient must be a LocationClient or the cast throws. Passing this lets the call receive the
   * result.
   */
  @Override
  public final void doExecute(Api.AnyClient anyClient) throws RemoteException {
    ((LocationClient) anyClient).checkSettings(request, this, tag);
  }

  @Override
  public final Result createFailedResult(Status status) {
    return new LocationSettingsResult(status);
  }
}
