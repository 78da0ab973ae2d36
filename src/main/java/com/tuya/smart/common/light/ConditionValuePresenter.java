/*
 * Drives a screen that edits one scene condition, either for a device data point (entity type 1)
 * or for a weather value tied to a city (entity type 3), and stores the result in the scene cache.
 * The constructor reads the launching intent through initData. A new condition arrives as a
 * ConditionBeanWrapper and is shown at once, while an edited one arrives as a SceneCondition whose
 * wrapper is loaded asynchronously and delivered to handleMessage as message 40001. For weather,
 * coordinates from the home, the device or the map picker go to locationRequester, and a place
 * arriving as message 2 or a CurrentLocationEvent goes to setPlace. Like the city-list result in
 * handleActivityResult, setPlace fills homePlaceFacadeBean, which saveCondition reads. The
 * presenter registers with the SDK event bus on creation and must be released through onDestroy.
 */
package com.tuya.smart.common.light;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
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
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.ValueRule;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.action.model.IOperateListModel;
import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;
import com.tuya.smart.scene.base.bean.ShowValueBean;
import com.tuya.smart.scene.condition.activity.PlaceChooseActivity;
import com.tuya.smart.scene.condition.view.IConditionValueOperatorView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.bean.PlaceFacadeBean;
import com.syteno.stencil.bean.SchemaExt;
import com.syteno.stencil.bean.location.LocationBean;
import com.syteno.stencil.event.LocationUpdateEvent;
import com.syteno.stencil.event.PlaceChooseEvent;
import com.syteno.stencil.utils.CheckPermissionUtils;

import java.util.List;
import java.util.Map;

public class ConditionValuePresenter extends BasePresenter implements PlaceChooseEvent, LocationUpdateEvent {

    public Activity activity;
    public IOperateListModel operateListModel;
    public SceneCondition sceneCondition;
    /**
     * Holds the condition being edited. In edit mode it is null until message 40001 delivers it,
     * so saveCondition and setPlace depend on that load having finished.
     */
    public ConditionBeanWrapper conditionBeanWrapper;
    /**
     * Built by showValueView only for conditions of type "value". saveCondition reads its unit,
     * range, scale and percent flags.
     */
    public ShowValueBean showValueBean;
    public String sceneId;
    public boolean isEdit;
    /**
     * Stays -1 for new conditions, and in edit mode comes from the intent. It is handed to
     * SceneCacheManager.putCondition together with the scene id.
     */
    public int conditionTempId = -1;
    /**
     * Place named by the map picker. setPlace lets its non-empty city name override the name from
     * a coordinate lookup, and refreshLocation clears it.
     */
    public PlaceFacadeBean placeFacadeBean;
    public String devId;
    public PlaceModel locationRequester;
    public IConditionValueOperatorView view;
    /**
     * City that saveCondition attaches to weather conditions. It is replaced by setPlace and by
     * the city-list result.
     */
    public com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean homePlaceFacadeBean;

    /**
     * The view must be assigned before initData, since initData calls view methods and may start a
     * city lookup. The cast fails unless the context is an Activity.
     */
    public ConditionValuePresenter(Context context, IConditionValueOperatorView view) {
        activity = (Activity) context;
        this.view = view;
        initData();
        TuyaSdk.getEventBus().register(this);
    }

