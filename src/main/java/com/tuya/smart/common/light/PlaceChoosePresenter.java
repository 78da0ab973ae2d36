/*
 * Drives a city-picking screen: a PlaceModel built on the presenter's handler posts its results
 * back, and handleMessage turns them into view updates. loadPlacesByCountry requests the city list
 * for a country code and then looks up the city at the device's location. A located city becomes
 * selectedPlace, which confirmSelection posts as an event before closing the screen and
 * returnResult hands back to the calling activity. A city id passed by the launching intent marks
 * the matching list entry as chosen.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.scene.condition.view.IPlaceChooseView;
import com.syteno.stencil.bean.PlaceFacadeBean;
import com.syteno.stencil.bean.location.LocationBean;

import java.util.ArrayList;

public class PlaceChoosePresenter extends BasePresenter {
    public final Context context;
    public final IPlaceChooseView view;

    public PlaceFacadeBean selectedPlace;
    public PlaceModel placeModel;
    /**
     * City id string read from the launching intent; it may be null, and when non-empty it must
     * parse as a long or handling message 4 throws NumberFormatException.
     */
    public String cityIndex;

    public PlaceChoosePresenter(Context context, IPlaceChooseView view) {
        this.context = context;
        this.view = view;

        placeModel = new PlaceModel(context, mHandler);

        // The context must be an Activity, since it is cast here and again in returnResult.
        Activity activity = ((Activity) context);
        Intent intent = activity.getIntent();
        cityIndex = intent.getStringExtra("intent_select_city_index");
    }

    public void selectPlace(PlaceFacadeBean placeFacadeBean) {
        EventPoster.postPlaceEvent(placeFacadeBean);
        view.finishActivity();
    }

    public void confirmSelection() {
        if (null != selectedPlace) {
            selectPlace(selectedPlace);
        }
    }

    /**
     * Sets an OK result with city name and id only when a place has been located; otherwise no
     * result is set here.
     */
    public void returnResult() {
        if (null != selectedPlace) {
            Intent intent = new Intent();
            intent.putExtra("city", selectedPlace.getCity());
            intent.putExtra("cityId", selectedPlace.getCityId());
            ((Activity) context).setResult(Activity.RESULT_OK, intent);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                view.showToast(((Result) msg.obj).getError());
                break;

            case 2:
                // Message 2 carries the located place and replaces any earlier selection.
                selectedPlace = (PlaceFacadeBean) ((Result) msg.obj).getObj();
                view.setLocationCityName(selectedPlace);
                break;

            case 3:
                view.showToast(((Result) msg.obj).getError());
                break;

            case 4: {
                ArrayList<PlaceFacadeBean> placeList = (ArrayList<PlaceFacadeBean>) ((Result) msg.obj).getObj();
                // Marks every entry whose city id equals the passed index, so "1001" marks each
                // entry with id 1001; with no index, nothing is marked.
                if (!TextUtils.isEmpty(cityIndex)) {
                    long index = Long.parseLong(cityIndex);
                    for (PlaceFacadeBean bean : placeList) {
                        if (index == bean.getCityId()) {
                            bean.setChoose(true);
                        }
                    }
                }

                view.updatePlaceList(placeList);
                break;
            }
        }

        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        placeModel.onDestroy();
    }

    public void locateCity() {
        LocationBean locationBean = LocationHelper.getInstance(context).getLocation();
        if (locationBean != null) {
            String longitude = String.valueOf(locationBean.getLon());
            String latitude = String.valueOf(locationBean.getLat());
            placeModel.fetchCityByCoordinates(longitude, latitude);
        }
    }

    public void loadPlacesByCountry() {
        String countryCode = TuyaUtil.getCountryCode(context, "cn");
        // Only foreign accounts with a non-empty country code keep it; every other case falls back
        // to "cn".
        if (!CountryCodeUtil.isForeignAccount() || TextUtils.isEmpty(countryCode)) {
            countryCode = "cn";
        }
        placeModel.fetchCitiesByCountryCode(countryCode);
        // Runs after the list request and does nothing when no location is known.
        locateCity();
    }
}
