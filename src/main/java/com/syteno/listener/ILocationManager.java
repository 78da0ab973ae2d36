// Receiver of the fixes an ILocation finds.
package com.syteno.listener;

import com.syteno.stencil.bean.location.LocationBean;

public interface ILocationManager {

    void onLocationReceived(LocationBean locationBean);
}