    /**
     * Maps the picker value, checks the weather city, builds the rule, expression, extra info and
     * display text, then caches the condition and closes the screen. choosedValue is the raw
     * picker value, and operatorPosition indexes the wrapper's operator list.
     */
    public void saveCondition(int operatorPosition, int choosedValue) {

        String valuShow = "";

        boolean enterDisplay = false;
        // For temperature units the display text is converted from the data point's unit to the
        // app's current unit. This happens before the percent mapping below, so the conversion
        // sees the raw picker value.
        if (TextUtils.equals(showValueBean.getUnit(), TempUnitUtils.celsiusSymbol)
            || TextUtils.equals(showValueBean.getUnit(), TempUnitUtils.fahrenheitSymbol)) {
            enterDisplay = true;
            valuShow = TempValueConverter.convert(conditionBeanWrapper.getValueSceheamData().getUnit(), TempUnitUtils.getTempUnit(), "" + choosedValue, showValueBean.getScale());
        }


        // Percent pickers report a position that is mapped back into the schema's min..max range.
        // The mapped value is what the rule, expression and extra info receive.
        if (showValueBean.isPersent()) {
            choosedValue = RangeUtils.percentToValue(choosedValue, showValueBean.getMinValue(), showValueBean.getMaxValue());
        } else if (showValueBean.isPersent1()) {
            choosedValue = RangeUtils.percent1ToValue(choosedValue, showValueBean.getMinValue(), showValueBean.getMaxValue());
        }
        conditionBeanWrapper.setChooseKey(choosedValue);
        conditionBeanWrapper.setChoosedOperator(conditionBeanWrapper.getOperators().get(operatorPosition));


        // Because && binds tighter than ||, a weather condition is rejected in two cases: when it
        // has neither a chosen city nor a stored entity id, or when the view shows no city name.
        if (conditionBeanWrapper.getEntityType() == 3 && (homePlaceFacadeBean == null && TextUtils.isEmpty(conditionBeanWrapper.getEntityId()) || TextUtils.isEmpty(view.getLocalTextName()))) {
            ToastUtil5.showNoticeToast(activity, R.string.ty_smart_scene_nocity);
            return;
        }

        if (conditionBeanWrapper.getChooseKey() == null) {
            ToastUtils.showToast(activity, R.string.scene_please_choose_condition);
            return;
        }

        ValueRule rule = null;
        // The rule key is the weather field for entity type 3 and "dp" plus the data point id
        // otherwise; dpId 3, for example, gives "dp3". For other condition types rule stays null.
        if (TextUtils.equals(conditionBeanWrapper.getType(), "value")) {
            rule = ValueRule.newInstance(conditionBeanWrapper.getEntityType() == 3 ? conditionBeanWrapper.getEntitySubId() : "dp" + conditionBeanWrapper.getDpId(),
                conditionBeanWrapper.getOperators().get(operatorPosition), choosedValue);
        }

        ConditionExtraInfoBean conditionExtraInfoBean = ConditionBeanConverter.buildExtraInfo(conditionBeanWrapper, showValueBean.isPersent(), showValueBean.isPersent1(), choosedValue, conditionBeanWrapper.getEntitySubId());
        if (TextUtils.equals(conditionBeanWrapper.getEntitySubId(), "windSpeed")) {
            conditionExtraInfoBean.setWindSpeedUnit(showValueBean.getUnit());
        }
        String displayName = conditionBeanWrapper.getName() + ":" + ConditionBeanConverter
            .buildDisplayName(conditionBeanWrapper, showValueBean.isPersent(), showValueBean.isPersent1(), showValueBean.isCountDown() || showValueBean.isCountDown1());
        // Temperature conditions get a rebuilt display text of name, ':', operator text, converted
        // value and current unit symbol, e.g. "Temp:" plus the operator text plus "25°C". The
        // source unit name and data point scale are also recorded in the extra info.
        if (enterDisplay) {
            conditionExtraInfoBean.setOriginTempUnit(TextUtils.equals(conditionBeanWrapper.getValueSceheamData().getUnit(), TempUnitUtils.fahrenheitSymbol) ? TempUnitUtils.fahrenheitName : TempUnitUtils.celsiusName);
            conditionExtraInfoBean.setDpScale(conditionBeanWrapper.getValueSceheamData().getScale());
            displayName = conditionBeanWrapper.getName() + ":";
            String operator = conditionBeanWrapper.getChoosedOperator();
            if (!TextUtils.isEmpty(operator)) {
                displayName = displayName + LightSceneHelper.getOperatorText(operator);
            }
            displayName = displayName + valuShow + TempUnitUtils.getTempUnit();
        }
        // Editing keeps the existing SceneCondition and only swaps its city (when one was chosen)
        // and its expression, with "$" passed to buildExpr. A new condition is created from the
        // device bean or the chosen city together with the rule.
        if (isEdit) {
            if (conditionBeanWrapper.getEntityType() == 3) {
                if (homePlaceFacadeBean != null) {
                    sceneCondition.setEntityId(String.valueOf(homePlaceFacadeBean.getCityId()));
                    sceneCondition.setEntityName(homePlaceFacadeBean.getCity());
                }
            }

            List<Object> conditons = ConditionBeanConverter.buildExpr(conditionBeanWrapper, choosedValue, "$", conditionBeanWrapper.getEntitySubId());
            sceneCondition.setExpr(conditons);
        } else {
            if (conditionBeanWrapper.getEntityType() == 1) {
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                sceneCondition = SceneCondition.createDevCondition(deviceBean, String.valueOf(conditionBeanWrapper.getDpId()), rule);
            } else if (conditionBeanWrapper.getEntityType() == 3) {
                sceneCondition = SceneCondition.createWeatherCondition(homePlaceFacadeBean, conditionBeanWrapper.getEntitySubId(), rule);
            }
        }
        sceneCondition.setIconUrl(conditionBeanWrapper.getIconUrl());
        sceneCondition.setExprDisplay(displayName);

        sceneCondition.setExtraInfo(conditionExtraInfoBean);

        SceneCacheManager.getInstance().putCondition(sceneId, sceneCondition, conditionTempId);

        EventPoster2.postIndexEvent(-1);

        EventPoster2.postRefreshEvent();

        activity.finish();
    }

