// The place-location map screen (route map_location_setting) over PlaceLocationPresenter: the map
// starts at the home's place (else the phone's), each stop of the camera looks up the place under its
// centre and shows its name; save hands the place on as CurrentLocationEvent and as the result (result
// code 10001, as AddPlaceActivity reads it: lat, lng, province, city, address). With
// "is_family_location" the place is first saved as the current home's (FamilyMapModel).
package com.tuya.smart.scene.condition.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.bean.PlaceFacadeBean;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.common.light.FamilyMapModel;
import com.tuya.smart.common.light.LightSceneHelper;
import com.tuya.smart.common.light.PlaceLocationPresenter;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.condition.view.IPlaceLocationView;
import com.tuya.smart.sdk.TuyaSdk;

public class PlaceLocationActivity extends BaseActivity implements IPlaceLocationView {
    public static final int RESULT_PLACE = 10001;

    public PlaceLocationPresenter presenter;
    public FamilyMapModel familyMapModel;
    public GoogleMap map;
    public TextView tvPlace;
    public Intent result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_condition_activity_place_location);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setDisplayRightRedSave(v -> save());
        tvPlace = findViewById(R.id.tv_place_location_name);
        presenter = new PlaceLocationPresenter(this, this);
        // 1: the home's place is saved; 2: it was not (the cloud's error).
        familyMapModel = new FamilyMapModel(this, new SafeHandler(Looper.getMainLooper(), msg -> {
            if (msg.what == 1) {
                finishWithPlace();
            } else if (msg.what == 2) {
                showToast(((Result) msg.obj).getError());
            }
            return true;
        }));
        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_place_location_map, mapFragment).commitNow();
        mapFragment.getMapAsync(googleMap -> {
            map = googleMap;
            map.setOnCameraIdleListener(() -> presenter.requestPlace(map.getCameraPosition().target, this));
            presenter.moveCamera(map, startPoint());
        });
    }

    /** The current home's place when it has one, else the phone's last known place. */
    public LatLng startPoint() {
        HomeBean home = TuyaHomeSdk.newHomeInstance(LightSceneHelper.getCurrentFamilyId()).getHomeBean();
        if (home != null && !(home.getLat() == 0d && home.getLon() == 0d)) {
            return new LatLng(home.getLat(), home.getLon());
        }
        try {
            return new LatLng(Double.parseDouble(TuyaSdk.getLatitude()), Double.parseDouble(TuyaSdk.getLongitude()));
        } catch (RuntimeException e) {
            return new LatLng(0, 0);
        }
    }

    @Override
    public void updateCityName(String cityName, int color) {
        tvPlace.setText(cityName);
        tvPlace.setTextColor(color);
    }

    /** Needs a place found under the map centre. */
    public void save() {
        PlaceFacadeBean place = presenter.placeFacade;
        if (map == null || place == null) {
            showToast(R.string.can_not_locate);
            return;
        }
        LatLng point = map.getCameraPosition().target;
        result = new Intent().putExtra("lat", point.latitude).putExtra("lng", point.longitude)
                .putExtra("province", place.getProvince()).putExtra("city", place.getCity())
                .putExtra("address", place.getAddress());
        if (!getIntent().getBooleanExtra("is_family_location", false)) {
            finishWithPlace();
            return;
        }
        HomeBean home = TuyaHomeSdk.newHomeInstance(LightSceneHelper.getCurrentFamilyId()).getHomeBean();
        if (home == null) {
            showToast(R.string.can_not_locate);
            return;
        }
        FamilyBean family = new FamilyBean();
        family.setHomeId(home.getHomeId());
        family.setFamilyName(home.getName());
        familyMapModel.updateHomeLocation(family, TextUtils.isEmpty(place.getAddress()) ? place.getCity() : place.getAddress(),
                point.longitude, point.latitude);
    }

    public void finishWithPlace() {
        presenter.postPlace();
        setResult(RESULT_PLACE, result);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
        familyMapModel.onDestroy();
    }
}
