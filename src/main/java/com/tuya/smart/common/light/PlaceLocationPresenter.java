/*
 * Turns a map coordinate into a place name shown on a location view, and can publish the resolved
 * place. Lookups are started through a PlaceModel that is given the presenter's handler, and
 * handleMessage reacts to result codes 7, 2 and 1 by storing the returned PlaceFacadeBean in
 * placeFacade and sending the view a label and text colour. postPlace publishes whatever
 * placeFacade holds at that moment, which is null until a code 7 or 2 result has been handled.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.condition.view.IPlaceLocationView;
import com.syteno.stencil.bean.PlaceFacadeBean;

public class PlaceLocationPresenter extends BasePresenter {

    public PlaceModel locationQuery;

    public final Context context;
    public PlaceFacadeBean placeFacade;
    public final IPlaceLocationView view;

    public PlaceLocationPresenter(Context context, IPlaceLocationView view) {
        this.context = context;
        this.view = view;
        // The model receives the inherited mHandler; handleMessage below consumes the message
        // codes delivered through it.
        locationQuery = new PlaceModel(context, mHandler);
    }

    public void requestPlaceByCoordinates(LatLng latLng) {
        String lat = String.valueOf(latLng.latitude);
        String lon = String.valueOf(latLng.longitude);
        // Longitude is passed before latitude, so LatLng(48.85, 2.35) becomes the call ("2.35",
        // "48.85").
        locationQuery.fetchCityByCoordinates(lon,lat);
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // This result tries the most specific name first: address, then area, then city, and
            // only when all three are empty shows the can-not-locate text in red.
            case 7:
                Result googleResponse = (Result) msg.obj;
                placeFacade = (PlaceFacadeBean) googleResponse.getObj();
                if (!TextUtils.isEmpty(placeFacade.getAddress())) {
                    view.updateCityName(placeFacade.getAddress(), Color.BLACK);
                } else if (!TextUtils.isEmpty(placeFacade.getArea())) {
                    view.updateCityName(placeFacade.getArea(), Color.BLACK);
                } else if (!TextUtils.isEmpty(placeFacade.getCity())) {
                    view.updateCityName(placeFacade.getCity(), Color.BLACK);
                } else {
                    Resources res = context.getResources();
                    String exampleString = res.getString(R.string.can_not_locate);
                    view.updateCityName(exampleString, Color.RED);
                }
                break;
            // This result only looks at the city; any address or area it carries is ignored.
            case 2:
                Result nominatimFacade = (Result) msg.obj;
                placeFacade = (PlaceFacadeBean) nominatimFacade.getObj();
                if (!TextUtils.isEmpty(placeFacade.getCity())) {
                    view.updateCityName(placeFacade.getCity(), Color.BLACK);
                } else {
                    Resources res = context.getResources();
                    String exampleString = res.getString(R.string.can_not_locate);
                    view.updateCityName(exampleString, Color.RED);
                }
                break;
            // Failure path: shows the can-not-locate text in red and leaves placeFacade as it was,
            // so a later postPlace still sends the previous place.
            case 1:
                Resources res = context.getResources();
                String exampleString = res.getString(R.string.can_not_locate);
                view.updateCityName(exampleString, Color.RED);
                break;
        }
        // The base handler runs for every message, including codes not matched above.
        return super.handleMessage(msg);
    }

    public void postPlace() {
        EventPoster.postPlaceEvent(placeFacade);
    }


    public void requestPlace(LatLng latLng, Context context) {
        locationQuery.fetchAddressByLatLng(latLng, context);
    }

    public void moveCamera(GoogleMap googleMap, LatLng latLng) {
        // Centres the map on the point at a fixed zoom level of 9.
        googleMap.moveCamera(CameraUpdates.newLatLngZoom2(latLng, 9.0F));
    }
}
