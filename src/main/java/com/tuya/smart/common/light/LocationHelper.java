/*
 * Holds one shared helper around a LocationService that is looked up by class name from
 * ServiceLocator3's registry, and forwards start and stop requests to it. Each method copes with a
 * missing service by doing nothing or by returning an empty LocationBean.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.syteno.stencil.bean.location.LocationBean;
import com.syteno.stencil.location.LocationService;

/**
 * 定位的辅助类,获取定位信息
 *
 */
@Deprecated
public class LocationHelper {

    public volatile static LocationHelper instance;
    public final LocationService locationService;

    public LocationHelper() {
        // The lookup runs once per instance, so if no service is registered at that moment the
        // field stays null for the helper's whole life.
        locationService = (LocationService) ServiceLocator3.getServiceRegistry().getService(LocationService.class.getName());
    }

    /**
     * The first call creates the shared instance and every later call returns that same one.
     */
    public static synchronized LocationHelper getInstance(Context ctx) {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper();
                }
            }
        }
        return instance;
    }


    /** Asks the location service for a fresh location; its result arrives as a location event. */
    public void startLocation() {
        if (locationService != null) {
            locationService.requestLocation();
        }
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        if (locationService != null) {
            locationService.stopLocation();
        }
    }

    /**
     * 获取定位的信息
     */
    public LocationBean getLocation() {
        // The result is never null: a missing service and a null location both produce a new,
        // empty LocationBean.
        LocationBean locationBean;
        if (locationService == null) {
            locationBean = new LocationBean();
        } else {
            locationBean = locationService.getLocation();
            if (locationBean == null) {
                locationBean = new LocationBean();
            }
        }
        return locationBean;
    }

}
