/*
 * Backs a screen that edits a scene condition on a device data point, either as a countdown
 * comparison or as a duration rule. loadIntentData reads the wrapper, any existing condition and
 * the mode from the intent. It then shows a picker directly or asks OperateListModel to load the
 * wrapper, which returns as message 40001 and leads to showPicker. saveCondition builds or updates
 * the SceneCondition with its expression and display text, stores it in SceneCacheManager under
 * sceneId and tempId, posts refresh events and finishes the activity. It relies on wrapper and
 * condType already being set by loadIntentData.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.action.model.IOperateListModel;
import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;
import com.tuya.smart.scene.condition.view.IChooseTimeView;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class TimeConditionPresenter extends BasePresenter {

    public IOperateListModel operateListModel;
    public ConditionBeanWrapper wrapper;
    public IChooseTimeView view;
    public Activity activity;
    public String condType;
    /**
     * Read from the intent in showPicker; true selects the hours-minutes-seconds picker instead of
     * hours-minutes.
     */
    public boolean secondToHour = false;
    public SceneCondition condition;
    /**
     * -1 when the intent carries no template id.
     */
    public int tempId;
    public String sceneId;
    /**
     * Only filled in countdown mode when no wrapper came with the intent; it is what the model
     * loads from.
     */
    public SceneCondition originalCondition;
    public String devId;

    public TimeConditionPresenter(Activity activity, IChooseTimeView view) {
        this.activity = activity;
        this.view = view;
        operateListModel = new OperateListModel(activity, mHandler);
    }

    /**
     * choose is the picked value. Countdown mode stores it as the wrapper's key, while duration
     * mode stores it as the time window and formats it as seconds.
     */
    public void saveCondition(long choose) {
        // A new condition is built only when the intent brought none; the entity name prefers the
        // SDK's device name over the wrapper's name.
        if (condition == null) {
            condition = new SceneCondition();
            condition.setEntityId(wrapper.getEntityId());
            String devId = wrapper.getEntityId();
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            if (deviceBean != null) {
                condition.setEntityName(deviceBean.getName());
            } else {
                condition.setEntityName(wrapper.getEntityName());
            }

            condition.setCondType(wrapper.getCondType());
            condition.setEntitySubIds(String.valueOf(wrapper.getDpId()));
        }

        List<Object> expr = new ArrayList<>();
        ConditionExtraInfoBean conditionExtraInfoBean = new ConditionExtraInfoBean();
        if(TextUtils.equals(condType, "countdown")) {
            int choosedOperatorIndex = view.getChooseOperator();
            // A negative operator index aborts the save, so nothing is cached and the activity
            // stays open.
            if (choosedOperatorIndex < 0) {
                return;
            }
            // The operator is only applied when the wrapper has a non-empty operator list.
            if (wrapper.getOperators() != null && wrapper.getOperators().size() > 0) {
                wrapper.setChoosedOperator(wrapper.getOperators().get(choosedOperatorIndex));
            }
            wrapper.setChooseKey(choose);
            condition.setEntityType(1);

            ConditionExtraInfoBean conditionExtraInfo = wrapper.getExtraInfo();
            // The temperature unit defaults to the app setting and is replaced by the wrapper's
            // unit when that unit is non-empty; the city name is copied the same way.
            conditionExtraInfoBean.setTempUnit(TempUnitUtils.getTempUnitName());
            if (conditionExtraInfo != null) {
                if (!TextUtils.isEmpty(conditionExtraInfo.getTempUnit())) {
                    conditionExtraInfoBean.setTempUnit(conditionExtraInfo.getTempUnit());
                }
                if (!TextUtils.isEmpty(conditionExtraInfo.getCityName())) {
                    conditionExtraInfoBean.setCityName(conditionExtraInfo.getCityName());
                }
            }
            condition.setExtraInfo(conditionExtraInfoBean);
            buildCountdownExpr(expr);
            condition.setExpr(expr);
            // The display text is the wrapper's name, a colon, then buildDisplayText, for example
            // "Timer:" followed by the operator text and the formatted seconds.
            String personStr = wrapper.getName() + ":" + buildDisplayText(wrapper);
            condition.setExprDisplay(personStr);
        }else {
            condition.setEntityType(13);
            conditionExtraInfoBean.setCalType("duration");
            conditionExtraInfoBean.setTimeWindow(choose);
            condition.setExtraInfo(conditionExtraInfoBean);
            buildDurationExpr(expr);
            condition.setExpr(expr);
            // Shows the quoted range value, the localized duration label and choose formatted as
            // seconds; choose is cast to int first.
            String personStr = "\""+wrapper.getChooseRangeValue()+"\""+activity.getString(R.string.ty_scene_dp_duration)+": "+ TimeUtil.formatSeconds(activity,(int)choose);
            condition.setExprDisplay(personStr);
        }


        // The condition is cached before the events are posted, so listeners refreshing on those
        // events can read it.
        SceneCacheManager.getInstance().putCondition(sceneId, condition, tempId);

        EventPoster2.postIndexEvent(-1);
        EventPoster2.postRefreshEvent();
        activity.finish();
    }

    /**
     * For dp 5 with key 60 this appends [[["$dp5","==",60],"condCalculate","$calObj"],"==",true].
     */
    public final void buildDurationExpr(List<Object> expr) {

        List<Object> list1 = new ArrayList<>();
        String key = "$dp" + wrapper.getDpId();

        list1.add(key);
        list1.add("==");
        list1.add(wrapper.getChooseKey());

        List<Object> list2 = new ArrayList<>();
        list2.add(list1);
        list2.add("condCalculate");
        list2.add("$calObj");
        
        List<Object> list3 = new ArrayList<>();
        list3.add(list2);
        list3.add("==");
        list3.add(true);
        
        expr.add(list3);
    }

    /**
     * For dp 5, operator "<" and key 300 this appends ["$dp5","<",300].
     */
    public final void buildCountdownExpr(List<Object> expr) {
        List<Object> exprItem = new ArrayList<>();

        String key = "$dp" + wrapper.getDpId();

        exprItem.add(key);
        exprItem.add(wrapper.getChoosedOperator());
        exprItem.add(wrapper.getChooseKey());
        expr.add(exprItem);
    }

    public void showPicker() {
        view.showTitle(wrapper.getName());
        String choosedOp = wrapper.getChoosedOperator();
        List<String> operators = wrapper.getOperators();
        view.showOperators(choosedOp, operators);
        secondToHour = activity.getIntent().getBooleanExtra("extra_operate_second_to_hour", false);
        // The maximum comes from the value schema. The start value is the schema minimum when no
        // key is chosen; otherwise it is the key's string form, which must parse as an int.
        long maxSeconds = wrapper.getValueSceheamData().getMax();
        long timeWindow = (wrapper.getChooseKey() == null) ? wrapper.getValueSceheamData().getMin()
                : Integer.parseInt(String.valueOf(wrapper.getChooseKey()));
        if (secondToHour) {
            view.showHMSNumberPicker(maxSeconds, timeWindow);
        } else {
            view.showHMNumberPicker(maxSeconds, timeWindow);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // The wrapper loaded by OperateListModel replaces the current one and the picker is
            // shown.
            case 40001:
                Result result1 = (Result) msg.obj;
                wrapper = (ConditionBeanWrapper) result1.getObj();
                showPicker();
                break;
            case 40002:
                Result result = (Result) msg.obj;
                // The toast appears only when the result carries error text.
                if (result != null && !TextUtils.isEmpty(result.getError())) {
                    view.showToast(result.getError());
                }
                break;
        }
        return super.handleMessage(msg);
    }

    public void loadIntentData() {
        // May be null when the intent has no wrapper; countdown mode checks this below.
        wrapper = JSON.parseObject(activity.getIntent().getStringExtra("conditionWraper"), ConditionBeanWrapper.class);

        if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("extra_task_data"))) {
            condition = JSON.parseObject(activity.getIntent().getStringExtra("extra_task_data"), SceneCondition.class);
        }

        condType = activity.getIntent().getStringExtra("condType");
        tempId = activity.getIntent().getIntExtra("extra_condition_temp_id", -1);
        sceneId = activity.getIntent().getStringExtra("extra_scene_id");

        if (TextUtils.equals(condType, "duration")) {
            String intentTitle = activity.getIntent().getStringExtra("title");
            view.showTitle(intentTitle);

            long max = activity.getIntent().getLongExtra("maxSeconds", 0);
            long timeWindow = activity.getIntent().getLongExtra("timeWindow", 0);
            // Under an hour, minutes and seconds are enough. For example, max 1800 picks the
            // minutes-seconds picker and 7200 picks hours-minutes-seconds.
            if (max < 3600) {
                view.showMSNumberPicker(max, timeWindow);
            } else {
                view.showHMSNumberPicker(max, timeWindow);
            }
        } else if (TextUtils.equals(condType, "countdown")) {
            if (wrapper == null) {
                originalCondition = JSON.parseObject(activity.getIntent().getStringExtra("extra_task_data"), SceneCondition.class);
                devId = activity.getIntent().getStringExtra("devId");
                // Without a devId the condition is loaded on its own; with one it is loaded for
                // that device.
                if (TextUtils.isEmpty(devId)) {
                    operateListModel.loadCondition(originalCondition);
                } else {
                    operateListModel.loadConditionForDevice(originalCondition, devId);
                }
            } else {
                showPicker();
            }
        }
    }

    /**
     * The operator text is added only when an operator is chosen; the range value must parse as an
     * int number of seconds, and the formatted time follows the operator.
     */
    public final String buildDisplayText(ConditionBeanWrapper dpWrapper) {
        StringBuilder operateStr = new StringBuilder();
        String operator = dpWrapper.getChoosedOperator();
        if (!TextUtils.isEmpty(operator)) {
            operateStr.append(LightSceneHelper.getOperatorText(operator));
        }
        String keyStr = dpWrapper.getChooseRangeValue();
        operateStr.append(TimeUtil.formatSeconds(activity,Integer.parseInt(keyStr)));

        return operateStr.toString();
    }

}
