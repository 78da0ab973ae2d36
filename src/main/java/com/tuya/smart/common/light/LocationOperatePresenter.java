/*
 * Edits the location part of a scene condition and its sunrise/sunset offset. The condition
 * wrapper is of entity type 3, or 16 once a non-zero offset is picked. initData reads the wrapper
 * from intent extras; in task mode it asks the model to load it and takes it from message 40001.
 * The city comes from the home's coordinates, a map or city-list result, an event-bus location, or
 * the SDK's stored position. Coordinate lookups go through locationHelper, and applyPlace writes
 * the city into both the wrapper and the view. Event-bus registration in the constructor is paired
 * with unregistration in onDestroy.
 */
package com.tuya.smart.common.light;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.dashboard.api.AbsDashboardService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.action.view.IOperateListView;
import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;
import com.tuya.smart.scene.base.bean.OperateBean;
import com.tuya.smart.scene.base.event.ScenePageCloseEvent;
import com.tuya.smart.scene.condition.activity.ChooseTimeActivity;
import com.tuya.smart.scene.condition.activity.ConditionOperateListActivity;
import com.tuya.smart.scene.condition.activity.PlaceChooseActivity;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.uispecs.component.NumberPicker;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeEnum;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeNumberPickerBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentViewPagerBean;
import com.syteno.stencil.bean.PlaceFacadeBean;
import com.syteno.stencil.bean.location.LocationBean;
import com.syteno.stencil.event.LocationUpdateEvent;
import com.syteno.stencil.event.PlaceChooseEvent;
import com.syteno.stencil.utils.CheckPermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 场景条件操作列表：处理城市位置与日出日落偏移条件。
 */
