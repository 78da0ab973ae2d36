/*
 * Starts a ReverseGeocodeTask on the IO scheduler, each run with a fresh result list.
 */
package com.tuya.smart.common.light;

import android.app.Activity;

import com.tuya.smart.map.bean.TuyaLatLonAddress;
import com.tuya.smart.map.bean.TuyaLatLonPoint;
import com.tuya.smart.map.callback.OnTuyaGeocodeSearchListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Resolves addresses for a list of points on a background executor.
 */
public class ReverseGeocoder {

    /**
     * Returns immediately, and results arrive later through the listener. The list is pre-sized to
     * the number of points.
     */
    public void reverseGeocode(final Activity activity, final List<TuyaLatLonPoint> points, final OnTuyaGeocodeSearchListener listener) {
        final List<TuyaLatLonAddress> addresses = new ArrayList<>(points.size());
        ThreadSchedulers.getIoScheduler().execute(new ReverseGeocodeTask(this, points, activity, listener, addresses));
    }
}
