/*
 * Place lookups for scene editing, all made through the scene manager of TuyaLightSdk: city lists
 * by country code, the city for a coordinate pair, and a fuller address for a map point. Each SDK
 * place bean is copied into the app's own PlaceFacadeBean by toLocalPlace. Results return through
 * the inherited resultSuccess and resultError with fixed codes: 4 and 3 for the city list, 2 and 1
 * for the coordinate lookup, and 7 and 1 for the address lookup. The static report and convert
 * helpers only forward to those instance methods, taking PlaceModel.this from the anonymous
 * callbacks.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.scene.R;
import com.syteno.stencil.bean.PlaceFacadeBean;
import com.syteno.stencil.utils.CheckPermissionUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PlaceModel extends BaseModel {
    public PlaceModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    public void fetchCitiesByCountryCode(String countryCode) {
        TuyaLightSdk.getSceneManagerInstance().getCityListByCountryCode(countryCode, new ITuyaResultCallback<List<com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean>>() {
            @Override
            public void onSuccess(List<com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean> placeFacadeBeans) {
                // Each SDK bean is converted in order, and the whole list is reported once, after
                // the loop.
                List<PlaceFacadeBean> placeFacadeBeanList = new ArrayList<>();
                Iterator<com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean> iterator = placeFacadeBeans.iterator();

                while (iterator.hasNext()) {
                    com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean placeFacadeBean = iterator.next();
                    placeFacadeBeanList.add( convertPlace(PlaceModel.this, placeFacadeBean));
                }

                reportCitiesSuccess(PlaceModel.this, 4, placeFacadeBeanList);
            }

            public void onError(String errorCode, String errorMessage) {
                reportCitiesError(PlaceModel.this, 3, errorCode, errorMessage);
            }
        });
    }

    public void fetchCityByCoordinates(String lon, String lat) {
        // A null or empty coordinate skips the request, and the location-permission string is
        // shown as a toast instead.
        if (!TextUtils.isEmpty(lon) && !TextUtils.isEmpty(lat)) {
            TuyaLightSdk.getSceneManagerInstance().getCityByLatLng(lon, lat, new ITuyaResultCallback<com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean>() {
                public void onSuccess(com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean placeFacadeBean) {
                    reportSuccessObject(PlaceModel.this, 2, convertPlace(PlaceModel.this, placeFacadeBean));
                }

                public void onError(String errorCode, String errorMessage) {
                    reportError(PlaceModel.this, 1, errorCode, errorMessage);
                }
            });
        } else {
            ToastUtil5.showToast(mContext, mContext.getResources().getString(R.string.location_permission));
        }

    }

    public final PlaceFacadeBean toLocalPlace(com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean p) {
        // Copies only choose, area, province, city, cityId and pinyin; address stays unset here
        // and is filled only by fetchAddressByLatLng.
        PlaceFacadeBean bean = new PlaceFacadeBean();
        bean.setChoose(p.isChoose());
        bean.setArea(p.getArea());
        bean.setProvince(p.getProvince());
        bean.setCity(p.getCity());
        bean.setCityId(p.getCityId());
        bean.setPinyin(p.getPinyin());
        return bean;
    }

    public void fetchAddressByLatLng(LatLng latLng, Context context) {
        CheckPermissionUtils.requestPermission((Activity) mContext, "android.permission.ACCESS_COARSE_LOCATION", 1, "");
        if (!TextUtils.isEmpty(String.valueOf(latLng.longitude)) && !TextUtils.isEmpty(String.valueOf(latLng.latitude))) {
            TuyaLightSdk.getSceneManagerInstance().getCityByLatLng(String.valueOf(latLng.longitude), String.valueOf(latLng.latitude), new ITuyaResultCallback<com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean>() {
                public void onSuccess(com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean placeFacadeBean) {
                    PlaceFacadeBean p = convertPlace(PlaceModel.this, placeFacadeBean);
                    // After the SDK answers, the same point is reverse-geocoded on the device,
                    // asking for at most one result, to add street-level detail.
                    Geocoder gc = new Geocoder(context);

                    try {
                        List<Address> addList = gc.getFromLocation(latLng.latitude, latLng.longitude, 1);
                        if (addList != null && !addList.isEmpty()) {
                            Address address = addList.get(0);
                            String strAddress = "";

                            for (int i = 0; i <= address.getMaxAddressLineIndex(); ++i) {
                                strAddress = strAddress + (i == 0 ? address.getAddressLine(i) : "" + address.getAddressLine(i));
                            }

                            // Geocoder values fill province and city only when the SDK left city
                            // empty; city falls back to the admin area when locality is empty.
                            if (TextUtils.isEmpty(p.getCity())) {
                                p.setProvince(address.getAdminArea());
                                if (!TextUtils.isEmpty(address.getLocality())) {
                                    p.setCity(address.getLocality());
                                } else {
                                    p.setCity(address.getAdminArea());
                                }
                            }

                            p.setAddress(strAddress);
                        }
                    } catch (IOException e) {
                        // A geocoder IOException is only logged: the bean is still reported with
                        // code 7, just without an address or fallback city.
                        e.printStackTrace();
                    }
                    PlaceModel.reportSuccess(PlaceModel.this, 7, p);
                }

                public void onError(String errorCode, String errorMessage) {
                    // Shares error code 1 with fetchCityByCoordinates.
                    PlaceModel.reportLocationError(PlaceModel.this, 1, errorCode, errorMessage);
                }
            });
        } else {
            ToastUtil5.showToast(mContext, mContext.getResources().getString(R.string.location_permission));
        }

    }

    /**
     * Holds nothing of its own, so there is nothing to release.
     */
    public void onDestroy() {
    }

    public static void reportCitiesError(PlaceModel placeModel, int i, String errorCode, String errorMessage) {
        placeModel.resultError(i, errorCode, errorMessage);
    }

    public static void reportError(PlaceModel placeModel, int i, String errorCode, String errorMessage) {
       placeModel.resultError(i, errorCode, errorMessage);
    }

    public static void reportCitiesSuccess(PlaceModel placeModel, int i, Object o) {
       placeModel.resultSuccess(i, o);
    }

    public static void reportSuccessObject(PlaceModel placeModel, int i, Object o) {
        placeModel.resultSuccess(i, o);
    }
    public static void reportLocationError(PlaceModel placeModel, int i, String errorCode, String errorMessage) {
        placeModel.resultError(i, errorCode, errorMessage);
    }

    public static void reportSuccess(PlaceModel placeModel, int i, Object o) {
        placeModel.resultSuccess(i, o);
    }
    public static PlaceFacadeBean convertPlace(PlaceModel placeModel, com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean placeFacadeBean) {
        return placeModel.toLocalPlace(placeFacadeBean);
    }
}
