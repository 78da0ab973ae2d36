// The model behind a place-picking map screen (Google map, AMap or none): map lifecycle, camera
// moves, the picked location and address search. Every step that not all of the map models take
// has a default here.
package com.tuya.smart.map.mvp.model;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.tuya.smart.map.bean.LocationInfo;
import com.tuya.smart.map.bean.TuyaLatLonAddress;

public interface IMapModel {

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onResume();

    void onPause();

    void onLowMemory();

    void onDestroy();

    /** Sets the map up; true when it is ready to be shown. */
    default boolean init() {
        return false;
    }

    /** Whether this kind of map can be used on this phone. */
    default boolean isAvailable() {
        return true;
    }

    default boolean isOfflineMode() {
        return false;
    }

    default Fragment getMapFragment() {
        return null;
    }

    default boolean isMapVisible() {
        return getMapFragment() != null;
    }

    default void refreshMap() {
    }

    /** The place currently under the map centre. */
    default LocationInfo getLocationInfo() {
        return new LocationInfo();
    }

    default boolean isLocationAvailable() {
        return false;
    }

    default void clearLocation() {
    }

    default void setLocationName(String address) {
    }

    default void updateAddress(TuyaLatLonAddress latLonAddress) {
    }

    default void onAddressReceived(TuyaLatLonAddress latLonAddress) {
    }

    default void onStatusChanged(String locationProvider) {
    }

    default void moveCameraTo(TuyaLatLonAddress location) {
    }

    default void moveToLastLocation() {
    }

    default void resetToLastLocation() {
    }

    /** Looks up place names matching the keyword; results go to the presenter. */
    default void searchTips(String keyword) {
    }

    default void startLocationUpdates() {
    }

    default void restartLocationUpdates() {
    }
}
