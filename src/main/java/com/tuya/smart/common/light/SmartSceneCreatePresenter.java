/*
 * Presenter for the create-scene screen. It starts with a blank current scene and loads available
 * conditions through ConditionModel; the handler reply tells it whether face detection and door
 * recognition conditions exist. The open methods check the interactor's scene and manual-scene
 * limits and show a limit view when one is exceeded. Otherwise they cache the scene in
 * SceneCacheManager and launch the edit, recommend or condition pages, passing those two flags as
 * extras. Event bus callbacks refresh the condition view, finish the activity or show a toast.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.event.DeleteRecommandEvent;
import com.tuya.smart.scene.base.event.SceneConditionRefreshEvent;
import com.tuya.smart.scene.base.event.ScenePageCloseEvent;
import com.tuya.smart.scene.base.event.SceneTaskRefreshEvent;
import com.tuya.smart.scene.edit.api.SceneEditService;
import com.tuya.smart.scene.main.activity.RecommandActivity;
import com.tuya.smart.scene.main.interactor.SmartCreatInteractor;
import com.tuya.smart.scene.main.view.ISmartCreateView;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.ArrayList;
import java.util.List;

public class SmartSceneCreatePresenter extends BasePresenter implements SceneTaskRefreshEvent, SceneConditionRefreshEvent, ScenePageCloseEvent, DeleteRecommandEvent {
    public ISmartCreateView view;

    public final SmartCreatInteractor interactor;
    public ConditionModel taskManager;
    public Activity activity;

    public boolean mHaveFaceDetect;
    public boolean mHaveDoorReconition;
    public ConditionBeanWrapper doorConditionBean;

    /**
     * The current scene is reset first, replacing any scene left in the cache. The final
     * interactor is assigned last, so it is still null while loadConditions runs.
     */
    public SmartSceneCreatePresenter(Activity activity, ISmartCreateView view) {
        this.activity = activity;
        this.view = view;
        SceneCacheManager.getInstance().setCurrentScene(new SmartSceneBean());
        taskManager = new ConditionModel(activity, mHandler);
        TuyaSdk.getEventBus().register(this);
        taskManager.loadConditions();
        SceneLimitRepository replace = new SceneLimitRepository(activity, mHandler);
        interactor = new SceneLoader(replace);
    }

    public void openSceneEdit(SmartSceneBean mCurSmartSceneBean) {
        if (mCurSmartSceneBean == null) {
            return;
        }
        // 没有条件时添加手动条件（类型 99）
        if (mCurSmartSceneBean.getConditions() == null || mCurSmartSceneBean.getConditions().isEmpty()) {
            List<SceneCondition> conditions = new ArrayList<>();
            SceneCondition sceneCondition = new SceneCondition();
            sceneCondition.setEntityType(99);
            conditions.add(sceneCondition);
            mCurSmartSceneBean.setConditions(conditions);
        }
        // Each condition checks one limit: type 99 checks the manual limit, and any other type
        // checks the scene limit. The first exceeded limit shows its view and returns before the
        // scene is cached. For example, the default single type-99 condition consults only
        // isManualSceneLimitExceeded.
        for (SceneCondition sceneCondition : mCurSmartSceneBean.getConditions()) {
            if (sceneCondition.getEntityType() == 99) {
                if (interactor.isManualSceneLimitExceeded()) {
                    view.showExceedManualNumLimitView();
                    return;
                }
            } else {
                if (interactor.isSceneLimitExceeded()) {
                    view.showExceedSceneNumLimitView();
                    return;
                }
            }
        }
        Intent intent = new Intent();
        intent.putExtra("extra_isSmartCreate", true);
        intent.putExtra("extra_exist_faceDetect", mHaveFaceDetect);
        intent.putExtra("extra_exist_doorreconition", mHaveDoorReconition);
        // The scene becomes the cached current scene only after passing the limit checks; if no
        // SceneEditService is registered, nothing opens.
        SceneCacheManager.getInstance().setCurrentScene(mCurSmartSceneBean);
        SceneEditService mSmartService = (SceneEditService) ServiceLocator.getInstance().getService(SceneEditService.class.getName());
        if (mSmartService != null)
            mSmartService.startSceneEdit(activity, intent, 0);
    }


    @Override
    public boolean handleMessage(Message msg) {
        // The reply's object must be a list of ConditionBeanWrapper. The flags are only ever set
        // to true here, and when several type-11 wrappers arrive, the last one is kept as
        // doorConditionBean.
        if (msg.what == 5001) {
            Result result = (Result) msg.obj;
            for (ConditionBeanWrapper wrapper : (List<ConditionBeanWrapper>) result.getObj()) {
                if (wrapper.getEntityType() == 9) {
                    mHaveFaceDetect = true;
                }
                if (wrapper.getEntityType() == 11) {
                    mHaveDoorReconition = true;
                    doorConditionBean = wrapper;
                }
            }
            view.showFaceDetectAndDoorReconition(mHaveFaceDetect, mHaveDoorReconition);
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        TuyaSdk.getEventBus().unregister(this);
        taskManager.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onEvent(ConditionRefreshMessage conditionRefreshMessage) {
        view.showConditionView();
    }

    @Override
    public void onEventMainThread(SceneRecommendEvent event) {
        // Opens the scene editor with the current flags, without any limit check, then also asks
        // ActivityNavigator to open page 3.
        Intent intent = new Intent();
        intent.putExtra("extra_isSmartCreate", true);
        intent.putExtra("extra_exist_faceDetect", mHaveFaceDetect);
        intent.putExtra("extra_exist_doorreconition", mHaveDoorReconition);
        SceneEditService mSmartService = (SceneEditService) ServiceLocator.getInstance().getService(SceneEditService.class.getName());
        if (mSmartService != null)
            mSmartService.startSceneEdit(activity, intent, 0);
        ActivityNavigator.openPage(activity, 3);
    }

    public void openRecommend(SmartSceneBean smartSceneBean) {
        Intent intent = new Intent(activity, RecommandActivity.class);
        // A non-null scene with no conditions gets a manual type-99 condition, is marked top and
        // cached, and is sent with recommand_type 0.
        if (smartSceneBean != null && (null == smartSceneBean.getConditions() || smartSceneBean.getConditions().isEmpty())) {
            List<SceneCondition> conditions = new ArrayList<>();
            SceneCondition sceneCondition = new SceneCondition();
            sceneCondition.setEntityType(99);
            conditions.add(sceneCondition);
            smartSceneBean.setConditions(conditions);
            smartSceneBean.setTop(true);
            SceneCacheManager.getInstance().setCurrentScene(smartSceneBean);
            intent.putExtra("recommand_type", 0);
        } else if (smartSceneBean != null && smartSceneBean.getConditions() != null &&
                (smartSceneBean.getConditions().size() > 1 || smartSceneBean.getConditions().size() == 1 && smartSceneBean.getConditions().get(0).getEntityType() != 99)) {
            // The test reads size > 1 || (size == 1 && type != 99), because && binds tighter: two
            // conditions, or one that is not manual, enable the scene and give recommand_type 1. A
            // single manual condition or a null scene sets no recommand_type, but the page still
            // opens.
            smartSceneBean.setEnabled(true);
            intent.putExtra("recommand_type", 1);
        }
        intent.putExtra("recommand_data", smartSceneBean);
        ActivityNavigator.openPage(activity, intent, 3, false);
    }

    public void openConditionEditor(int entityType) {
        if (interactor.isSceneLimitExceeded()) {
            view.showExceedSceneNumLimitView();
            return;
        }
        // Only the scene limit is checked. The door recognition wrapper is passed on and is null
        // if no type-11 condition has arrived.
        SceneLauncher.getInstance().openConditionPageWithWrapper(activity, entityType, "", doorConditionBean);
    }

    public void addManualCondition() {
        if (interactor.isManualSceneLimitExceeded()) {
            view.showExceedManualNumLimitView();
            return;
        }
        SceneCondition shortCutCondition = new SceneCondition();
        shortCutCondition.setEntityType(99);
        // The type-99 condition is added to the shared SceneConditionManager with a null first
        // argument, and then the view redraws its conditions.
        SceneConditionManager.getInstance().addCondition(null, shortCutCondition);
        view.showConditionView();
    }

    @Override
    public void onEvent(ValueHolder valueHolder) {
        // Only the value 1999 finishes the activity; other values are ignored.
        if (valueHolder.getValue() == 1999) {
            activity.finish();
        }
    }

    @Override
    public void onEvent(RecommendDismissEvent syteNoSceneDismiss) {
        ToastUtil5.showToast(activity.getApplicationContext(), R.string.ty_scene_recom_not_interest_toast);
    }

    public void openConditionEditorByName(String title){
        // Opens the scene editor by title with no limit check, unlike openConditionEditor.
        SceneLauncher.getInstance().openSceneEditor(activity, title, "",true);
    }
}
