/*
 * Implements IMapModel with no map or location behavior: every void method does nothing, and each
 * query returns a fixed empty answer.
 */
package com.tuya.smart.common.light;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.tuya.smart.map.bean.LocationInfo;
import com.tuya.smart.map.bean.TuyaLatLonAddress;
import com.tuya.smart.map.mvp.model.IMapModel;

public class EmptyMapModel implements IMapModel {

    @Override
    public LocationInfo getLocationInfo() {
        // Returns a new, default-constructed LocationInfo on each call, never null.
        return new LocationInfo();
    }

    @Override
    public void updateAddress(TuyaLatLonAddress latLonAddress) {

    }

    @Override
    public boolean isLocationAvailable() {
        // Always false, as is isMapVisible, so callers see no location and no visible map.
        return false;
    }

    @Override
    public void clearLocation() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean isMapVisible() {
        return false;
    }

    @Override
    public void refreshMap() {

    }

    @Override
    public Fragment getMapFragment() {
        // Returns null, so callers must handle the lack of a map fragment.
        return null;
    }

    @Override
    public void setLocationName(String address) {

    }
}
