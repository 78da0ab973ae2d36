// Map micro-service of the Google module: addresses for map points through the phone's Geocoder.
package com.tuya.smart.map;

import android.app.Activity;

import com.tuya.smart.common.light.ReverseGeocoder;
import com.tuya.smart.map.bean.TuyaLatLonPoint;
import com.tuya.smart.map.callback.OnTuyaGeocodeSearchListener;

import java.util.List;

public class GoogleMapServiceImpl extends AbsGoogleMapService {

    @Override
    public void searchGeocode(Activity activity, List<TuyaLatLonPoint> points, OnTuyaGeocodeSearchListener listener) {
        new ReverseGeocoder().reverseGeocode(activity, points, listener);
    }
}
