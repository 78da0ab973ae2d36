package com.tuya.smart.scene.condition.view;

/**
 * The map screen that picks a location for a condition.
 */
public interface IPlaceLocationView {
    void updateCityName(String cityName, int color);
}
