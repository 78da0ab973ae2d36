/*
 * Collects the edited conditions, tasks and appearance of a new smart scene into a SmartSceneBean
 * and saves it through the SmartSceneHandler model. initView validates first, reporting problems
 * as what 1107 messages on mHandler, and then checks a count limit. When isZigbeeSub is set and
 * some tasks target ZigBee sub-devices, the save is deferred. The bean is kept in smartSceneBean,
 * validation is started, and onEvent saves it once a count of 20 arrives.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.event.ZigbeeValidateEvent;
import com.tuya.smart.scene.edit.activity.SmartAddActivity;
import com.tuya.smart.scene.edit.model.IBaseSceneModel;
import com.tuya.smart.scene.edit.view.ISceneEditView;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class SmartScenePresenter extends SceneEditPresenter implements ZigbeeValidateEvent {

    public SmartSceneBean smartSceneBean;

    public SmartScenePresenter(Activity activity, ISceneEditView view) {
        super(activity, view);
    }

    @Override
    public void initFromIntent() {
        super.initFromIntent();
        // The task list view starts empty after the base class has read the intent.
        view.updateTaskList(new ArrayList<>());
    }

    @Override
    public IBaseSceneModel createSceneModel() {
        return new SmartSceneHandler(activity, mHandler);
    }

    @Override
    public void initView() {
        // Each validation failure below posts one 1107 message with its own code, from 100001 to
        // 100003, and stops; the first failing check wins.
        if (!checkSaveAvailable()) {
            return;
        }

        SmartSceneBean sceneBean = new SmartSceneBean();

        List<SceneCondition> preConditions = sceneModel.getConditionList();
        List<SceneTask> tasks = sceneModel.getTaskList();

        // 如果是新建智能场景并且没有设置条件
        boolean condition1 = activity instanceof SmartAddActivity && (preConditions == null || preConditions.size() == 0);
        // Conditions are required only when the host is SmartAddActivity; other hosts may save
        // with none.
        if (condition1) {
            Message msg = mHandler.obtainMessage(1107);
            msg.obj = new com.tuya.smart.android.mvp.bean.Result("100001", activity.getString(R.string.conditions_not_empty));
            mHandler.sendMessage(msg);
            return;
        }

        // tasks为空
        if (tasks == null || tasks.size() == 0) {
            Message msg = mHandler.obtainMessage(1107);
            msg.obj = new com.tuya.smart.android.mvp.bean.Result("100002", activity.getString(R.string.actions_not_empty));
            mHandler.sendMessage(msg);
            return;
        }

        String hintDelay = LightSceneHelper.getDelayActionHint(tasks);
        if (!TextUtils.isEmpty(hintDelay)) {
            Message msg = mHandler.obtainMessage(1107);
            msg.obj = new com.tuya.smart.android.mvp.bean.Result("100003", hintDelay);
            mHandler.sendMessage(msg);
            return;
        }

        // Pre-conditions are taken from the model's existing scene bean, not from the condition
        // list read above.
        sceneBean.setPreConditions(sceneModel.getSceneBean().getPreConditions());
        // 设置名称
        sceneBean.setName(view.getSceneName());
        // 设置条件
        sceneBean.setConditions(preConditions);

        // 设置Task
        sceneBean.setActions(tasks);

        // 设置背景
        sceneBean.setBackground(view.getBgUrl());

        sceneBean.setCoverIcon(view.getCoverIcon());

        sceneBean.setCoverColor(view.getCoverColor());

        sceneBean.setTop(view.getSwitchTop());

        // A match type of 0 is stored as 1; any other value is kept.
        sceneBean.setMatchType(sceneModel.getMatchType() == 0 ? 1 : sceneModel.getMatchType());


        // Collects the tasks whose device is a known ZigBee sub-device; tasks with a light action
        // executor are skipped before the device lookup.
        final List<SceneTask> notZigbeeActions = new ArrayList<>();
        // 键出Task中zigbee子设备
        for(SceneTask task : sceneBean.getActions()) {
            // 满足条件的执行器直接跳过校验
            if (LightSceneHelper.isLightActionExecutor(task.getActionExecutor())){
                continue;
            }
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(task.getEntityId());
            if(deviceBean != null && deviceBean.isZigBeeSubDev()) {
                notZigbeeActions.add(task);
            }
        }
        List<SceneCondition> sceneConditions = sceneBean.getConditions();
        // The limit check depends on the first condition. An entity type other than 99 checks
        // shouldShowTip(1) and shows the limit view with false. No conditions, or a first type of
        // 99, checks shouldShowTip(0) and shows it with true.
        if (sceneConditions!=null && !sceneConditions.isEmpty() && sceneConditions.get(0).getEntityType() != 99){
            if (shouldShowTip(1)) {
                view.showNumLimitView(false);
                return;
            }
        }else {
            if (shouldShowTip(0)) {
                view.showNumLimitView(true);
                return;
            }
        }

        // Only this branch defers saving; every other path saves the bean at once.
        if (isZigbeeSub) {
            if (!notZigbeeActions.isEmpty()) {
                smartSceneBean = sceneBean;
                view.showZigbeeValidateView();
                sceneModel.applyZigbeeChanges(notZigbeeActions, new ArrayList<>());
            } else {
                sceneModel.saveNewScene(sceneBean);
            }
        } else {
            sceneModel.saveNewScene(sceneBean);
        }
    }

    @Override
    public void onEvent(SceneTaskGroup sceneTaskGroup) {
        // A count of 20 saves the deferred bean, if there is one; 40 shows the validation view
        // again and passes the count to the model; other counts are ignored.
        if (sceneTaskGroup.getCount() == 20) {
            if (smartSceneBean != null) {
                sceneModel.saveNewScene(smartSceneBean);
            }
        } else if (sceneTaskGroup.getCount() == 40){
            view.showZigbeeValidateView();
            sceneModel.handleZigbeeEvent(sceneTaskGroup.getCount());
        }
    }

    @Override
    public boolean isCreateMode() {
        return ruleMode || isZigbeeSub || createAllDevices;
    }
}
