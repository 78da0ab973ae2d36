package com.tuya.smart.family.view;

/** IMapView: a screen that picks a place on the map and saves it as the home address. */
public interface IMapView {
    void saveAddressSuc();

    void saveAddressFail(String errorCode, String errorMsg);
}
