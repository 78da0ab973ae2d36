/*
 * Edits a scene's effective-period precondition, which holds a time window, repeat days, a time
 * zone and a city. The constructor picks the precondition to start from, and initFromPrecondition
 * copies it into the view and resolves its city. Device location, the home position, map-picker
 * results and events all feed coordinates to PlaceModel.fetchCityByCoordinates. A place result
 * that reaches handleMessage as what 2 or 5, or arrives through the place event, goes to
 * applyPlace, which sets cityId and cityName. saveEffectivePeriod builds a new "timeCheck"
 * precondition from the view and these fields. The presenter registers on the event bus when
 * built, so onDestroy must be called to unregister it.
 */
package com.tuya.smart.common.light;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.dashboard.api.AbsDashboardService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.PreCondition;
import com.tuya.smart.home.sdk.bean.scene.PreConditionExpr;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.api.AbsSceneRouteService;
import com.tuya.smart.scene.condition.api.AbsSceneConditionService;
import com.tuya.smart.scene.precondition.view.IEffectivePeriodView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.syteno.stencil.bean.PlaceFacadeBean;
import com.syteno.stencil.bean.location.LocationBean;
import com.syteno.stencil.event.LocationUpdateEvent;
import com.syteno.stencil.event.PlaceChooseEvent;
import com.syteno.stencil.utils.CheckPermissionUtils;

import java.util.List;

public class EffectivePeriodPresenter extends BasePresenter implements PlaceChooseEvent, LocationUpdateEvent {
    public IEffectivePeriodView view;
    public AbsSceneConditionService conditionService;
    public Activity activity;
    /**
     * A non-empty id means an existing scene is being edited; getStringExtra may give null, which
     * TextUtils.isEmpty treats as empty.
     */
    public String sceneId = "";
    public String repeatDays = "";
    public String cityId = "";
    public String cityName = "";
    /**
     * Resolves coordinates to a city; it shares this presenter's handler.
     */
    public PlaceModel homeLocationPresenter;
    /**
     * Display label from the map picker, held until the next applyPlace consumes it.
     */
    public PlaceFacadeBean placeFacade;
    /**
     * Starting precondition; on save only its id is carried into the new object.
     */
    public PreCondition precondition;

    public EffectivePeriodPresenter(Activity activity, IEffectivePeriodView view) {
        this.activity = activity;
        this.view = view;
        TuyaSdk.getEventBus().register(this);
        sceneId = this.activity.getIntent().getStringExtra("extra_scene_id");
        String conditionStr = this.activity.getIntent().getStringExtra("precondition");
        //edit
        if (!TextUtils.isEmpty(sceneId)) {
            // When editing, the first precondition of the cached current scene is used, and only
            // if there is none is the helper asked for this scene's list.
            List<PreCondition> preConditions = SceneCacheManager.getInstance().getCurrentScene().getPreConditions();
            if (preConditions != null && preConditions.size() > 0) {
                precondition = preConditions.get(0);
            } else {
                precondition = SceneConditionHelper.getInstance().getPreConditions(sceneId).get(0);
            }
            //add
        } else {
            if (TextUtils.isEmpty(conditionStr)) {
                precondition = SceneConditionHelper.getInstance().createDefaultCondition();
            } else {
                // When adding, an intent "precondition" JSON string is parsed; without it a
                // default condition is created.
                precondition = JSON.parseObject(conditionStr, PreCondition.class);
            }
        }
        conditionService = (AbsSceneConditionService) ServiceLocator.getInstance()
                .getService(AbsSceneConditionService.class.getName());
        homeLocationPresenter = new PlaceModel(this.activity, mHandler);
        // This must run after PlaceModel is built, because loadHomePosition, reached from here,
        // calls homeLocationPresenter.
        initFromPrecondition();
    }

    public void openRepeatSelector() {
        // The chosen days come back through onActivityResult.
        conditionService.chooseRepeatDays(activity, repeatDays, 1);
    }

    public void requestLocation() {
        LocationHelper.getInstance(activity).startLocation();
        // Starts location updates but immediately looks up the SDK's current coordinates,
        // longitude first; a newer fix arrives later through onEvent(LocationHolder).
        homeLocationPresenter.fetchCityByCoordinates(TuyaSdk.getLongitude(), TuyaSdk.getLatitude());
    }

