/*
 * Runs a geocode search for a list of points through a map service that ServiceLocator looks up by
 * class name. geocodeWithAmapOrFallback prefers the Amap service and falls back to the Google one
 * when Amap is absent or the account is foreign. Results reach the caller only through the
 * listener.
 */
package com.tuya.smart.common.light;

import android.app.Activity;

import com.tuya.smart.map.AbsAmapService;
import com.tuya.smart.map.AbsGoogleMapService;
import com.tuya.smart.map.bean.TuyaLatLonPoint;
import com.tuya.smart.map.callback.OnTuyaGeocodeSearchListener;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.List;

public class MapGeocodeSearcher {

    public void geocodeWithGoogle(Activity activity, List<TuyaLatLonPoint> points, OnTuyaGeocodeSearchListener listener) {
        // 海外版使用 Google 地图
        AbsGoogleMapService googleMapService = (AbsGoogleMapService) ServiceLocator.getInstance().getService(AbsGoogleMapService.class.getName());
        // If no Google service is registered, the listener is never called, so the caller gets no
        // result and no error.
        if (googleMapService != null) {
            googleMapService.searchGeocode(activity, points, listener);
        }
    }

    public void geocodeWithAmapOrFallback(Activity activity, List<TuyaLatLonPoint> points, OnTuyaGeocodeSearchListener listener) {
        // 国内版使用高德地图
        AbsAmapService amapService = (AbsAmapService) ServiceLocator.getInstance().getService(AbsAmapService.class.getName());

        // A missing Amap service sends the request to Google before the account type is checked.
        if (amapService == null) {

            geocodeWithGoogle(activity, points, listener);
            return;
        }

        // A foreign account goes to Google even when Amap is available; only a domestic account
        // with Amap present reaches the Amap search below.
        boolean isForeignAccount = TuyaSdk.isForeginAccount();
        if (isForeignAccount) {
            geocodeWithGoogle(activity, points, listener);
            return;
        }

        amapService.searchGeocode(activity, points, listener);
    }
}
