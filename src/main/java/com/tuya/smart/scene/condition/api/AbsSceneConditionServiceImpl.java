package com.tuya.smart.scene.condition.api;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.scene.action.activity.DeviceChooseActivity;
import com.tuya.smart.scene.condition.activity.ChooseTimeActivity;
import com.tuya.smart.scene.condition.activity.ConditionListActivity;
import com.tuya.smart.scene.condition.activity.ConditionOperateListActivity;
import com.tuya.smart.scene.condition.activity.ConditionValueOperatorActivity;
import com.tuya.smart.scene.condition.activity.DoorRecognitionActivity;
import com.tuya.smart.scene.condition.activity.GeofenceSelectActivity;
import com.tuya.smart.scene.condition.activity.PlaceChooseActivity;
import com.tuya.smart.scene.condition.activity.RepeatDayActivity;

/**
 * The condition service of the scene editor: opens the condition pages with the extras their
 * presenters read (scene id, the condition as JSON, its position as "extra_condition_temp_id",
 * the device as "devId"). No page reads another scene as a condition: openSceneCondition opens
 * nothing.
 */
public class AbsSceneConditionServiceImpl extends AbsSceneConditionService {

    /**
     * The condition kinds of the home, or for a door-lock recognition (type 11) the home's locks, a
     * lock then opening its members; the third argument is the edited scene's id.
     */
    @Override
    public void bdpdqbp(Activity activity, int conditionType, String sceneId, int entityType, String entitySubId) {
        Intent intent = new Intent(activity, conditionType == 11 ? DeviceChooseActivity.class : ConditionListActivity.class);
        intent.putExtra("extra_scene_id", sceneId);
        if (conditionType == 11) {
            intent.putExtra("type", 11).putExtra("entitySubId", entitySubId);
        }
        activity.startActivity(intent);
    }

    @Override
    public void chooseCity(Activity activity) {
        activity.startActivity(new Intent(activity, PlaceChooseActivity.class));
    }

    /** The repeat days answer as "extra_choose_day" under request 1001. */
    @Override
    public void chooseRepeatDays(Activity activity, String repeatDays, int requestType) {
        Intent intent = new Intent(activity, RepeatDayActivity.class);
        intent.putExtra("extra_choose_day", repeatDays);
        intent.putExtra("extra_type_effective_period", requestType);
        activity.startActivityForResult(intent, 1001);
    }

    /** The data points of the device as conditions (the condition list with the device). */
    @Override
    public void openCondition(Activity activity, String devId, String sceneId) {
        activity.startActivity(new Intent(activity, ConditionListActivity.class)
                .putExtra("devId", devId).putExtra("extra_scene_id", sceneId));
    }

    @Override
    public void openSceneCondition(Activity activity, String conditionSceneId, String sceneId) {
    }

    /** A new door-lock recognition condition of the lock devId (its members). */
    @Override
    public void openConditionForDevice(Activity activity, String devId, String propertyId, String sceneId) {
        activity.startActivity(new Intent(activity, DoorRecognitionActivity.class).putExtra("devId", devId)
                .putExtra("entitySubId", propertyId).putExtra("extra_scene_id", sceneId));
    }

    /** A weather choice or a sunrise/sunset condition. */
    @Override
    public void editCondition(Activity activity, int position, String sceneId, String conditionJson, boolean edit) {
        activity.startActivity(edit(activity, ConditionOperateListActivity.class, position, sceneId)
                .putExtra("extra_task_data", conditionJson));
    }

    /** A weather number (temperature, humidity, ...). */
    @Override
    public void editConditionWithIntExpr(Activity activity, int position, String sceneId, String conditionJson, boolean edit) {
        activity.startActivity(edit(activity, ConditionValueOperatorActivity.class, position, sceneId)
                .putExtra("extra_is_edit", edit).putExtra("extra_operate_data", conditionJson));
    }

    @Override
    public void editConditionBean(Activity activity, int position, String sceneId, SceneCondition condition) {
        activity.startActivity(edit(activity, ChooseTimeActivity.class, position, sceneId)
                .putExtra("extra_task_data", JSON.toJSONString(condition)));
    }

    /** A geofence condition. */
    @Override
    public void editConditionJson(Activity activity, int position, String sceneId, String conditionJson) {
        activity.startActivity(edit(activity, GeofenceSelectActivity.class, position, sceneId)
                .putExtra("extra_task_data", conditionJson));
    }

    /** The conditions of one device (a face recognition's): the condition list with the device. */
    @Override
    public void editEntityConditions(Activity activity, String entityId, String sceneId, String conditionsJson) {
        openCondition(activity, entityId, sceneId);
    }

    /** A door-lock recognition condition (entity type 11) of the lock entityId. */
    @Override
    public void editEntityCondition(Activity activity, String entityId, String sceneId, int position, String conditionJson) {
        activity.startActivity(edit(activity, DoorRecognitionActivity.class, position, sceneId)
                .putExtra("devId", entityId).putExtra("extra_condtion_data", conditionJson));
    }

    @Override
    public void editValueCondition(Activity activity, int position, String sceneId, String conditionJson, boolean edit, String entityId) {
        activity.startActivity(edit(activity, ConditionValueOperatorActivity.class, position, sceneId)
                .putExtra("extra_is_edit", edit).putExtra("extra_operate_data", conditionJson).putExtra("devId", entityId));
    }

    @Override
    public void editDeviceCondition(Activity activity, int position, String sceneId, String conditionJson, String entityId,
                                    boolean isMin, boolean isMax, boolean isMillisecond) {
        activity.startActivity(edit(activity, ConditionOperateListActivity.class, position, sceneId)
                .putExtra("extra_task_data", conditionJson).putExtra("devId", entityId)
                .putExtra("extra_operate_percent", isMin).putExtra("extra_operate_percent_1", isMax)
                .putExtra("extra_operate_second_to_hour", isMillisecond));
    }

    private static Intent edit(Activity activity, Class<? extends Activity> page, int position, String sceneId) {
        return new Intent(activity, page).putExtra("extra_condition_temp_id", position).putExtra("extra_scene_id", sceneId);
    }
}