    public final void loadHomePosition() {
        HomeBean homeBean = TuyaHomeSdk.newHomeInstance(LightSceneHelper.getCurrentFamilyId()).getHomeBean();
        if (homeBean != null) {
            double lat = homeBean.getLat();
            double lon = homeBean.getLon();
            // A latitude and longitude of both 0 count as an unset home position, so the view
            // prompts the user to set one instead of looking up a city. A null home does nothing.
            if (lat == 0 && lon == 0) {
                view.showGotoSetFamilyPosition();
                return;
            }
            // Coordinates are passed as strings, longitude first; for example lon 121.5 and lat
            // 31.2 become "121.5" and "31.2".
            homeLocationPresenter.fetchCityByCoordinates(lon + "", lat + "");
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
            case 5:
                applyPlace((PlaceFacadeBean) ((Result) msg.obj).getObj());
                break;
            case 1:
                String errorMsg = ((Result) msg.obj).getError();
                ToastUtil5.showToast(activity, errorMsg);

                break;
            default:
                break;
        }
        // The super handler runs after every message, handled or not.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        homeLocationPresenter.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(LocationHolder locationHolder) {
        LocationBean locationBean = locationHolder.getLocation();
        // Events without a location are ignored.
        if (locationBean == null) {
            return;
        }
        //获取当地城市
        homeLocationPresenter.fetchCityByCoordinates(String.valueOf(locationBean.getLon()), String.valueOf(locationBean.getLat()));
    }

    public void saveEffectivePeriod() {
        PreConditionExpr expr = new PreConditionExpr();
        expr.setLoops(repeatDays);
        expr.setStart(view.getStartTime());
        expr.setEnd(view.getEndTime());
        expr.setTimeInterval(view.getTimeInterval());
        expr.setCityId(cityId);
        expr.setCityName(cityName);
        expr.setTimeZoneId(view.getTimeZone());

        PreCondition preCondition = new PreCondition();
        // The old id is copied only when present, so a newly added condition is saved without one.
        if (!TextUtils.isEmpty(precondition.getId())) {
            preCondition.setId(precondition.getId());
        }
        preCondition.setCondType("timeCheck");
        preCondition.setExpr(expr);

        // With no "keyCallback" extra, the condition is stored in the helper under sceneId and a
        // load event is posted. Otherwise its JSON is returned through the route service, and
        // nothing is sent if that service is absent. A refresh event is posted in both cases.
        if (TextUtils.isEmpty(activity.getIntent().getStringExtra("keyCallback"))) {
            SceneConditionHelper.getInstance().setPreCondition(sceneId, preCondition);
            EventPoster2.postLoadEvent();
        } else {
            AbsSceneRouteService service = (AbsSceneRouteService) ServiceLocator3.getService(AbsSceneRouteService.class.getName());
            if (service != null) {
                service.sendResult(activity.getIntent(), JSON.toJSONString(preCondition));
            }
        }
        EventPoster2.postRefreshEvent();
    }

