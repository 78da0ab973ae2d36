/*
 * Drives a screen where the user picks a value for a scene action or condition. The screen gets
 * the operation wrapper ready-made from the launching intent, or in task mode asks the model to
 * load it for a device or group task. Either way it then shows a number picker or a choice list.
 * Model results come back as handler messages to handleMessage, which stores the wrapper and
 * redraws the view. Click handlers read the choice from the view and write it into the wrapper.
 * They then build and cache a scene task or condition, or post the wrapper as an event, and close
 * the activity.
 */
package com.tuya.smart.common.light;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.action.model.IOperateListModel;
import com.tuya.smart.scene.action.view.IOperateListView;
import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;
import com.tuya.smart.scene.base.bean.FunctionListBeanWrapper;
import com.tuya.smart.scene.base.bean.OperateBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.syteno.stencil.bean.ActionBeanWrapper;
import com.syteno.stencil.bean.SceneDeviceTaskBean;
import com.syteno.stencil.bean.SceneDeviceTaskWapperBean;
import com.syteno.stencil.utils.CheckPermissionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OperateListPresenter extends BasePresenter {
    public final Activity activity;

    public IOperateListView view;
    public IOperateListModel model;

    /**
     * The operation being edited; its choose key holds the current selection and is overwritten on
     * submit. Null after reading the intent means task mode, and handleMessage fills it in once
     * the model has loaded it.
     */
    public ActionBeanWrapper operateWrapper;
    public String deviceId;
    public String sceneId;
    public String taskGroupId;
    public SceneTask sceneTask;
    public SceneCondition sceneCondition;
    /**
     * Position of the task or condition in the scene cache, passed to saveTask, putCondition and
     * the posted events; -1 when the intent carries none.
     */
    public int tempId = -1;
    /**
     * Set by initNumPicker and passed to view.getChoose so the view knows whether to read the
     * picker or the list.
     */
    public boolean numPickerShown = false;
    public String unit = "";
    public boolean taskMode = false;
    /**
     * These display flags come from the intent and are only exposed through getters or passed on
     * to ConditionBeanConverter when building dp values, display text, extra info and expressions.
     */
    public boolean percentMode = false;
    public boolean percentDisplayAlt = false;
    public boolean secondToHour = false;
    public boolean secondToHourAlt = false;
    /**
     * Set by the first onChooseItemClick or onConfirmClick and never cleared here, so any later
     * click does nothing.
     */
    public boolean actionSubmitted = false;

    public OperateListPresenter(Activity activity, IOperateListView view) {
        super(activity);
        this.activity = activity;
        this.view = view;
        // The model must exist before initData, which may call it in task mode; it replies through
        // mHandler, which delivers to handleMessage.
        this.model = new OperateListModel(this.activity, mHandler);

        initData();
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // operate data loaded
            case 30001: {
                Result result = (Result) msg.obj;
                List<ActionBeanWrapper> operates = (List<ActionBeanWrapper>) result.getObj();
                // Expects at least one loaded wrapper; only the first one is used.
                operateWrapper = operates.get(0);
                if (operateWrapper != null) {
                    operateWrapper.getChooseKey();
                    refreshOperateView();
                }
                break;
            }
            // loading operate data failed
            case 30002: {
                Result result = (Result) msg.obj;
                ToastUtil5.showToast(activity, result.error);
                break;
            }
            // dp changed
            case 30003: {
                view.showDpChanged();
            }
            default:
                break;
        }

        // The base handler still receives every message, including those handled above.
        return super.handleMessage(msg);
    }


    public void initData() {

        // A serialized wrapper in the intent means the caller already holds the operation, so
        // nothing needs loading.
        operateWrapper = (ActionBeanWrapper) activity.getIntent().getSerializableExtra("extra_operate_data");
        percentMode = activity.getIntent().getBooleanExtra("extra_operate_percent", false);
        percentDisplayAlt = activity.getIntent().getBooleanExtra("extra_operate_percent_1", false);
        secondToHour = activity.getIntent().getBooleanExtra("extra_operate_second_to_hour", false);
        secondToHourAlt = activity.getIntent().getBooleanExtra("extra_operate_second_to_hour_1", false);
        sceneId = activity.getIntent().getStringExtra("extra_scene_id");
        // Without one, the screen edits a scene task that arrives as JSON, and the wrapper is
        // loaded asynchronously and arrives as message 30001.
        if (operateWrapper == null) {
            taskMode = true;
            deviceId = activity.getIntent().getStringExtra("devId");
            taskGroupId = activity.getIntent().getStringExtra("extra_task_goup_id");
            String sceneTaskDate = activity.getIntent().getStringExtra("extra_task_data");
            tempId = activity.getIntent().getIntExtra("extra_task_temp_id", -1);
            sceneTask = JSON.parseObject(sceneTaskDate, SceneTask.class);
            // A missing or empty group id selects the device path; otherwise the task is loaded
            // for the group.
            if (TextUtils.isEmpty(taskGroupId)) {
                model.loadDeviceTask(deviceId, sceneTask);
            } else {
                model.loadGroupTask(taskGroupId, sceneTask);
            }
        } else {
            taskMode = false;
            operateWrapper.getChooseKey();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public boolean isTaskMode() {
        return taskMode;
    }

    public boolean isNumPickerShown() {
        return numPickerShown;
    }

    public String getUnit() {
        return unit;
    }

    public boolean isPercentMode() {
        return percentMode;
    }

    public boolean isPercentDisplayAlt() {
        return percentDisplayAlt;
    }

    public boolean isSecondToHour() {
        return secondToHour;
    }

    /**
     * Value-type operations get a number picker; every other type, including a null type, gets a
     * choice list with the finish menu hidden.
     */
    public void refreshOperateView() {
        if (operateWrapper.getType() != null && operateWrapper.getType().equals("value")) {
            initNumPicker();
        } else {
            hideFinishMenu();
            buildChooseList();
        }
        if (operateWrapper instanceof ConditionBeanWrapper) {
            //如果是湿度依赖的条件
            if (TextUtils.equals("humidity", ((ConditionBeanWrapper) operateWrapper).getEntitySubId())) {
                view.showHumidityTip();
            }
        }
        view.setBarTitle(operateWrapper.getName());
    }

    /**
     * When nothing is chosen yet, the schema minimum is stored as the choice, so the picker opens
     * at the minimum.
     */
    public void initNumPicker() {
        numPickerShown = true;
        ValueSchemaBean valueSchemaType = operateWrapper.getValueSceheamData();
        if (operateWrapper.getChooseKey() == null) {
            operateWrapper.setChooseKey(valueSchemaType.getMin());
        }
        // The choice is parsed from its string form, so an Integer or a numeric String both work;
        // a form such as "1.5" would throw NumberFormatException.
        int defaultValue = Integer.parseInt(String.valueOf(operateWrapper.getChooseKey()));
        view.showNumPicker(valueSchemaType.getMax(), valueSchemaType.getMin(), valueSchemaType.getStep(), valueSchemaType.getScale());
        view.setNumPikerDefaultValue(defaultValue);
        // Kept for getUnit.
        unit = valueSchemaType.getUnit();
    }

    public void hideFinishMenu() {
        view.hideFinishMenu();
    }

    /**
     * Builds one row per range value and pairs it with the key at the same index, so getRangeKeys
     * needs at least as many entries as getRangeValues. A condition whose extra info has calType
     * "duration" also gets one virtual row per value, titled with the duration label. These rows
     * are appended after all plain rows. Example: values [on, off] give rows on, off, on:duration,
     * off:duration.
     */
    public void buildChooseList() {
        List<String> choosers = operateWrapper.getRangeValues();
        List<Object> choosersKeys = operateWrapper.getRangeKeys();
        List<OperateBean> durationOperateBeans = null;
        List<OperateBean> operateBeans = new ArrayList<>();
        ConditionExtraInfoBean extraInfo = null;
        int entityType = -1;
        if (operateWrapper instanceof ConditionBeanWrapper) {
            extraInfo = ((ConditionBeanWrapper) operateWrapper).getExtraInfo();
            if (extraInfo != null && TextUtils.equals(extraInfo.getCalType(), "duration")) {
                durationOperateBeans = new ArrayList<>();
            }
            // entityType stays -1 unless sceneCondition has been set, so without it no duration
            // row can be marked chosen below.
            if (sceneCondition != null) {
                entityType = sceneCondition.getEntityType();
            }
        }

        int size = choosers.size();
        for (int i = 0; i < size; i++) {
            OperateBean operateBean = new OperateBean();
            OperateBean durationOperateBean = new OperateBean();
            durationOperateBean.setVirtualOperate(true);

            operateBean.setTitle(choosers.get(i));
            durationOperateBean.setTitle(choosers.get(i) + ":" + activity.getString(R.string.ty_scene_dp_duration));

            Object chooserKey = choosersKeys.get(i);
            operateBean.setKey(chooserKey);
            durationOperateBean.setKey(chooserKey);
            // Keys are compared by string form, so an Integer 1 matches the String "1".
            if (String.valueOf(operateWrapper.getChooseKey()).equals(String.valueOf(chooserKey))) {
                // entity type 13: condition that has to hold for a duration
                if (extraInfo != null && 13 == entityType) {
                    durationOperateBean.setChoose(true);
                    operateBean.setChoose(false);
                    // The stored time window in seconds is formatted as the duration row's value,
                    // while the plain row for the same key stays unchosen.
                    long seconds = extraInfo.getTimeWindow();
                    durationOperateBean.setVirtualValue(TimeUtil.formatSeconds(activity, (int) seconds));

                } else {
                    operateBean.setChoose(true);
                    durationOperateBean.setChoose(false);
                }

                if (operateWrapper instanceof ConditionBeanWrapper) {
                    // entity type 16: sunrise/sunset timer
                    if (((ConditionBeanWrapper) operateWrapper).getEntityType() == 16) {
                        // For sunrise/sunset the choose key is cast to String, so it must be one
                        // here.
                        String subTitle = SceneConditionManager.getInstance().getSunTimeText(activity, (String) operateWrapper.getChooseKey(), ((ConditionBeanWrapper) operateWrapper).getMinutes());
                        operateBean.setSubTitle(subTitle);
                    }
                }

            } else {
                operateBean.setChoose(false);
                durationOperateBean.setChoose(false);
            }
            operateBeans.add(operateBean);
            if (durationOperateBeans != null) {
                durationOperateBeans.add(durationOperateBean);
            }
        }
        // Duration rows go after the plain rows so both groups keep the range order.
        if (durationOperateBeans != null) {
            operateBeans.addAll(durationOperateBeans);
        }
        view.showChooseList(operateBeans);
    }

    public void onReserved() {

    }

    /**
     * Clicking the item that is already chosen clears the choice to null; any other item replaces
     * it. Example: choice "1", click "1" gives null, click "0" gives "0". In task mode a null
     * choice makes submitDeviceTask return without saving, while outside task mode the wrapper is
     * posted either way. The activity closes in both cases.
     */
    public void onChooseItemClick(OperateBean operateBean) {

        if (!actionSubmitted) {
            actionSubmitted = true;

            Object chooseKey = view.getChoose(numPickerShown);
            if (chooseKey != null && operateWrapper.getChooseKey() != null && TextUtils.equals(String.valueOf(chooseKey), String.valueOf(operateWrapper.getChooseKey()))) {
                operateWrapper.setChooseKey(null);
            } else {
                operateWrapper.setChooseKey(chooseKey);
            }

            if (taskMode) {
                submitDeviceTask();
            } else {
                // Outside task mode the wrapper must be a FunctionListBeanWrapper for this cast.
                EventPoster2.postFunctionListEvent((FunctionListBeanWrapper) operateWrapper);
            }
            view.finishActivity();
        }
    }

    /**
     * Returning false sends onConfirmClick to submitDeviceTask in task mode and to the
     * function-list event otherwise.
     */
    public boolean needsLocationPermission() {
        return false;
    }

    public boolean checkLocationPermission() {
        // Asks for coarse location with request code 1 and the location rationale string,
        // returning the utility's result.
        return CheckPermissionUtils.requestPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION, 1, activity.getString(R.string.location_permission));
    }

    public void openLocationSetting() {
        // Opens the map location setting route with the family-location flag set in the bundle.
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_family_location", true);
        UrlRouter.startRoute(UrlRouter.buildRoute(activity, "map_location_setting", bundle, 10002));
    }

    /**
     * Unlike an item click, confirm stores the view's choice as it is, with no toggling back to
     * null.
     */
    public void onConfirmClick() {
        if (!actionSubmitted) {
            actionSubmitted = true;

            Object chooseKey = view.getChoose(numPickerShown);
            operateWrapper.setChooseKey(chooseKey);
            if (taskMode) {
                if (needsLocationPermission()) {
                    ConditionBeanWrapper conditionBeanWrapper = (ConditionBeanWrapper) operateWrapper;
                    // Entity types 3 and 16 go through the timer path; every other condition type
                    // uses the device dp path.
                    if (conditionBeanWrapper.getEntityType() == 3 || conditionBeanWrapper.getEntityType() == 16) {
                        submitTimerConditionTask();
                    } else {
                        submitConditionTask();
                    }
                } else {
                    submitDeviceTask();
                }

            } else {
                if (needsLocationPermission()) {
                    EventPoster.postActionEvent(operateWrapper);
                } else {
                    EventPoster2.postFunctionListEvent((FunctionListBeanWrapper) operateWrapper);
                }
            }
            view.finishActivity();
        }

    }

    /**
     * Fills title, subtitle, icon and offline status from the device cached by the light SDK. If
     * no device is cached for deviceId, an empty bean is returned rather than null. Mesh devices
     * use a separate online check and show a gateway message; other devices show the offline text.
     * Online devices keep no status.
     */
    public SceneDeviceTaskBean buildDeviceTaskBean(String action) {
        SceneDeviceTaskBean taskBean = new SceneDeviceTaskBean();
        DeviceBean deviceBean = TuyaLightSdk.getDataInstance().getDeviceBean(deviceId);
        if (deviceBean != null) {
            taskBean.setDevId(deviceId);
            taskBean.setTitle(deviceBean.getName());
            taskBean.setSubTitle(action);
            taskBean.setIconUrl(deviceBean.getIconUrl());
            if (deviceBean.isBleMesh()) {
                if (!DeviceOnlineUtils.isDeviceOnline(deviceBean))
                    taskBean.setStatus(activity.getString(R.string.ty_mesh_ble_not_cnnct_gw));
            } else {
                if (!deviceBean.getIsOnline()) {
                    taskBean.setStatus(activity.getString(com.syteno.stencil.R.string.ty_smart_scene_device_offline));
                }
            }
        }
        return taskBean;
    }

    /**
     * Turns the chosen value into dp properties, display text, display map and extra info, writes
     * them into sceneTask, caches the task under sceneId and tempId, and posts tempId. A null
     * choice or an empty dp map returns before anything is cached or posted.
     */
    public void submitDeviceTask() {
        Map<String, Object> dps = new HashMap<>();
        Map actionDisplay = new HashMap<>();
        String actionDisplayStr = "";
        // The task's existing extra properties are added to in place; a fresh map is used only
        // when the task has none.
        Map<String, Object> extraInfo = sceneTask.getExtraProperty();
        if (extraInfo == null) {
            extraInfo = new HashMap<>();
        }
        Object chooseKey = operateWrapper.getChooseKey();
        if (chooseKey != null) {
            dps = ConditionBeanConverter.buildExecutorProperty(operateWrapper, chooseKey);
            actionDisplayStr = ConditionBeanConverter.buildDisplayName(activity, operateWrapper, percentMode, percentDisplayAlt, secondToHour);
            // buildActionDisplay also gets secondToHourAlt, which buildDisplayName does not, so
            // the display map can hold both forms of the value.
            actionDisplay = ConditionBeanConverter.buildActionDisplay(activity, operateWrapper, percentMode, percentDisplayAlt, secondToHour, secondToHourAlt);//需要显示两份数值
            ConditionBeanConverter.storeExtraProperty(operateWrapper, percentMode, percentDisplayAlt, secondToHour, secondToHourAlt, extraInfo);
        }
        if (dps.isEmpty()) {
            return;
        }
        SceneDeviceTaskWapperBean deviceTaskWapperBean = new SceneDeviceTaskWapperBean();
        deviceTaskWapperBean.setDeviceTaskBean(buildDeviceTaskBean(actionDisplayStr));

        // For group dp issues the task's entity id is parsed as a long group id, so a non-numeric
        // id throws NumberFormatException. A non-empty group name or icon replaces the device's.
        if (TextUtils.equals(sceneTask.getActionExecutor(), "deviceGroupDpIssue")) {
            String entityId = sceneTask.getEntityId();
            GroupBean group = TuyaLightSdk.getDataInstance().getGroupBean(Long.parseLong(entityId));
            if (group != null && !TextUtils.isEmpty(group.getName()))
                deviceTaskWapperBean.getDeviceTaskBean().setTitle(group.getName());
            if (group != null && !TextUtils.isEmpty(group.getIconUrl()))
                deviceTaskWapperBean.getDeviceTaskBean().setIconUrl(group.getIconUrl());
        }

        deviceTaskWapperBean.setTempId(tempId);

        sceneTask.setExtraProperty(extraInfo);
        sceneTask.setExecutorProperty(dps);
        sceneTask.setActionDisplayNew(actionDisplay);

        deviceTaskWapperBean.setTask(sceneTask);
        // The task is cached under tempId before the position event is posted, so listeners of
        // that event can find it.
        SceneCacheManager.getInstance().saveTask(sceneId, sceneTask, tempId);
        EventPoster2.postPositionEvent(tempId);
    }

    /**
     * Sunrise/sunset conditions (type 16) get one expression map holding the city id, the choose
     * key mapped to the minutes offset, and the type. They also get the fixed id
     * "sunsetriseTimer". Example: key "sunrise" with 30 minutes gives {cityId: id, sunrise: 30,
     * type: sunrise}. Other conditions take their ids from the wrapper and their expression from
     * the converter with the "$" prefix, and become type 3.
     */
    public void submitTimerConditionTask() {
        ConditionBeanWrapper conditionBeanWrapper = (ConditionBeanWrapper) operateWrapper;
        ConditionExtraInfoBean extraInfoBean = new ConditionExtraInfoBean();
        List<Object> exprs = new ArrayList<>();
        Object chooseKey = operateWrapper.getChooseKey();
        String entitySubId = null;
        String entityId = "";
        int entityType = 3;
        boolean intercept = false;
        String exprDisplay = "";
        String iconUrl = "";
        String entityName = null;
        if (chooseKey != null) {
            if (16 == conditionBeanWrapper.getEntityType()) {
                //天文时间
                Map<String, Object> map = new HashMap<>();
                map.put("cityId", conditionBeanWrapper.getEntityId());
                map.put(chooseKey + "", conditionBeanWrapper.getMinutes());
                map.put("type", chooseKey);
                exprs.add(map);
                exprDisplay = activity.getString(R.string.scene_sunsetrise) + ":" + conditionBeanWrapper.getShowValue();
                entitySubId = "sunsetriseTimer";
                entityId = "sunsetriseTimer";
                entityType = 16;
            } else {
                entitySubId = conditionBeanWrapper.getEntitySubId();
                entityId = conditionBeanWrapper.getEntityId();
                extraInfoBean = ConditionBeanConverter.buildExtraInfo(conditionBeanWrapper, percentMode, percentDisplayAlt, chooseKey, entitySubId);
                entityType = 3;
                exprDisplay = conditionBeanWrapper.getName() + ":" + ConditionBeanConverter.buildValueText(conditionBeanWrapper, percentMode, percentDisplayAlt);
                exprs = ConditionBeanConverter.buildExpr((ConditionBeanWrapper) operateWrapper, chooseKey, "$", entitySubId);
            }
            entityName = conditionBeanWrapper.getEntityName();
            iconUrl = conditionBeanWrapper.getIconUrl();

        } else {
            // A null choice stops here, so nothing is cached or posted.
            intercept = true;
        }

        if (intercept)
            return;

        // Fields are copied only when sceneCondition is set, but putCondition runs either way with
        // whatever it holds.
        if (sceneCondition != null) {
            sceneCondition.setEntityId(entityId);
            sceneCondition.setExpr(exprs);
            sceneCondition.setEntityName(entityName);
            sceneCondition.setEntitySubIds(entitySubId);
            sceneCondition.setEntityType(entityType);
            sceneCondition.setExtraInfo(extraInfoBean);
            sceneCondition.setExprDisplay(exprDisplay);
            sceneCondition.setIconUrl(iconUrl);
        }
        SceneCacheManager.getInstance().putCondition(sceneId, sceneCondition, tempId);
        // The condition is cached under tempId before the index event is posted.
        EventPoster2.postIndexEvent(tempId);
    }

    /**
     * Builds a device dp condition: the dp id becomes the sub id, and the expression is built with
     * the "$dp" prefix. The device id becomes the entity id. A null choice returns early without
     * caching anything.
     */
    public void submitConditionTask() {
        ConditionBeanWrapper conditionBeanWrapper = (ConditionBeanWrapper) operateWrapper;
        ConditionExtraInfoBean extraInfoBean = new ConditionExtraInfoBean();
        List<Object> exprs = new ArrayList<>();
        Object chooseKey = operateWrapper.getChooseKey();
        String entitySubId = null;
        int entityType = 1;
        boolean intercept = false;
        String exprDisplay = "";
        String iconUrl = "";
        if (chooseKey != null) {
            entitySubId = String.valueOf(conditionBeanWrapper.getDpId());
            extraInfoBean = ConditionBeanConverter.buildExtraInfo(conditionBeanWrapper, percentMode, percentDisplayAlt, chooseKey, entitySubId);
            // Raw dp values show only the function name, with no value text after it.
            if (TextUtils.equals(conditionBeanWrapper.getType(), "raw")) {
                exprDisplay = conditionBeanWrapper.getName();
            } else {
                exprDisplay = conditionBeanWrapper.getName() + ":" + ConditionBeanConverter.buildValueText(conditionBeanWrapper, percentMode, percentDisplayAlt);
            }
            exprs = ConditionBeanConverter.buildExpr((ConditionBeanWrapper) operateWrapper, chooseKey, "$dp", entitySubId);
            iconUrl = conditionBeanWrapper.getIconUrl();
        } else {
            intercept = true;
        }

        if (intercept)
            return;

        if (sceneCondition != null) {
            sceneCondition.setIconUrl(iconUrl);
            sceneCondition.setEntityId(deviceId);
            sceneCondition.setExpr(exprs);
            sceneCondition.setEntitySubIds(entitySubId);
            // The wrapper's entity type wins unless it is 0, in which case 1 is used.
            sceneCondition.setEntityType(conditionBeanWrapper.getEntityType() != 0 ? conditionBeanWrapper.getEntityType() : entityType);
            if (extraInfoBean != null)
                sceneCondition.setExtraInfo(extraInfoBean);
            sceneCondition.setExprDisplay(exprDisplay);
        }

        // Cached under tempId, then the index event tells listeners which condition changed.
        SceneCacheManager.getInstance().putCondition(sceneId, sceneCondition, tempId);
        EventPoster2.postIndexEvent(tempId);

    }

}