    /**
     * Creates the city lookup bound to the presenter's handler, then fills the city. An existing
     * entity id just shows its stored name; otherwise the current home's coordinates are looked
     * up, longitude first and both as strings. Coordinates of exactly 0,0 count as unset and
     * prompt the user to set the home position instead, and a null home bean does nothing.
     */
    public final void initLocation() {
        locationRequester = new PlaceModel(activity, mHandler);
        view.showLocationView();
        if (TextUtils.isEmpty(conditionBeanWrapper.getEntityId())) {
            //如果没有能在首页拉取到当前城市
            final HomeBean homeBean = TuyaHomeSdk.newHomeInstance(LightSceneHelper.getCurrentFamilyId()).getHomeBean();
            if (homeBean != null) {
                double lat = homeBean.getLat();
                double lon = homeBean.getLon();
                if (lat == 0d && lon == 0d) {
                    //没有定位点
                    view.showGotoSetFamilyPosition();
                } else {
                    locationRequester.fetchCityByCoordinates(lon + "", lat + "");
                }
            }
        } else {
            view.setLocationCityName(conditionBeanWrapper.getEntityName());
        }
    }

    /**
     * Without a Google geo API key in the manifest metadata, or for a non-foreign account, the
     * built-in city list opens for request 10003, preselecting the stored entity id when a name is
     * present. Otherwise the map picker opens for request 10001. Both results come back through
     * handleActivityResult.
     */
    public void chooseCity() {

        Intent intent = new Intent();
        checkLocationPermission();
        if (TextUtils.isEmpty(LightSceneHelper.getMetaDataString("com.google.android.geo.API_KEY", activity)) || !TuyaSdk.isForeginAccount()) {
            intent.setClass(activity, PlaceChooseActivity.class);
            if (!TextUtils.isEmpty(conditionBeanWrapper.getEntityName())) {
                intent.putExtra("intent_select_city_index", conditionBeanWrapper.getEntityId());
            }
            ActivityNavigator.navigateForResult(activity, intent, 10003, 0, false);
        } else {
            UrlRouter.start(UrlRouter.buildIntent(activity, "map_location_setting", new Bundle(), 10001));
        }
    }

    /**
     * Opens the map picker for request 10002 with the home-location flag, so parseLocationResult
     * also writes the result to the home.
     */
    public void openFamilyLocationSetting() {
        Bundle args = new Bundle();
        args.putBoolean("is_family_location", true);
        UrlRouter.start(UrlRouter.buildIntent(activity, "map_location_setting", args, 10002));

    }

    /**
     * Message 40001 carries the wrapper loaded in edit mode and repeats the setup that initData
     * does for new conditions. 40002 shows a load error, and 2 carries a place for setPlace. Every
     * message is still passed to the base class.
     */
    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {

            case 40001:
                conditionBeanWrapper = (ConditionBeanWrapper) ((Result) msg.obj).getObj();
                if (conditionBeanWrapper != null) {
                    view.setToolBarTitle(conditionBeanWrapper.getName());
                    if(conditionBeanWrapper.getEntityType() == 3) {
                        initLocation();
                    }
                    showValueView();
                }
                break;
            case 40002:
                Result result = (Result) msg.obj;
                if (result != null) {
                    if (!TextUtils.isEmpty(result.getError())) {
                        ToastUtils.showToast(activity, result.getError());
                    }
                }
                break;
            case 2:

                Result result1 = (Result) msg.obj;
                PlaceFacadeBean facadeBean = (PlaceFacadeBean) result1.getObj();
                setPlace(facadeBean);
                break;
        }