    public final void requestLocationIfNeeded() {
        // Because of short-circuiting, the city is looked up only when the permission call returns
        // true and the view shows no city name yet.
        if (CheckPermissionUtils.requestPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION,
                1, "") && TextUtils.isEmpty(view.getLocationCityName())) {
            homeLocationPresenter.fetchCityByCoordinates(TuyaSdk.getLongitude(), TuyaSdk.getLatitude());
        }
    }

    public void chooseLocation() {
        // The permission result is ignored here; choosing continues either way.
        CheckPermissionUtils.requestPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION,
                1, activity.getString(R.string.location_permission));
        // The map picker (request 10001) opens only when the Google Maps API key meta-data is
        // non-empty and the account is foreign; otherwise the city list chooser is used.
        if (!TextUtils.isEmpty(LightSceneHelper.getMetaDataString(
                "com.google.android.geo.API_KEY", activity))
                && TuyaSdk.isForeginAccount()) {
            UrlRouter.execute(UrlRouter.makeBuilder(activity, "map_location_setting",
                    new Bundle(), 10001));
        } else {
            conditionService.chooseCity(activity);
        }
    }

    public void openFamilyLocation() {
        Bundle bundle = new Bundle();
        // This flag and request code 10002 make the result update the home position too.
        bundle.putBoolean("is_family_location", true);
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "map_location_setting",
                bundle, 10002));
    }

    public String getCityId2() {
        return this.cityId;
    }

    public final void initFromPrecondition() {
        // The stored name is shown as is. Without a name, a stored id is looked up by index, and
        // Long.parseLong throws if the id is not numeric. A failed lookup, or having neither name
        // nor id, falls back to the home position.
        cityId = precondition.getExpr().getCityId();
        cityName = precondition.getExpr().getCityName();
        if (!TextUtils.isEmpty(cityName)) {
            view.setLocationCityName(cityName);
        } else if (!TextUtils.isEmpty(cityId)) {
            TuyaHomeSdk.getSceneManagerInstance().getCityByCityIndex(Long.parseLong(cityId), new ITuyaResultCallback<com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean>() {
                @Override
                public void onSuccess(com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean result) {
                    view.setLocationCityName(result.getCity());
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    loadHomePosition();
                }
            });
        } else {
            loadHomePosition();
        }
        view.setStartTime(precondition.getExpr().getStart());
        view.setEndTime(precondition.getExpr().getEnd());
        view.setTimeZoneId(precondition.getExpr().getTimeZoneId());
        view.initChooseState(precondition.getExpr().getTimeInterval());
        // Kept as a field because saveEffectivePeriod and the repeat selector read it later.
        repeatDays = precondition.getExpr().getLoops();
        view.setRepeateTime(repeatDays);
    }

    public boolean checkLocationPermission() {
        // Returns whatever the permission request reports.
        return CheckPermissionUtils.requestPermission(
                activity, Manifest.permission.ACCESS_COARSE_LOCATION,
                1, activity.getString(R.string.location_permission));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    repeatDays = data.getStringExtra("extra_choose_day");
                    view.setRepeateTime(repeatDays);
                }
                break;
            case 10001://选择位置
                // A cancelled picker falls back to a location lookup when the view has no city
                // yet.
                if (resultCode == Activity.RESULT_CANCELED) {//权限弹框关闭回调
                    requestLocationIfNeeded();
                } else {//选择完地点回调
                    handleLocationResult(data, false);
                }
                break;
            case 10002://选择家中位置
                if (resultCode == Activity.RESULT_CANCELED) {
                    requestLocationIfNeeded();
                } else {
                    handleLocationResult(data, true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onEvent(CurrentLocationEvent placeChosenEvent) {
        applyPlace(placeChosenEvent.getPlace());
    }

    public final void handleLocationResult(Intent data, boolean family_location) {
        // A null result is ignored; missing coordinates default to 0.0.
        if (data == null) return;
        double lat = data.getDoubleExtra("lat", 0.0);
        double lng = data.getDoubleExtra("lng", 0.0);
        String country = data.getStringExtra("country");
        String province = data.getStringExtra("province");
        String chooseCity = data.getStringExtra("city");
        String address = data.getStringExtra("address");
        if (TextUtils.isEmpty(address)) {
            address = "";
        }
        // In map-picker mode the label is the first non-empty of city, province and country, else
        // "". For example, with no city but a province, the province becomes the label that
        // applyPlace later shows.
        if (!TextUtils.isEmpty(LightSceneHelper.getMetaDataString(
                "com.google.android.geo.API_KEY", activity))
                && TuyaSdk.isForeginAccount()) {
            placeFacade = new PlaceFacadeBean();
            if (!TextUtils.isEmpty(chooseCity)) {
                placeFacade.setCity(chooseCity);
            } else if (!TextUtils.isEmpty(province)) {
                placeFacade.setCity(province);
            } else if (!TextUtils.isEmpty(country)) {
                placeFacade.setCity(country);
            } else {
                placeFacade.setCity("");
            }
            placeFacade.setAddress(address);
            placeFacade.setProvince(province);
        }
        // The city lookup always runs; the label only replaces the resolved name.
        homeLocationPresenter.fetchCityByCoordinates(lng + "", lat + "");
        if (family_location) {
            updateHomeLocation(lng, lat, country, province, chooseCity, address);
        }
    }

    public final void updateHomeLocation(double lng, double lat, String country,
                                    String province, String chooseCity, final String address) {
        // A null home bean skips the update; the home keeps its name and gets the new coordinates
        // and address.
        HomeBean homeBean = TuyaHomeSdk.newHomeInstance(LightSceneHelper.getCurrentFamilyId()).getHomeBean();
        if (homeBean != null) {
            TuyaHomeSdk.newHomeInstance(LightSceneHelper.getCurrentFamilyId()).updateHome(homeBean.getName(), lng, lat, address, new IResultCallback() {
                @Override
                public void onError(String s, String s1) {
                    String errorMessage = "set family position error:" + s1;
                    ToastUtil5.showToast(activity, errorMessage);
                }

                @Override
                public void onSuccess() {
                    // After the home saves, the dashboard service is told the new place, latitude
                    // first; if that service is absent, nothing is sent.
                    AbsDashboardService service = (AbsDashboardService) ServiceLocator3
                            .getService(AbsDashboardService.class.getName());
                    if (service != null) {
                        service.updateFamilyLocation(lat, lng, country,
                                province, chooseCity, address);
                    }
                }
            });
        }
    }

    /**
     * cityId always comes from the looked-up place. The name is replaced by the label kept from
     * the map picker, which is then cleared, so it applies to one place only.
     */
    public final void applyPlace(PlaceFacadeBean placeFacadeBean) {
        cityId = String.valueOf(placeFacadeBean.getCityId());
        if (placeFacade != null && !TextUtils.isEmpty(placeFacade.getCity())) {
            placeFacadeBean.setCity(placeFacade.getCity());
        }
        placeFacade = null;
        cityName = placeFacadeBean.getCity();
        view.setLocationCityName(placeFacadeBean);
    }
}
