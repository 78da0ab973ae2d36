/*
 * Wraps a 2D map fragment with device location tracking, reverse geocoding of the map centre and
 * keyword tip search, reporting each outcome through resultSuccess with a numeric code (3 after
 * init, 2 per camera move, 1 with an address, 8 with a tip list). init must run after
 * construction, because it takes the map from the fragment and registers this object as the
 * location source, camera listener and geocode listener. The map then calls activate, which starts
 * the location client; fixes arrive in onLocationChanged. Each finished camera move stores lat and
 * lng and starts an async reverse geocode whose callback fills the address fields that
 * getLocationInfo later copies out.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapsInitializer;
import com.amap.api.maps2d.SupportMapFragment;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.map.bean.LocationInfo;
import com.tuya.smart.map.bean.TuyaLatLonAddress;
import com.tuya.smart.map.mvp.model.IMapModel;

import java.util.ArrayList;
import java.util.List;

public class AMapModel extends BaseModel implements IMapModel, LocationSource, AMap.OnCameraChangeListener,
        GeocodeSearch.OnGeocodeSearchListener, AMapLocationListener, Inputtips.InputtipsListener {
    /**
     * Null until init succeeds; moveCameraTo uses it without a null check, so init must come
     * first.
     */
    public AMap map;
    public SupportMapFragment mapFragment;
    public OnLocationChangedListener locationListener;
    public AMapLocationClient locationClient;
    /**
     * Becomes true once the camera has been centred on a fix with both coordinates nonzero;
     * nothing shown resets it, so later fixes never recentre the camera.
     */
    public boolean firstFixDone = false;
    public GeocodeSearch geocodeSearch;
    public CameraUpdate cameraUpdate;
    public AMapLocation lastLocation;

    /**
     * Centre of the last finished camera move, not the device position.
     */
    public double lat, lng;
    /**
     * Empty until the first successful reverse geocode; searchTips passes it as the city scope of
     * the tip query.
     */
    public String city = "";
    public String province = "";
    public String address;
    public String district;
    public String township;
    public String neighborhood;

    public AMapModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
        mapFragment = new SupportMapFragment();
    }

    @Override
    public boolean init() {
        boolean initResult = true;
        try {
            // A RemoteException from any step in this block skips the remaining setup and makes
            // init return false, so map or geocodeSearch may stay unset.
            MapsInitializer.initialize(mContext);
            map = mapFragment.getMap();
            // The location source is registered before my-location is enabled so that the map can
            // call activate on this object.
            map.setLocationSource(this);
            map.setMyLocationEnabled(true);
            UiSettings settings = map.getUiSettings();
            settings.setZoomControlsEnabled(false);
            settings.setMyLocationButtonEnabled(false);
            cameraUpdate = CameraUpdateFactory.zoomTo(17);
            map.animateCamera(cameraUpdate);
            map.setOnCameraChangeListener(this);
            geocodeSearch = new GeocodeSearch(mContext);
            geocodeSearch.setOnGeocodeSearchListener(this);
            // Code 3 is sent only when every setup step above has completed.
            resultSuccess(3, "");
        } catch (RemoteException e) {
            e.printStackTrace();
            initResult = false;
        }
        return initResult;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        if (null != mapFragment) {
            mapFragment.onResume();
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (null != mapFragment) {
            mapFragment.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Fires for every intermediate camera change, so code 2 can arrive many times during a
        // single drag.
        resultSuccess(2, "");
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        LatLonPoint keyPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
        // Queries within a radius of 10000 around the new centre, using the library's
        // coordinate-system string.
        RegeocodeQuery query = new RegeocodeQuery(keyPoint, 10000, "autonavi");
        lat = cameraPosition.target.latitude;
        lng = cameraPosition.target.longitude;
        // The result arrives later in onRegeocodeSearched; lat and lng are already updated by the
        // time it does.
        geocodeSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        lastLocation = location;
        // locationListener is set in activate, and forwarding the fix to it lets the map draw the
        // device position.
        locationListener.onLocationChanged(location);
        // Center the camera only on the first valid fix
        if (!firstFixDone && lastLocation.getLongitude() != 0 && lastLocation.getLatitude() != 0) {
            cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                    new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), 17, 0, 0));
            map.animateCamera(cameraUpdate);
            firstFixDone = true;
        }
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener location) {
        locationListener = location;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(mContext);
            AMapLocationClientOption option = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(option);
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // The client is destroyed and cleared so that a later activate builds and starts a new
        // one.
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // 1000 is the AMap success code
        if (1000 == rCode) {
            RegeocodeAddress address = result.getRegeocodeAddress();
            province = address.getProvince();
            city = address.getCity();
            district = address.getDistrict();
            township = address.getTownship();
            neighborhood = address.getNeighborhood();
            // With no neighbourhood the string is district plus township, for example "D" + "T"
            // gives "DT"; otherwise it is township plus neighbourhood, and if that is empty it
            // falls back to the country.
            if (TextUtils.isEmpty(neighborhood)) {
                this.address = district + township;
            } else {
                this.address = township + neighborhood;
            }
            if (TextUtils.isEmpty(this.address)) {
                this.address = address.getCountry();
            }
        } else {
            // A failed search clears the address, but the province, city and other parts keep
            // their earlier values.
            this.address = "";
        }
        resultSuccess(1, this.address);
    }

    @Override
    public void onLowMemory() {
        if (mapFragment != null) {
            mapFragment.onLowMemory();
        }
    }

    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        if (rCode == 1000) {
            List<TuyaLatLonAddress> addressList = new ArrayList<>();
            // Tips without a point or without a name are dropped, so the code 8 list can be empty
            // even when the search succeeds.
            for (Tip item : list) {
                TuyaLatLonAddress address = new TuyaLatLonAddress();
                if (item.getPoint() != null && !TextUtils.isEmpty(item.getName())) {
                    address.setLatitude(item.getPoint().getLatitude());
                    address.setLongitude(item.getPoint().getLongitude());
                    address.setAddress(item.getName());
                    addressList.add(address);
                }
            }
            resultSuccess(8, addressList);
        } else {
            // On failure an error toast is shown and no code 8 result is sent.
            ToastUtils.showError(mContext, rCode);
        }
    }

    @Override
    public boolean isOfflineMode() {
        return false;
    }

    @Override
    public Fragment getMapFragment() {
        return mapFragment;
    }

    @Override
    public void moveCameraTo(TuyaLatLonAddress location) {
        if (null == location) {
            return;
        }
        // A zero in either coordinate is ignored, matching the check used for the first location
        // fix.
        if (location.getLongitude() == 0 || location.getLatitude() == 0) {
            return;
        }
        // Uses the same zoom of 17 as init, with tilt and bearing 0.
        cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                new LatLng(location.getLatitude(), location.getLongitude()), 17, 0, 0));
        map.animateCamera(cameraUpdate);
    }

    @Override
    public LocationInfo getLocationInfo() {
        LocationInfo info = new LocationInfo();
        info.setProvince(province);
        info.setCity(city);
        info.setDistrict(district);
        info.setTownship(township);
        info.setNeighorhood(neighborhood);
        info.setAddress(address);
        info.setLat(lat);
        info.setLng(lng);
        return info;
    }

    @Override
    public void moveToLastLocation() {
        // Does nothing before the first location fix; resetToLastLocation below behaves the same
        // way.
        if (null != lastLocation) {
            cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                    new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), 17, 0, 0));
            if (null != map) {
                map.animateCamera(cameraUpdate);
            }
        }
    }

    @Override
    public void searchTips(String city) {
        if (!TextUtils.isEmpty(city)) {
            // The parameter is sent as the search keyword and the field city as the city scope.
            InputtipsQuery query = new InputtipsQuery(city, this.city);
            Inputtips tips = new Inputtips(mContext, query);
            tips.setInputtipsListener(this);
            tips.requestInputtipsAsyn();
        } else {
            // An empty keyword skips the network request and reports an empty list under code 8.
            resultSuccess(8, new ArrayList<>());
        }
    }

    @Override
    public void resetToLastLocation() {
        if (null != lastLocation) {
            cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                    new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), 17, 0, 0));
            if (null != map) {
                map.animateCamera(cameraUpdate);
            }
        }
    }
}
