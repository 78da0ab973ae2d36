/*
 * Shows a Google map in a fragment, lets the user pan and zoom it to pick a place,
 * reverse-geocodes the camera centre into country, province, city and a short address, and reports
 * results through the base model's resultSuccess codes. init checks Play services, builds the
 * location request and asks for the map, and onMapReady then wires the camera listeners and places
 * the camera on a stored LocationInfo or on the first fused location fix. The hasLocation flag is
 * shared by the location callback and the camera handlers, so a fix moves the camera only until a
 * position is known. Geocoded fields are written on an IO thread and read by getLocationInfo under
 * the same object lock.
 */
package com.tuya.smart.common.light;

import android.animation.FloatEvaluator;
import android.animation.IntEvaluator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.map.bean.LocationInfo;
import com.tuya.smart.map.bean.TuyaLatLonAddress;
import com.tuya.smart.map.google.R;
import com.tuya.smart.map.mvp.model.IMapModel;
import com.tuya.smart.sdk.TuyaSdk;

import java.io.IOException;
import java.util.List;
import java.util.regex.Pattern;

public class GoogleMapModel extends BaseModel implements OnMapReadyCallback, GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveListener,
        IMapModel {
    /**
     * Last position used to place the camera; it stays (0,0) until a fix or stored location sets
     * it, and the zero checks treat (0,0) as no position.
     */
    private LatLng latLng = new LatLng(0, 0);
    /**
     * Coordinates returned by getLocationInfo, set from a fix, the initial camera move or a
     * geocoded camera centre.
     */
    private double lat, lng;
    private Geocoder geocoder;
    private String country = "", province = "", city = "", address;
    private LocationInfo locationInfo;
    /**
     * Once true, later fixes from the location callback no longer move the camera;
     * restartLocationUpdates clears it.
     */
    private boolean hasLocation = false;
    /**
     * Derived from the zoom level in the camera-change listener; it stays 0 when no stored
     * LocationInfo was given.
     */
    private int geoFenceRadius;
    private GoogleMap googleMap;
    private FusedLocationProviderClient fusedLocationClient;
    private LocationRequest locationRequest;
    private LocationCallbackImpl locationCallback;
    /**
     * Created eagerly so getMapFragment can hand it out before init; the lifecycle methods below
     * forward to it by hand.
     */
    private SupportMapFragment mapFragment = new SupportMapFragment();

    /** locationInfo is the stored place and geofence radius the map opens on; null opens it on the phone's fix. */
    public GoogleMapModel(Context context, SafeHandler handler, LocationInfo locationInfo) {
        super(context, handler);
        this.locationInfo = locationInfo;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    /**
     * Returns true only on SUCCESS. For a user-resolvable error it shows the Play services dialog
     * and finishes the activity when that dialog is dismissed, so the context must then be an
     * Activity or the cast throws ClassCastException.
     */
    private boolean isPlayServicesAvailable(final Context context) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(context);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(resultCode)) {
                Dialog dialog = googleApiAvailability.getErrorDialog(((Activity) context),
                        resultCode,2404);
                dialog.show();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        ActivityNavigator.finishActivity(((Activity) context), 1);
                    }
                });
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public synchronized LocationInfo getLocationInfo() {
        LocationInfo locationInfo = new LocationInfo();
        locationInfo.setCountry(country);
        locationInfo.setCity(city);
        locationInfo.setAddress(address);
        locationInfo.setProvince(province);
        locationInfo.setLng(lng);
        locationInfo.setLat(lat);
        locationInfo.setGeoFenceRadius(geoFenceRadius);
        return locationInfo;
    }

    @Override
    public boolean init() {
        if (isPlayServicesAvailable(mContext)) {
            this.fusedLocationClient = com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(TuyaSdk.getApplication());
            this.locationRequest = new LocationRequest();
            locationRequest.setInterval(10000);
            locationRequest.setFastestInterval(5000);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            mapFragment.getMapAsync(this);
            return true;
        }
        return false;
    }

    @Override
    public Fragment getMapFragment() {
        return mapFragment;
    }

    @Override
    public void onStatusChanged(String locationProvider) {

    }

    @Override
    public void onAddressReceived(TuyaLatLonAddress latLonAddress) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void startLocationUpdates() {
        requestLocationUpdates();
    }

    @Override
    public void onDestroy() {
        // Only drops references; the fragment is destroyed separately and its exceptions are
        // caught so the rest of teardown still runs.
        if (fusedLocationClient != null) {
            fusedLocationClient = null;
            locationRequest = null;
            locationCallback = null;
        }

        try {
            if (mapFragment != null) {
                mapFragment.onDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLowMemory() {
        try {
            if (mapFragment != null) {
                mapFragment.onLowMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCameraMove() {
        // Fires on every camera movement with an empty payload under code 2.
        resultSuccess(2, "");
    }

    @Override
    public void onCameraIdle() {
        LatLng newLatLng = googleMap.getCameraPosition().target;
        if (null == geocoder) {
            geocoder = new Geocoder(mContext);
        }
        // Any nonzero pair counts as a position; a centre exactly on the equator or prime meridian
        // does not.
        if (newLatLng.longitude != 0 && newLatLng.latitude != 0) {
            hasLocation = true;
        }
        ThreadSchedulers.getIoScheduler().execute(new Runnable() {
            @Override
            public void run() {
                boolean resultSuccess;
                LatLng tempLatLng = newLatLng;
                String result;
                try {
                    List<Address> addresses = geocoder.getFromLocation(tempLatLng.latitude, tempLatLng.longitude, 1);

                    // Holds the lock shared with getLocationInfo while all fields are rewritten.
                    // If the geocoder finds no match, the previous fields and coordinates stay and
                    // the old address is reported again.
                    synchronized (GoogleMapModel.this) {
                    if (addresses != null && addresses.size() > 0) {
                        Address loc = addresses.get(0);
                        country = loc.getCountryName();
                        province = loc.getAdminArea();
                        city = loc.getLocality();
                        // The address is built coarse to fine, each part followed by a space, and
                        // a finer part removes the coarser names it replaces. With province P,
                        // district D, city C, town T, street S, house H and place F the string
                        // runs "P ", "D ", "D C ", "D T ", "T S ", "S H " and ends as "S H F ",
                        // trailing space included.
                        address = "";
                        String district = loc.getSubAdminArea();
                        String town = loc.getSubLocality();
                        String street = loc.getThoroughfare();
                        String place = loc.getFeatureName();
                        String house = loc.getSubThoroughfare();

                        if (TextUtils.isEmpty(province)) {
                            province = "";
                        } else {
                            address = address + province + " ";
                        }

                        if (TextUtils.isEmpty(district)) {
                            district = "";
                        } else {
                            // contains is a substring test, so a district whose name already
                            // appears anywhere in the string is skipped; Pattern.quote makes
                            // replaceAll match names literally and remove every occurrence.
                            if (!address.contains(district)) {
                                address += district + " ";
                                if (!TextUtils.isEmpty(province)) {
                                    address = address.replaceAll(Pattern.quote(province + " "), "");
                                }
                            }
                        }

                        if (TextUtils.isEmpty(city)) {
                            city = "";
                        } else {
                            address += city + " ";
                        }
                        if (TextUtils.isEmpty(town)) {
                            town = "";
                        } else {
                            if (!address.contains(town)) {
                                address += town + " ";
                                if (!TextUtils.isEmpty(city)) {
                                    address = address.replaceAll(Pattern.quote(city + " "), "");
                                }
                            }
                        }

                        if (!TextUtils.isEmpty(street)) {
                            address += street + " ";
                            if (!TextUtils.isEmpty(province)) {
                                address = address.replaceAll(Pattern.quote(province + " "), "");
                            }
                            if (!TextUtils.isEmpty(district)) {
                                address = address.replaceAll(Pattern.quote(district + " "), "");
                            }
                        }

                        if (!TextUtils.isEmpty(house)) {
                            if (!address.contains(house)) {
                                address += house + " ";
                                if (!TextUtils.isEmpty(city)) {
                                    address = address.replaceAll(Pattern.quote(city + " "), "");
                                }
                                if (!TextUtils.isEmpty(town)) {
                                    house = Pattern.quote(town);
                                    address = address.replaceAll(house + " ", "");
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(place)) {
                            if (!address.contains(place)) {
                                address += place + " ";
                                if (!TextUtils.isEmpty(province)) {
                                    address = address.replaceAll(Pattern.quote(province + " "), "");
                                }
                                if (!TextUtils.isEmpty(district)) {
                                    address = address.replaceAll(Pattern.quote(district + " "), "");
                                }
                            }
                        }
                        // Coordinates change only when the geocoder returned a match.
                        lat = tempLatLng.latitude;
                        lng = tempLatLng.longitude;
                    }
                    result = address;
                    }
                    resultSuccess = true;
                } catch (IOException e) {
                    e.printStackTrace();
                    synchronized (GoogleMapModel.this) {
                        address = "";
                    }
                    result = "";
                    resultSuccess = false;
                }
                // The same address text goes out under codes 1 and 6, then the success flag under
                // code 7, all from the IO thread.
                resultSuccess(1, result);
                resultSuccess(6, result);
                resultSuccess(7, resultSuccess);
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        int permissionFine = ContextCompat.checkSelfPermission(mContext, "android.permission.ACCESS_FINE_LOCATION");
        int permissionCoarse = ContextCompat.checkSelfPermission(mContext, "android.permission.ACCESS_COARSE_LOCATION");
        if (permissionFine == PackageManager.PERMISSION_GRANTED && permissionCoarse == PackageManager.PERMISSION_GRANTED) {
            googleMap.setMyLocationEnabled(true);
            GoogleMap googleMap = this.googleMap;
            UiSettings uiSettings = googleMap.getUiSettings();
            uiSettings.setMyLocationButtonEnabled(false);
            if (ThemeColorTokens.instance
                    .isDarkColor(ThemeColorTokens.instance.getBackgroundColor())) {
                this.googleMap.setMapStyle(
                        MapStyleOptions.loadRawResourceStyle(mContext, R.raw.style_json)
                );
            }
        }
        // Applies a fix that arrived before the map was ready, since the location callback skips
        // the camera move while googleMap is null.
        if (!hasLocation && latLng.latitude != 0 && latLng.longitude != 0) {
            googleMap.moveCamera(CameraUpdates.newLatLngZoom2(latLng, computeZoom()));
            hasLocation = true;
            lat = latLng.latitude;
            lng = latLng.longitude;
        }

        googleMap.setOnCameraIdleListener((GoogleMap.OnCameraIdleListener) this);
        googleMap.setOnCameraMoveListener((GoogleMap.OnCameraMoveListener) this);
        resultSuccess(3, "");
        // Runs after the initial fix move, so a stored LocationInfo takes the camera over.
        moveCameraToLocation();
    }

    @Override
    public void onPause() {
        try {
            if (mapFragment != null) {
                mapFragment.onPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (fusedLocationClient != null && locationCallback != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
    }

    @Override
    public void onResume() {
        if (null != mapFragment) {
            mapFragment.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        if (null != mapFragment) {
            mapFragment.onSaveInstanceState(bundle);
        }
    }

    @Override
    public void restartLocationUpdates() {
        // Clearing the flag lets the next fix move the camera again.
        hasLocation = false;
        requestLocationUpdates();
    }

    /**
     * Acts only when a stored LocationInfo was given: it centres on it at the zoom matching its
     * radius and limits zoom to the range computeZoom maps onto, which keeps the derived radius
     * within 100..1000.
     */
    private void moveCameraToLocation() {
        if (locationInfo != null) {
            latLng = new LatLng(locationInfo.getLat(), locationInfo.getLng());
            googleMap.moveCamera(CameraUpdates.newLatLngZoom2(latLng, computeZoom()));
            googleMap.setMinZoomPreference(14.318157f);
            googleMap.setMaxZoomPreference(17.626314f);
            final IntEvaluator evaluator = new IntEvaluator();
            googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition position) {

                    // Map the zoom level between min and max onto a radius of 1000..100
                    geoFenceRadius = evaluator.evaluate(((position.zoom - 14.318157f) / 3.308157f), 1000, 100);
                    // For example zoom 15.972 gives fraction 0.5 and radius 1000 + 0.5 × (100 −
                    // 1000) = 550; IntEvaluator truncates to int. The new radius is reported under
                    // code 5 on every camera change.
                    resultSuccess(5 , geoFenceRadius);
                }
            });

        }
    }

    /**
     * Inverse of the camera-change mapping: radius 100 gives zoom 17.626314, radius 1000 gives
     * 14.318157, and radius 550 gives fraction 0.5 and zoom about 15.972. Without a stored
     * LocationInfo the zoom is 16, and radii outside 100..1000 extrapolate past those zooms.
     */
    private float computeZoom() {
        return locationInfo != null ?
                new FloatEvaluator().evaluate((locationInfo.getGeoFenceRadius() - 100f) / 900f, 17.626314f, 14.318157f) : 16;
    }

    /**
     * The callback is created once and reused, which lets onPause remove the same instance.
     * Updates are requested only after init has set the client and request, one granted permission
     * of fine or coarse is enough, and fixes arrive on the handler's looper.
     */
    private void requestLocationUpdates() {
        if (locationCallback == null) {
            locationCallback = new LocationCallbackImpl();
        }
        if (fusedLocationClient != null && locationRequest != null) {
            int permissionFine = ContextCompat.checkSelfPermission(mContext, "android.permission.ACCESS_FINE_LOCATION");
            int permissionCoarse = ContextCompat.checkSelfPermission(mContext, "android.permission.ACCESS_COARSE_LOCATION");
            if (permissionFine != PackageManager.PERMISSION_GRANTED && permissionCoarse != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, mHandler.getLooper());
        }
    }

    /**
     * Takes the first fix in a batch with nonzero coordinates while hasLocation is false, records
     * it as latLng, lat and lng, and moves the camera if the map is ready; later fixes are ignored
     * until restartLocationUpdates clears the flag.
     */
    class LocationCallbackImpl extends LocationCallbackAdapter {
        @Override
        public void onLocationResult(LocationResult locationResult) {

            if (locationResult == null) {
                return;
            }
            for (Location location : locationResult.getLocations()) {

                if (!hasLocation && location != null && location.getLatitude() != 0 && location.getLongitude() != 0) {
                    hasLocation = true;
                    latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    lat = latLng.latitude;
                    lng = latLng.longitude;
                    if (googleMap != null) {
                        googleMap.moveCamera(CameraUpdates.newLatLngZoom2(latLng, computeZoom()));
                    }
                }
            }
        }
    }
}