        return super.handleMessage(msg);
    }


    /**
     * Edit mode parses "extra_operate_data" as SceneCondition JSON, takes the device id from the
     * "devId" extra for device conditions, and defers the UI until the model answers. New mode
     * parses the same extra as a wrapper and sets up title, location and value view synchronously,
     * taking the device id from the wrapper's entity id.
     */
    public final void initData() {
        isEdit = activity.getIntent().getBooleanExtra("extra_is_edit", false);
        sceneId = activity.getIntent().getStringExtra("extra_scene_id");
        if (isEdit) {
            operateListModel = new OperateListModel(activity, mHandler);
            conditionTempId = activity.getIntent().getIntExtra("extra_condition_temp_id", -1);
            sceneCondition = JSON.parseObject(activity.getIntent().getStringExtra("extra_operate_data"), SceneCondition.class);
            if (sceneCondition.getEntityType() == 1) {
                devId = activity.getIntent().getStringExtra("devId");
                operateListModel.loadDeviceCondition(sceneCondition, devId);
            } else if (sceneCondition.getEntityType() == 3) {
                operateListModel.loadWeatherCondition(sceneCondition);
            }
        } else {
            conditionBeanWrapper = JSON.parseObject(activity.getIntent().getStringExtra("extra_operate_data"), ConditionBeanWrapper.class);
            view.setToolBarTitle(conditionBeanWrapper.getName());
            if (conditionBeanWrapper.getEntityType() == 3) {
                initLocation();

            } else if (conditionBeanWrapper.getEntityType() == 1) {
                devId = conditionBeanWrapper.getEntityId();
            }
            showValueView();
        }
    }

    /**
     * Unregistering stops the destroyed screen from receiving location events. The city lookup is
     * released only if initLocation created one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
        if (locationRequester != null) {
            locationRequester.onDestroy();
        }
    }

    /**
     * A located current place replaces the city, though setPlace still prefers a name from the map
     * picker.
     */
    @Override
    public void onEvent(CurrentLocationEvent currentLocationEvent) {
        view.showCurrentLocation();
        setPlace(currentLocationEvent.getPlace());
    }

    /**
     * Offers an operator choice only when more than one operator exists, then builds showValueBean
     * from the value schema. The current value is the previously chosen key, or the schema minimum
     * for a fresh condition. For device conditions the schema extensions choose one input type,
     * tested in order: countdown 1, second countdown 2, float 4, double 8. They also choose one
     * style: bright 16, temperature 32.
     */
    public final void showValueView() {
        if (conditionBeanWrapper == null) {
            return;
        }
        List<String> operators = conditionBeanWrapper.getOperators();
        if (operators != null && operators.size() > 1) {
            view.showOperatorsView(operators, conditionBeanWrapper.getChoosedOperator());
        }

        if (TextUtils.equals(conditionBeanWrapper.getType(), "value")) {
            showValueBean = new ShowValueBean();
            showValueBean.setUnit(conditionBeanWrapper.getValueSceheamData().getUnit());
            showValueBean.setMaxValue(conditionBeanWrapper.getValueSceheamData().getMax());
            showValueBean.setMinValue(conditionBeanWrapper.getValueSceheamData().getMin());
            showValueBean.setScale(conditionBeanWrapper.getValueSceheamData().getScale());
            showValueBean.setStep(conditionBeanWrapper.getValueSceheamData().getStep());

            // Weather temperature conditions are recognised by the "temp" sub id.
            if(conditionBeanWrapper != null && TextUtils.equals(conditionBeanWrapper.getEntitySubId(), "temp")){
                showValueBean.setWeather(true);
            }

            Object currentValue = conditionBeanWrapper.getChooseKey();
            if (currentValue != null) {
                showValueBean.setCurrentValue((Integer) currentValue);
            } else {
                showValueBean.setCurrentValue(conditionBeanWrapper.getValueSceheamData().getMin());
            }
            if (!TextUtils.isEmpty(devId)) {
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                if (deviceBean != null) {
                    Map<String, SchemaExt> schemaMap = LightSceneHelper.parseSchemaExtMap(deviceBean);
                    if (LightSceneHelper.isCountdownSchema(schemaMap, String.valueOf(conditionBeanWrapper.getDpId()))) {
                        showValueBean.setIntputType(1);
                    } else if (LightSceneHelper.isCountdown1Schema(schemaMap, String.valueOf(conditionBeanWrapper.getDpId()))) {
                        showValueBean.setIntputType(2);
                    } else if (RangeUtils.isFloatSchema(schemaMap, String.valueOf(conditionBeanWrapper.getDpId()))) {
                        showValueBean.setIntputType(4);
                    } else if (RangeUtils.isDoubleSchema(schemaMap, String.valueOf(conditionBeanWrapper.getDpId()))) {
                        showValueBean.setIntputType(8);
                    }
                    if (LightSceneHelper.isBrightSchema(schemaMap, String.valueOf(conditionBeanWrapper.getDpId()))) {
                        showValueBean.setInputStyle(16);
                    } else if (LightSceneHelper.isTemperatureSchema(schemaMap, String.valueOf(conditionBeanWrapper.getDpId()))) {
                        showValueBean.setInputStyle(32);
                    }
                }
            }
            view.showValueTypeView(showValueBean);

            if (showValueBean.isShowDisplay()) {
                view.showDisplayDataView();
            }
        }
    }

    /**
     * Used when a map picker is cancelled. The SDK's stored longitude and latitude are looked up
     * only if no city name is shown yet.
     */
    public final void requestLocationIfNeeded() {
        // Only auto-request if the permission exists
        if (CheckPermissionUtils.checkPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION, 1, "")) {
            if (TextUtils.isEmpty(view.getLocalTextName())) {
                locationRequester.fetchCityByCoordinates(TuyaSdk.getLongitude(), TuyaSdk.getLatitude());
            }
        }
    }

    /**
     * Stops the running location helper and drops the map-picker place, so setPlace no longer
     * overrides the city name found by the new lookup.
     */
    public void refreshLocation() {
        LocationHelper.getInstance(activity).stopLocation();
        placeFacadeBean = null;
        locationRequester.fetchCityByCoordinates(TuyaSdk.getLongitude(), TuyaSdk.getLatitude());
    }

    public boolean checkLocationPermission() {
        return CheckPermissionUtils.checkPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION, 1, activity.getString(R.string.location_permission));
    }

    /**
     * A delivered location starts a city lookup from its coordinates, and a holder without a
     * location is ignored.
     */
    @Override
    public void onEvent(LocationHolder holder) {
        LocationBean locationBean = holder.getLocation();
        if (locationBean != null) {
            locationRequester.fetchCityByCoordinates(String.valueOf(locationBean.getLon()), String.valueOf(locationBean.getLat()));

        }
    }

    /**
     * Both map-picker requests fall back to an automatic lookup on cancel. Any other result code
     * is treated as a picked location, and only 10002 also writes it to the home. The city-list
     * result (10003) is used only on RESULT_OK.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 10002:
                if (resultCode == Activity.RESULT_CANCELED) {
                    requestLocationIfNeeded();
                } else {
                    parseLocationResult(data, true);
                }
                break;
            case 10001:
                if (resultCode == Activity.RESULT_CANCELED) {
                    requestLocationIfNeeded();
                } else {
                    parseLocationResult(data, false);
                }
                break;
            case 10003:
                if (resultCode == Activity.RESULT_OK) {
                    // The picked city replaces any city shown or located before. A missing
                    // "cityId" extra yields 0.
                    if (data != null) {
                        String cityName = data.getStringExtra("city");
                        long cityId = data.getLongExtra("cityId", 0);
                        homePlaceFacadeBean = new com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean();
                        homePlaceFacadeBean.setCity(cityName);
                        homePlaceFacadeBean.setCityId(cityId);
                        view.setLocationCityName(cityName);
                    }
                }
        }
    }

    /**
     * Missing lat or lng extras read as 0. With a Google key on a foreign account the picker's
     * most specific name is kept (city, then province, then country, else empty) so that setPlace
     * shows it instead of the lookup's name; a result with no city but province "Ontario" keeps
     * "Ontario". The coordinates are looked up either way.
     */
    public final void parseLocationResult(Intent data, boolean isUpdateFamily) {
        if (data != null) {
            double lat = data.getDoubleExtra("lat", 0);
            double lng = data.getDoubleExtra("lng", 0);
            final String country = data.getStringExtra("country");
            final String province = data.getStringExtra("province");
            final String city = data.getStringExtra("city");
            String address = data.getStringExtra("address");
            if (TextUtils.isEmpty(address)) {
                address = "";
            }
            if (!TextUtils.isEmpty(LightSceneHelper.getMetaDataString("com.google.android.geo.API_KEY", activity)) && TuyaSdk.isForeginAccount()) {
                placeFacadeBean = new PlaceFacadeBean();
                if (!TextUtils.isEmpty(city)) {
                    placeFacadeBean.setCity(city);
                } else if (!TextUtils.isEmpty(province)) {
                    placeFacadeBean.setCity(province);
                } else if (!TextUtils.isEmpty(country)) {
                    placeFacadeBean.setCity(country);
                } else {
                    placeFacadeBean.setCity("");
                }
                placeFacadeBean.setAddress(address);
                placeFacadeBean.setProvince(province);
            }
            locationRequester.fetchCityByCoordinates(lng + "", lat + "");
            if (isUpdateFamily) {
                updateFamilyPosition(lng, lat, country, province, city, address);
            }
        }
    }

    /**
     * 更新家庭地理位置
     */
    public final void updateFamilyPosition(final double lng, final double lat, final String country, final String province, final String city, String address) {

        // Writes the coordinates and address to the current home under its existing name. Once the
        // SDK succeeds, the full place is passed to the dashboard service when one is registered,
        // and a failure shows the SDK message in a toast. Nothing happens if the home bean is
        // unavailable.
        final HomeBean homeBean = TuyaHomeSdk.newHomeInstance(LightSceneHelper.getCurrentFamilyId()).getHomeBean();
        if (homeBean != null) {

            TuyaHomeSdk.newHomeInstance(LightSceneHelper.getCurrentFamilyId()).updateHome(homeBean.getName(), lng, lat, address, new IResultCallback() {
                @Override
                public void onError(String s, String s1) {
                    String errorMessage = "set family position error:" + s1;
                    ToastUtils.showToast(activity, errorMessage);
                }

                @Override
                public void onSuccess() {
                    AbsDashboardService absDashboardService = (AbsDashboardService) ServiceLocator3.getService(AbsDashboardService.class.getName());
                    if (absDashboardService != null) {
                        absDashboardService.updateFamilyLocation(lat, lng, country, province, city, address);
                    }
                }
            });
        }

    }

    /**
     * A non-empty map-picker city name overrides the looked-up name, while the city id always
     * comes from facadeBean, which must be non-null. Extra info is created with the current
     * temperature unit name if missing. homePlaceFacadeBean is rebuilt so saveCondition uses this
     * city.
     */
    public final void setPlace(PlaceFacadeBean facadeBean) {
        if (placeFacadeBean != null && !TextUtils.isEmpty(placeFacadeBean.getCity())) {
            facadeBean.setCity(placeFacadeBean.getCity());
        }

        conditionBeanWrapper.setEntityId(String.valueOf(facadeBean.getCityId()));
        conditionBeanWrapper.setEntityName(facadeBean.getCity());

        if (conditionBeanWrapper.getExtraInfo() == null) {
            ConditionExtraInfoBean conditionExtraInfoBean = new ConditionExtraInfoBean();
            conditionExtraInfoBean.setTempUnit(TempUnitUtils.getTempUnitName());
            conditionBeanWrapper.setExtraInfo(conditionExtraInfoBean);
        }

        conditionBeanWrapper.getExtraInfo().setCityName(facadeBean.getCity());
        view.setLocationCityName(facadeBean.getCity());
        homePlaceFacadeBean = new com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean();
        homePlaceFacadeBean.setCity(facadeBean.getCity());
        homePlaceFacadeBean.setCityId(facadeBean.getCityId());
    }

}
