// Model of a scene action's device functions (SceneFuncListPresenter): the writable data points of the
// chosen device's schema (a group's: its first device with a schema), one FunctionListBeanWrapper each
// (a value range, empty for bool/enum, and an empty shown value unless the edited task chose one).
// Results: 1201 (the list is ready, read through getActionList), 1202 (a Result with the error).
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.syteno.stencil.bean.ActionBeanWrapper;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.action.model.IActionListModel;
import com.tuya.smart.scene.base.bean.FunctionListBeanWrapper;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActionListModel extends BaseModel implements IActionListModel {

    /**
     * This list is filled once in the constructor. getActionList returns this same list object, so
     * any replacement made by updateFunction is seen by whoever already holds it.
     */
    private final List<ActionBeanWrapper> actions = new ArrayList<>();

    /**
     * All the work runs here, in the constructor, and the result is sent before it returns. The
     * context must be an Activity, because the device id, group id and task are read from its
     * intent; any other context makes the cast throw.
     */
    public ActionListModel(Context context, SafeHandler handler, boolean isGroup) {
        super(context, handler);
        Activity activity = (Activity) context;
        // When the group extra is missing, the id is 0 and is looked up as such.
        Map<String, SchemaBean> schema = isGroup
                ? groupSchema(activity.getIntent().getLongExtra("extra_group_id", 0))
                : TuyaHomeSdk.getDataInstance().getSchema(activity.getIntent().getStringExtra("devId"));
        // When there is no schema, error 1202 is sent, the list stays empty and no success is
        // sent.
        if (schema == null || schema.isEmpty()) {
            resultError(1202, "", "device not found");
            return;
        }
        String task = activity.getIntent().getStringExtra("extra_task_data");
        // The edited task's executor properties map data point ids to chosen values. With no task,
        // chosen stays null and nothing is preselected.
        Map<String, Object> chosen = TextUtils.isEmpty(task) ? null : JSON.parseObject(task, SceneTask.class).getExecutorProperty();
        for (SchemaBean bean : schema.values()) {
            String type = bean.getSchemaType();
            // A data point is kept only if its mode contains "w" and its type is bool, value or
            // enum. For example, an "rw" value point is kept, while an "ro" point or a string
            // point is skipped.
            if (bean.getMode() == null || !bean.getMode().contains("w")
                    || !("bool".equals(type) || "value".equals(type) || "enum".equals(type))) {
                continue;
            }
            FunctionListBeanWrapper wrapper = new FunctionListBeanWrapper();
            OperateListModel.fillFromSchema(wrapper, bean);
            // A point with no value schema gets an empty ValueSchemaBean, so code that later reads
            // its range never sees null.
            if (wrapper.getValueSceheamData() == null) {
                wrapper.setValueSceheamData(new ValueSchemaBean());
            }
            wrapper.setChooseRangeValue("");
            // The chosen value is found by schema id. rangeValueOf then turns that raw value into
            // the shown text.
            if (chosen != null && chosen.containsKey(bean.getId())) {
                wrapper.setChooseKey(chosen.get(bean.getId()));
                wrapper.setChooseRangeValue(OperateListModel.rangeValueOf(wrapper, wrapper.getChooseKey()));
            }
            actions.add(wrapper);
        }
        resultSuccess(1201, actions);
    }

    /**
     * Returns the schema of the first device in the group's id list that has a non-empty schema.
     * It returns null when the group is unknown, has no device ids, or none of its devices has a
     * schema.
     */
    private static Map<String, SchemaBean> groupSchema(long groupId) {
        GroupBean group = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
        if (group != null && group.getDevIds() != null) {
            for (String devId : group.getDevIds()) {
                Map<String, SchemaBean> schema = TuyaHomeSdk.getDataInstance().getSchema(devId);
                if (schema != null && !schema.isEmpty()) {
                    return schema;
                }
            }
        }
        return null;
    }

    @Override
    public List<ActionBeanWrapper> getActionList() {
        return actions;
    }

    @Override
    public List<ActionBeanWrapper> getActionsById(int id) {
        // Builds a new list of every action with that id; the list is empty when none match.
        List<ActionBeanWrapper> list = new ArrayList<>();
        for (ActionBeanWrapper wrapper : actions) {
            if (wrapper.getId() == id) {
                list.add(wrapper);
            }
        }
        return list;
    }

    /** Replaces the function with the wrapper's id; false when there is none. */
    @Override
    public boolean updateFunction(ActionBeanWrapper wrapper) {
        for (int i = 0; i < actions.size(); i++) {
            // A null wrapper never matches, so the loop ends and false is returned. Only the first
            // action with a matching id is replaced.
            if (wrapper != null && actions.get(i).getId() == wrapper.getId()) {
                actions.set(i, wrapper);
                return true;
            }
        }
        return false;
    }
}
