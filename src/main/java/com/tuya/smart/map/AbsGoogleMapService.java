// Micro-service of the Google map module: turns map points into addresses.
package com.tuya.smart.map;

import android.app.Activity;

import com.tuya.smart.common.light.BaseFragment2;
import com.tuya.smart.map.bean.TuyaLatLonPoint;
import com.tuya.smart.map.callback.OnTuyaGeocodeSearchListener;

import java.util.List;

public abstract class AbsGoogleMapService extends BaseFragment2 {

    /** Resolves one address per point, in point order, and reports them to listener. */
    public abstract void searchGeocode(Activity activity, List<TuyaLatLonPoint> points, OnTuyaGeocodeSearchListener listener);
}
