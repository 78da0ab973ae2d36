/*
 * Operates on the geofences registered on the phone, where ITuyaGeoFence deals with the copies
 * kept in the cloud.
 */
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.LocationInfo;
import com.tuya.smart.sdk.bean.TuyaGeoFence;
import java.util.List;

/** Geofences registered on the phone: add, remove, count. */
public interface ITuyaGeoFenceOperate {
    /**
     * Takes no listener, so unlike the single add and the removals it reports no outcome to the
     * caller.
     */
    void addAllGeoFence(List<TuyaGeoFence> geoFenceList);

    void addGeoFence(int transitionType, LocationInfo info, OnTuyaGeoFenceStatusListener listener);

    void removeGeoFence(String geoFenceId, OnTuyaGeoFenceStatusListener listener);

    void removeAllGeoFence(OnTuyaGeoFenceStatusListener listener);

    int getGeoFenceCount();
}
