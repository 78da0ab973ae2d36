/*
 * An immutable holder for one LocationBean. The field is final, but the bean it holds may be null.
 */
package com.tuya.smart.common.light;

import com.syteno.stencil.bean.location.LocationBean;

public class LocationHolder {
    public final LocationBean location;

    public LocationHolder(LocationBean location) {
        this.location = location;
    }

    public LocationBean getLocation() {
        return this.location;
    }
}
