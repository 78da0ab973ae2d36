/*
 * Connects a location client to an ILocationManager. start() creates the client if needed,
 * configures it and registers this object as its listener. Each successful fix with usable
 * coordinates becomes a LocationBean with converted latitude and longitude and is handed to the
 * manager. stop() shuts the client down and clears it, so a later start() builds a new one.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.tuya.smart.android.common.utils.L;
import com.syteno.listener.ILocation;
import com.syteno.listener.ILocationManager;
import com.syteno.stencil.bean.location.LocationBean;

public class LocationProvider implements ILocation, AMapLocationListener {
    public Context context;
    public ILocationManager locationManager;
    public AMapLocationClient locationClient;

    public LocationProvider(Context context, ILocationManager manager) {
        this.context = context;
        this.locationManager = manager;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Logs the error code and message, or -1 when the callback got no location.
        L.logInLocal("TuyaLocationManager", "TuyaLocationManager status:" + ((aMapLocation == null) ? "-1" : (aMapLocation.getErrorCode() + "; msg: " + aMapLocation.getErrorInfo())));
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                // Drops fixes where latitude or longitude is 0.05 or less; this rejects (0,0) and
                // any negative latitude or longitude as well.
                if (!(aMapLocation.getLatitude() > 0.05d && aMapLocation.getLongitude() > 0.05d)) {
                    return;
                }
                L.logInLocal("TuyaLocationManager", "TuyaLocationManager >>" + " loc: " + aMapLocation.getLongitude() + "," + aMapLocation.getLatitude());
                LocationBean bean = new LocationBean();
                bean.setCityCode(aMapLocation.getCityCode());
                bean.setCityName(aMapLocation.getCity());
                bean.setAddress(aMapLocation.getAddress());


                // City code, city name and address are copied as reported, but the coordinates
                // pass through CoordinateConverter first.
                CoordinateConverter.Result result = CoordinateConverter.convert(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                bean.setLat(result.getLat());
                bean.setLon(result.getLon());

                locationManager.onLocationReceived(bean);
            }
        }
    }


    @Override
    public void start() {
        if (locationClient == null) {
            locationClient = new AMapLocationClient(context);
        }
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);
        AMapLocationClientOption clientOption = new AMapLocationClientOption();
        // The listener is set again on every start(), even when the client already existed.
        locationClient.setLocationListener(this);
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 1000 * 60 * 60 * 2 = 7,200,000 ms, so two hours between updates.
        clientOption.setInterval(1000 * 60 * 60 * 2);
        clientOption.setGpsFirst(false);
        locationClient.setLocationOption(clientOption);
        locationClient.startLocation();
    }

    @Override
    public void stop() {
        // Stops, unregisters and destroys the client. The reference is cleared even if it was
        // already null, so stop() can run more than once.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.unRegisterLocationListener(this);
            locationClient.onDestroy();
        }
        locationClient = null;
    }
}
