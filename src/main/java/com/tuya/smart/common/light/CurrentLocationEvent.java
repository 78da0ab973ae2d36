// Event posted on the SDK bus when a place has been chosen; carries the chosen place.
package com.tuya.smart.common.light;

import com.syteno.stencil.bean.PlaceFacadeBean;

public class CurrentLocationEvent {
    private final PlaceFacadeBean place;

    public CurrentLocationEvent(PlaceFacadeBean place) {
        this.place = place;
    }

    public PlaceFacadeBean getPlace() {
        return place;
    }
}
