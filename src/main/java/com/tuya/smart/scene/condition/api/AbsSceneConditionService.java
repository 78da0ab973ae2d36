/*
 * Declares the abstract operations that open the scene editor's condition pages, and each one
 * starts from the Activity passed first. AbsSceneConditionServiceImpl in this document fills them
 * in with intents that carry the scene id and, for the edit methods, the condition JSON and its
 * list position.
 */
package com.tuya.smart.scene.condition.api;

import android.app.Activity;
import com.tuya.smart.common.light.BaseFragment2;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;

/**
 * Service that opens the condition pages of the scene editor (condition types, values, devices,
 * city and repeat days).
 */
public abstract class AbsSceneConditionService extends BaseFragment2 {

    /**
     * The implementation treats the third argument as the edited scene's id. For condition type 11
     * it opens a device chooser and passes entitySubId.
     */
    public abstract void bdpdqbp(Activity activity, int conditionType, String actionExecutor, int entityType, String entitySubId);

    public abstract void chooseCity(Activity activity);

    /**
     * The implementation starts the page for a result with request code 1001, so the caller's
     * onActivityResult has to look for that code.
     */
    public abstract void chooseRepeatDays(Activity activity, String repeatDays, int requestType);

    public abstract void openCondition(Activity activity, String devId, String sceneId);

    public abstract void openSceneCondition(Activity activity, String conditionSceneId, String sceneId);

    public abstract void openConditionForDevice(Activity activity, String devId, String propertyId, String sceneId);

    public abstract void editCondition(Activity activity, int position, String sceneId, String conditionJson, boolean edit);

    public abstract void editConditionWithIntExpr(Activity activity, int position, String sceneId, String conditionJson, boolean edit);

    public abstract void editConditionBean(Activity activity, int position, String sceneId, SceneCondition condition);

    public abstract void editConditionJson(Activity activity, int position, String sceneId, String conditionJson);

    public abstract void editEntityConditions(Activity activity, String entityId, String sceneId, String conditionsJson);

    public abstract void editEntityCondition(Activity activity, String entityId, String sceneId, int position, String conditionJson);

    public abstract void editValueCondition(Activity activity, int position, String sceneId, String conditionJson, boolean edit, String entityId);

    /**
     * The implementation sends isMin, isMax and isMillisecond to the operate-list page as separate
     * boolean extras.
     */
    public abstract void editDeviceCondition(Activity activity, int position, String sceneId, String conditionJson, String entityId, boolean isMin, boolean isMax, boolean isMillisecond);
}