public class LocationOperatePresenter extends OperateListPresenter implements PlaceChooseEvent,
        LocationUpdateEvent, ScenePageCloseEvent {


    /**
     * Looks up a city from longitude/latitude strings; it was built with mHandler and is released
     * in onDestroy.
     */
    private final PlaceModel locationHelper;
    /**
     * Set only by a map result while the map route is enabled. It is read and cleared by the next
     * applyPlace call, so its name overrides the looked-up city name just once.
     */
    private PlaceFacadeBean pickedPlace;
    /**
     * The condition being edited; outside task mode it is the same object as the inherited
     * operateWrapper. Most methods dereference it without a null check, so it must be set before
     * they run.
     */
    private ConditionBeanWrapper operateBean;

    /**
     * Registers on the event bus so the onEvent handlers get called. The home location is loaded
     * here only outside task mode, because in task mode operateBean is not known yet and the 40001
     * message triggers the load instead.
     */
    public LocationOperatePresenter(Activity activity, IOperateListView view) {
        super(activity, view);
        locationHelper = new PlaceModel(activity, mHandler);
        TuyaSdk.getEventBus().register(this);
        if (!taskMode) {
            loadHomeLocation();
        }
    }

    /**
     * Location conditions (types 3 and 16) keep the finish menu visible; every other type uses the
     * parent behaviour.
     */
    @Override
    public void hideFinishMenu() {
        if (operateBean.getEntityType() == 3 ||
                operateBean.getEntityType() == 16) {
            //do nothing

        } else {
            super.hideFinishMenu();
        }
    }

    /**
     * Only types 3 and 16 get the location row. With no city id yet, the current home's
     * coordinates are reverse-looked-up; otherwise the stored entity name is shown as is.
     */
    private void loadHomeLocation() {
        if (operateBean.getEntityType() == 3 || operateBean.getEntityType() == 16) {
            view.showLocation();
            if (TextUtils.isEmpty(operateBean.getEntityId())) {
                HomeBean homeBean = TuyaHomeSdk.newHomeInstance(LightSceneHelper.getCurrentFamilyId()).getHomeBean();
                if (homeBean != null) {
                    double latitude = homeBean.getLat();
                    double longitude = homeBean.getLon();
                    // Exactly 0/0 is taken to mean the home has no position, so the view is asked
                    // to prompt for one instead of looking it up.
                    if (latitude == 0 && longitude == 0) {
                        view.showGotoSetFamilyPosition();
                    } else {
                        // Longitude goes first, matching every other fetchCityByCoordinates call
                        // in this class.
                        locationHelper.fetchCityByCoordinates(longitude + "", latitude + "");
                    }
                }
            } else {
                view.setLocationCityName(operateBean.getEntityName());
            }
        }
    }


    /**
     * The permission request is only issued here; the code goes on at once without waiting for its
     * answer. The map screen (request 10001) is opened only when the Google geo API key meta-data
     * is non-empty and the account is foreign; otherwise the city list opens with request 10003.
     */
    @Override
    public void onReserved() {
        Intent intent = new Intent();
        CheckPermissionUtils.requestPermission(activity,
                Manifest.permission.ACCESS_COARSE_LOCATION, 1, activity.getString(R.string.location_permission));
        if (!TextUtils.isEmpty(LightSceneHelper.getMetaDataString("com.google.android.geo.API_KEY", activity)) && TuyaSdk.isForeginAccount()) {
            Bundle bundle = new Bundle();
            PanelRouter.open(PanelRouter.buildUrl(activity, "map_location_setting", bundle, 10001));
        } else {
            intent.setClass(activity, PlaceChooseActivity.class);
            // The current city id is passed to preselect a row, but only when a city name is
            // already stored.
            if (!TextUtils.isEmpty(operateBean.getEntityName())) {
                intent.putExtra("intent_select_city_index", operateBean.getEntityId());
            }
            ActivityNavigator.startActivityForResult(activity, intent, 10003, 0, false);
        }

    }


    /**
     * True only for type 3, so an offset condition (type 16) returns false.
     */
    public boolean isLocationCondition() {
        return operateBean != null && operateBean.getEntityType() == 3;
    }

    /**
     * Routes handler messages, then always passes every message on to the parent handler as well.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Codes 2 and 5 carry a Result whose object is a resolved place, which is applied to
            // the condition.
            case 2:
            case 5:
                applyPlace((PlaceFacadeBean) ((Result) msg.obj).getObj());
                break;

            // Codes 1 and 6 always show the Result's error text; code 40002 shows it only when the
            // Result and its text are present.
            case 1:
            case 6:
                Result result = (Result) msg.obj;
                view.showToast(result.getError());
                break;

            case 40002:
                result = (Result) msg.obj;
                if (result != null && !TextUtils.isEmpty(result.getError())) {
                    view.showToast(result.getError());
                }
                break;

            // Task-mode load result: the wrapper becomes both operateBean and operateWrapper. The
            // view is refreshed and the home location is loaded now, since the constructor skipped
            // that step.
            case 40001:
                operateBean = (ConditionBeanWrapper) ((Result) msg.obj).getObj();
                operateWrapper = operateBean;
                if (operateWrapper != null) {
                    Object value = operateWrapper.getChooseKey();
                    refreshOperateView();
                    loadHomeLocation();
                }
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * Reads the editor settings from intent extras. A missing "extra_operate_data" switches to
     * task mode, where the condition is rebuilt from "extra_task_data".
     */
    @Override
    public void initData() {
        operateBean = JSON.parseObject(activity.getIntent()
                .getStringExtra("extra_operate_data"), ConditionBeanWrapper.class);
        percentMode = activity.getIntent().getBooleanExtra("extra_operate_percent", false);
        percentDisplayAlt = activity.getIntent().getBooleanExtra("extra_operate_percent_1", false);
        tempId = activity.getIntent().getIntExtra("extra_condition_temp_id", -1);
        sceneId = activity.getIntent().getStringExtra("extra_scene_id");

        // With an empty "devId" the condition loads without a device; otherwise it loads for that
        // device.
        if (operateBean == null) {
            taskMode = true;
            sceneCondition = JSON.parseObject(activity.getIntent()
                    .getStringExtra("extra_task_data"), SceneCondition.class);
            deviceId = activity.getIntent().getStringExtra("devId");
            if (TextUtils.isEmpty(deviceId)) {
                model.loadCondition(sceneCondition);
            } else {
                model.loadDeviceCondition(sceneCondition, deviceId);
            }
        } else {
            taskMode = false;
            operateWrapper = operateBean;
            Object value = operateWrapper.getChooseKey();
        }
    }

    /**
     * Releases the lookup helper and unregisters from the bus, mirroring the constructor.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        locationHelper.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }

    /**
     * A current-location event carries a ready place, so it is applied directly without a
     * coordinate lookup.
     */
    @Override
    public void onEvent(CurrentLocationEvent locationAndPlaceEvent) {
        view.showCurrentLocation();
        PlaceFacadeBean placeFacadeBean = locationAndPlaceEvent.getPlace();
        applyPlace(placeFacadeBean);
    }

    /**
     * After the parent builds the list, the operator is forced to "==".
     */
    @Override
    public void buildChooseList() {
        super.buildChooseList();
        operateBean.setChoosedOperator("==");
    }

    /**
     * Stops the shared location helper, then looks up the city from the position the SDK last
     * stored.
     */
    public void refreshLocation() {
        LocationHelper.getInstance(activity).stopLocation();
        locationHelper.fetchCityByCoordinates(TuyaSdk.getLongitude(), TuyaSdk.getLatitude());

    }


    @Override
    public boolean needsLocationPermission() {
        return true;
    }

    /**
     * 点击确认：未选城市时不提交，否则写入所选运算符
     */
    @Override
    public void onConfirmClick() {
        // Nothing is submitted while no city id is set. For type 3, the host list activity can
        // also veto the submit when its city is empty.
        if (TextUtils.isEmpty(operateBean.getEntityId())) {
            return;
        }

        if (operateBean.getEntityType() == 3) {
            if (activity instanceof ConditionOperateListActivity) {
                boolean isCityEmpty = ((ConditionOperateListActivity) activity).isCityEmpty();
                if (isCityEmpty) {
                    return;
                }
            }
        }

        // The operator picker index chosen in the view selects from operateBean's operator list,
        // so both must keep the same order.
        if (numPickerShown) {
            int operate = view.getOperater();
            if (operateBean.getOperators() != null && operateBean.getOperators().size() > 0) {
                operateBean.setChoosedOperator(operateBean.getOperators().get(operate));
            }
        }

        super.onConfirmClick();
    }

    /**
     * Sets numPickerShown, so onConfirmClick later reads the operator from the picker. The range,
     * step and scale come from the value schema.
     */
    @Override
    public void initNumPicker() {
        numPickerShown = true;
        ValueSchemaBean valueSceheamData = operateBean.getValueSceheamData();
        if (valueSceheamData != null) {
            unit = valueSceheamData.getUnit();
            view.showNumPicker(valueSceheamData.getMax(), valueSceheamData.getMin(), valueSceheamData.getStep(), valueSceheamData.getScale());

            // Without a chosen value, the schema minimum becomes the default, so the parse below
            // has a value to read.
            if (operateBean.getChooseKey() == null) {
                operateBean.setChooseKey(valueSceheamData.getMin());
            }
        }

        if (operateBean.getOperators() != null) {
            view.showOperateList(operateBean.getOperators());
        }

        Object data = operateBean.getChooseKey();
        // The chosen key is parsed through its string form, so it must be a whole number such as
        // 20 and not "20.5".
        int dpvalue = Integer.parseInt(String.valueOf(data));

        view.setNumPikerDefaultValue(dpvalue);

        // Points the operator picker at the position of the stored operator in the list.
        String choosedOper = operateBean.getChoosedOperator();
        List<String> choosedOpers = operateBean.getOperators();
        if (choosedOper != null && choosedOpers != null) {
            int length = choosedOpers.size();
            for (int i = 0; i < length; i++) {
                if (TextUtils.equals(choosedOpers.get(i), choosedOper)) {
                    view.setOperatePickerDefaultValue(i);
                }
            }
        }
    }

    /**
     * Inverse of minutesOfOffset: it maps an offset in minutes to a picker index from 0 to 32,
     * with 16 meaning no offset. Java division truncates toward zero, so 25 gives 25/5+16=21, 120
     * gives 2+11+16=29, and -120 gives -2-11+16=3; 7 gives 17, which reads back as 5.
     */
    private int offsetToIndex(int offset) {
        int time = 0;
        if (offset > -60 && offset < 60) {
            time = offset / 5 + 16;
            return time;
        } else if (offset >= 60) {
            time = offset / 60 + 11 + 16;
            return time;
        } else {
            time = offset / 60 - 11 + 16;
            return time;
        }
    }

    /**
     * Virtual items open the duration screen. Non-location conditions confirm, post a refresh and
     * close at once. Location conditions whose sub id is "sunsetrise" open an offset picker.
     */
    @Override
    public void onChooseItemClick(final OperateBean bean) {
        final Object key = bean.getKey();
        if (bean.isVirtualOperate()) {
            openChooseTimeActivity(bean);
        } else if (operateBean.getEntityType() != 3 && operateBean.getEntityType() != 16) {
            onConfirmClick();
            EventPoster2.postRefreshEvent();
            view.finishActivity();
        } else {
            //针对日出日落应该有分钟的选择
            String subId = operateBean.getEntitySubId();
            if (subId.equals("sunsetrise")) {
                ContentTypeNumberPickerBean contentTypeNumberPickerBean = new ContentTypeNumberPickerBean();
                // The picker starts at 16 (no offset) unless the stored minutes are non-zero and
                // this item's String key is the one already chosen; only then does it resume from
                // the stored offset.
                if (operateBean.getMinutes() == 0 || !(bean.getKey() instanceof String) || !TextUtils.equals(String.valueOf(bean.getKey()), String.valueOf(operateBean.getChooseKey()))) {
                    contentTypeNumberPickerBean.setCurrent(16);
                } else {
                    int min = operateBean.getMinutes();
                    int index = offsetToIndex(min);
                    contentTypeNumberPickerBean.setCurrent(index);
                }
                // Indexes 0 to 32 cover 5 to 1 hours before, 55 to 5 minutes before, zero, 5 to 55
                // minutes after and 1 to 5 hours after.
                contentTypeNumberPickerBean.setMax(32);
                contentTypeNumberPickerBean.setMin(0);
                contentTypeNumberPickerBean.setStep(1);
                ContentViewPagerBean contentViewPagerBean = new ContentViewPagerBean();
                contentViewPagerBean.setContentType(ContentTypeEnum.TYPE_FOMMATER_NUMBERPICKER);
                contentViewPagerBean.setTitle(activity.getString(R.string.scene_offset));
                contentViewPagerBean.setContentTypeViewBean(contentTypeNumberPickerBean);
                contentViewPagerBean.setShowFooter(true);

                List<ContentViewPagerBean> contentViewPagerBeans = new ArrayList<>();
                contentViewPagerBeans.add(contentViewPagerBean);

                DialogHelper4.showNumberPickerDialog(activity, true, contentViewPagerBeans, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object object) {
                        // A null picker value is treated as index 0.
                        Integer value = (Integer) object;
                        if (value == null) {
                            value = 0;
                        }
                        view.clearChoose();
                        bean.setChoose(true);
                        operateBean.setChooseKey(bean.getKey());
                        // A non-zero offset switches the condition to type 16 and stores the label
                        // and the minutes (index 29 gives 120). Index 16 switches it back to type
                        // 3.
                        if (value != 16) {
                            bean.setSubTitle(getOffsetLabel(value.intValue(), (String) key));
                            operateBean.setMinutes(minutesOfOffset(value.intValue()));
                            operateBean.setEntityType(16);
                            operateBean.setShowValue(bean.getSubTitle());
                        } else {
                            operateBean.setEntityType(3);
                        }
                        view.adapterNotify();
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object object) {
                        return true;
                    }
                }, new NumberPicker.Formatter() {
                    @Override
                    public String format(int value) {
                        return getOffsetLabel(value, (String) key);
                    }
                });
            }
        }
    }

    /**
     * Receiving this event closes the hosting activity.
     */
    @Override
    public void onEvent(ValueHolder valueHolder) {
        activity.finish();
    }

    /**
     * Builds the text for a picker index. Index 16 is the plain event time; up to 11 steps either
     * side are 5-minute steps, and beyond that whole hours. For example, 19 with "sunset" gives 15
     * minutes after, and 2 with "sunrise" gives 3 hours before. Keys other than "sunrise" or
     * "sunset" return the empty string.
     */
    private String getOffsetLabel(int value, String userContext) {
        int logicValue = value - 16;//逻辑偏移量
        if (TextUtils.equals(userContext, "sunrise")) {
            if (logicValue == 0) {
                return activity.getString(R.string.scene_sunrise_time);
            } else if (logicValue > 0 && logicValue <= 11) {
                String pattern = activity.getString(R.string.scene_sunrise_after_minutes);
                String value1 = replacePlaceholder(pattern, String.valueOf(logicValue * 5));
                return value1;
            } else if (logicValue > 11) {
                String pattern = activity.getString(R.string.scene_sunrise_after_hours);
                String value2 = replacePlaceholder(pattern, String.valueOf(logicValue - 11));
                return value2;
            } else if (logicValue >= -11) {
                String pattern = activity.getString(R.string.scene_sunrise_before_minutes);
                String value3 = replacePlaceholder(pattern, String.valueOf(logicValue * -1 * 5));
                return value3;
            } else {
                String pattern = activity.getString(R.string.scene_sunrise_before_hours);
                String value4 = replacePlaceholder(pattern, String.valueOf(logicValue * -1 - 11));
                return value4;
            }
        } else if (TextUtils.equals(userContext, "sunset")) {
            if (logicValue == 0) {
                return activity.getString(R.string.scene_sunset_time);
            } else if (logicValue > 0 && logicValue <= 11) {
                String pattern = activity.getString(R.string.scene_sunset_after_minutes);
                String value1 = replacePlaceholder(pattern, String.valueOf(logicValue * 5));
                return value1;
            } else if (logicValue > 11) {
                String pattern = activity.getString(R.string.scene_sunset_after_hours);
                String value2 = replacePlaceholder(pattern, String.valueOf(logicValue - 11));
                return value2;
            } else if (logicValue >= -11) {
                String pattern = activity.getString(R.string.scene_sunset_before_minutes);
                String value3 = replacePlaceholder(pattern, String.valueOf(logicValue * -1 * 5));
                return value3;
            } else {
                String pattern = activity.getString(R.string.scene_sunset_before_hours);
                String value4 = replacePlaceholder(pattern, String.valueOf(logicValue * -1 - 11));
                return value4;
            }
        }

        return "";
    }

    /**
     * Patterns may use "%ld" or "%d". When "%ld" is present only it is replaced; otherwise every
     * "%d" is.
     */
    private String replacePlaceholder(String pattern, String value) {
        if (pattern.contains("%ld")) {
            return pattern.replace("%ld", value);
        }

        return pattern.replace("%d", value);
    }

    /**
     * Writes the city id and name into the condition, and adds extra info holding the current
     * temperature unit name when none exists yet.
     */
    private void applyPlace(PlaceFacadeBean result) {
        // A name picked on the map overrides the city name of the next place applied, once.
        if (pickedPlace != null && !TextUtils.isEmpty(pickedPlace.getCity())) {
            result.setCity(pickedPlace.getCity());
        }
        pickedPlace = null;

        operateBean.setEntityId(String.valueOf(result.getCityId()));
        operateBean.setEntityName(result.getCity());
        if (operateBean.getExtraInfo() == null) {
            ConditionExtraInfoBean conditionExtras = new ConditionExtraInfoBean();
            conditionExtras.setTempUnit(TempUnitUtils.getTempUnitName());
            operateBean.setExtraInfo(conditionExtras);
        }
        operateBean.getExtraInfo().setCityName(result.getCity());

        view.setLocationCityName(result.getCity());
    }

    /**
     * Requests 10001 and 10002 are map results; cancelling either falls back to the current
     * position. Request 10002 also saves the picked point as the home location.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 10001:
                if (resultCode == Activity.RESULT_CANCELED) {
                    requestCurrentLocation();
                } else {
                    applyLocationIntent(data, false);
                }
                break;

            case 10002:
                if (resultCode == Activity.RESULT_CANCELED) {
                    requestCurrentLocation();
                } else {
                    applyLocationIntent(data, true);
                }
                break;

            // A city-list result is applied only if no city name is shown yet; an existing name
            // stays as it is.
            case 10003:
                if (resultCode == Activity.RESULT_OK) {
                    String defaultCityName = view.getLocationCityName();
                    if (TextUtils.isEmpty(defaultCityName)) {
                        String city = data.getStringExtra("city");
                        long cityId = data.getLongExtra("cityId", 0L);
                        if (operateBean != null) {
                            operateBean.setEntityId(String.valueOf(cityId));
                            operateBean.setEntityName(city);
                            if (operateBean.getExtraInfo() == null) {
                                ConditionExtraInfoBean mConditionExtraInfo = new ConditionExtraInfoBean();
                                mConditionExtraInfo.setTempUnit(TempUnitUtils.getTempUnitName());
                                operateBean.setExtraInfo(mConditionExtraInfo);
                            }
                            operateBean.getExtraInfo().setCityName(city);
                        }
                        view.setLocationCityName(city);
                    }
                }
                break;
        }
    }

    /**
     * A null result intent is ignored. Missing latitude or longitude extras default to 0.0, and a
     * missing address becomes the empty string.
     */
    private void applyLocationIntent(Intent data, boolean isSettingHomeLocation) {
        if (data != null) {
            double lat = data.getDoubleExtra("lat", 0.0D);
            double lon = data.getDoubleExtra("lng", 0.0D);
            final String countryName = data.getStringExtra("country");
            final String provinceName = data.getStringExtra("province");
            final String cityName = data.getStringExtra("city");
            String address = data.getStringExtra("address");
            if (TextUtils.isEmpty(address)) {
                address = "";
            }

            // Under the same key-and-foreign-account rule as onReserved, the place name is kept
            // for applyPlace. It falls back from city to province to country, then to the empty
            // string.
            if (!TextUtils.isEmpty(LightSceneHelper.getMetaDataString("com.google.android.geo.API_KEY", activity)) && TuyaSdk.isForeginAccount()) {
                pickedPlace = new PlaceFacadeBean();
                if (!TextUtils.isEmpty(cityName)) {
                    pickedPlace.setCity(cityName);
                } else if (!TextUtils.isEmpty(provinceName)) {
                    pickedPlace.setCity(provinceName);
                } else if (!TextUtils.isEmpty(countryName)) {
                    pickedPlace.setCity(countryName);
                } else {
                    pickedPlace.setCity("");
                }

                pickedPlace.setAddress(address);
                pickedPlace.setProvince(provinceName);
            }

            // The coordinate lookup runs in both cases; when the map route is on, pickedPlace then
            // supplies its city name.
            locationHelper.fetchCityByCoordinates(lon + "", lat + "");

            if (isSettingHomeLocation) {
                final double finalLat = lat;
                final double finalLon = lon;
                final String finalAddress = address;
                HomeBean homeBean = TuyaHomeSdk.newHomeInstance(LightSceneHelper.getCurrentFamilyId()).getHomeBean();
                if (homeBean != null) {
                    // Keeps the home's name and sets the new coordinates and address. The
                    // dashboard service is told of the new location only on success, and only if
                    // it is registered.
                    TuyaHomeSdk.newHomeInstance(LightSceneHelper.getCurrentFamilyId()).updateHome(homeBean.getName(), finalLon, finalLat, finalAddress, new IResultCallback() {
                        @Override
                        public void onError(String errorCode, String error) {
                            String message = "set family position error:" + error;
                            view.showToast(message);
                        }

                        @Override
                        public void onSuccess() {
                            AbsDashboardService homeService = (AbsDashboardService) ServiceLocator3.getService(AbsDashboardService.class.getName());
                            if (homeService != null) {
                                homeService.updateFamilyLocation(finalLat, finalLon, countryName, provinceName, cityName, finalAddress);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Looks up the current position only when the permission call returns true and no city name is
     * shown yet.
     */
    private void requestCurrentLocation() {
        if (CheckPermissionUtils.requestPermission(activity,
                Manifest.permission.ACCESS_COARSE_LOCATION, 1, "")) {
            if (TextUtils.isEmpty(view.getLocationCityName())) {
                locationHelper.fetchCityByCoordinates(TuyaSdk.getLongitude(), TuyaSdk.getLatitude());
            }
        }
    }

    /**
     * 打开时间选择页面
     */
    public void openChooseTimeActivity(OperateBean operateBean) {
        // The time window is passed only when the clicked item is the one already chosen, so that
        // its previous window is reused.
        Intent intent = new Intent(activity, ChooseTimeActivity.class);
        intent.putExtra("title", activity.getString(R.string.ty_scene_dp_duration));
        ConditionExtraInfoBean conditionExtra = ((ConditionBeanWrapper) operateWrapper).getExtraInfo();
        if (conditionExtra != null) {
            intent.putExtra("condType", conditionExtra.getCalType());
            intent.putExtra("maxSeconds", conditionExtra.getMaxSeconds());
            if (operateBean.getKey().equals(operateWrapper.getChooseKey())) {
                intent.putExtra("timeWindow", conditionExtra.getTimeWindow());
            }
        }
        Object key = operateBean.getKey();
        // The clicked key is stored before the wrapper is serialised, so the time screen receives
        // the new choice.
        operateWrapper.setChooseKey(key);
        intent.putExtra("conditionWraper", JSON.toJSONString(operateWrapper));
        intent.putExtra("extra_condition_temp_id", tempId);
        intent.putExtra("extra_scene_id", sceneId);
        if (sceneCondition != null) {
            intent.putExtra("extra_task_data", JSON.toJSONString(sceneCondition));
        }
        ActivityNavigator.startActivity(activity, intent, 0, false);
    }

    /**
     * Converts a picker index to signed minutes: 16 gives 0, 17 to 27 give 5 to 55, 28 to 32 give
     * 60 to 300, 5 to 15 give -55 to -5, and 0 to 4 give -300 to -60. For example, 3 gives i=-13,
     * so -2 hours, which is -120.
     */
    public int minutesOfOffset(int offset) {
        int i = offset - 16;
        if (i == 0) {
            return i;
        }

        if (i > 0 && i <= 11) {
            return i * 5;
        } else if (i > 11) {
            int hours = i - 11;
            return hours * 60;
        }

        if (i >= -11) {
            return i * 5;
        } else {
            int hours = i + 11;
            return hours * 60;
        }
    }

    /**
     * A location event without a location is ignored; otherwise its longitude and latitude are
     * looked up as a city.
     */
    @Override
    public void onEvent(LocationHolder event) {
        LocationBean locationBean = event.getLocation();
        if (locationBean != null) {
            locationHelper.fetchCityByCoordinates(String.valueOf(locationBean.getLon()), String.valueOf(locationBean.getLat()));
        }
    }
}
