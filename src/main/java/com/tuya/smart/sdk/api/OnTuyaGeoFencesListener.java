package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.TuyaGeoFence;
import java.util.ArrayList;

/** Listener that returns the geofences of the user. */
public interface OnTuyaGeoFencesListener {
    void onSuccess(ArrayList<TuyaGeoFence> geoFences);

    void onError(String errorMsg);
}
