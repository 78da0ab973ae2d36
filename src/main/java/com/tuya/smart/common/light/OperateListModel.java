// Model of the value/operator pages of scene conditions and device actions: turns a saved condition or
// task back into the wrapper the page edits, from the data point schema of its device (or group).
// Results: tasks 30001 (List with the task's wrapper), 30002 (error), 30003 (the task's data point is
// no longer in the schema); conditions 40001 (the ConditionBeanWrapper), 40002 (error).
package com.tuya.smart.common.light;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syteno.stencil.bean.ActionBeanWrapper;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.action.model.IOperateListModel;
import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class OperateListModel extends BaseModel implements IOperateListModel {

    public static final int MSG_TASK_LOADED = 30001;
    public static final int MSG_TASK_FAILED = 30002;
    public static final int MSG_TASK_DP_CHANGED = 30003;
    public static final int MSG_CONDITION_LOADED = 40001;
    public static final int MSG_CONDITION_FAILED = 40002;

    public OperateListModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void loadDeviceTask(String deviceId, SceneTask sceneTask) {
        // An empty device id skips the lookup, so loadTask gets a null schema and reports
        // MSG_TASK_FAILED with "device not found".
        loadTask(TextUtils.isEmpty(deviceId) ? null : TuyaHomeSdk.getDataInstance().getSchema(deviceId), sceneTask);
    }

    /** A group's data points are those of its devices (the first device with a schema). */
    @Override
    public void loadGroupTask(String groupId, SceneTask sceneTask) {
        // Stays null unless a device is looked up; after the loop it holds the first non-empty
        // schema, or else the last device's lookup, which loadTask then rejects.
        Map<String, SchemaBean> schema = null;
        try {
            // A null or non-numeric group id throws NumberFormatException, caught below, so the
            // task fails as "device not found".
            GroupBean group = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(groupId));
            if (group != null && group.getDevIds() != null) {
                for (String devId : group.getDevIds()) {
                    schema = TuyaHomeSdk.getDataInstance().getSchema(devId);
                    if (schema != null && !schema.isEmpty()) {
                        break;
                    }
                }
            }
        } catch (NumberFormatException e) {
            schema = null;
        }
        loadTask(schema, sceneTask);
    }

    private void loadTask(Map<String, SchemaBean> schema, SceneTask sceneTask) {
        // Task data is checked before the schema, so a task without executor properties fails with
        // "no task data" even when the device is also missing.
        if (sceneTask == null || sceneTask.getExecutorProperty() == null || sceneTask.getExecutorProperty().isEmpty()) {
            resultError(MSG_TASK_FAILED, "", "no task data");
            return;
        }
        if (schema == null || schema.isEmpty()) {
            resultError(MSG_TASK_FAILED, "", "device not found");
            return;
        }
        // Only the first data point in the executor map's iteration order is loaded, e.g. {"1":
        // true} loads data point 1 with the chosen value true.
        Map.Entry<String, Object> dp = sceneTask.getExecutorProperty().entrySet().iterator().next();
        SchemaBean schemaBean = schema.get(dp.getKey());
        if (schemaBean == null) {
            // A data point absent from the schema is reported as a success with null data, which
            // keeps it apart from a load error.
            resultSuccess(MSG_TASK_DP_CHANGED, null);
            return;
        }
        ActionBeanWrapper wrapper = new ActionBeanWrapper();
        fillFromSchema(wrapper, schemaBean);
        // The schema is applied first because rangeValueOf needs the bool/enum range lists that it
        // fills; the chosen key stays the raw saved value.
        wrapper.setChooseKey(dp.getValue());
        wrapper.setChooseRangeValue(rangeValueOf(wrapper, dp.getValue()));
        List<ActionBeanWrapper> list = new ArrayList<>();
        list.add(wrapper);
        resultSuccess(MSG_TASK_LOADED, list);
    }

    /** A condition on a device data point: the device is the condition's entity. */
    @Override
    public void loadCondition(SceneCondition condition) {
        // A null condition gives a null device id, and loadDeviceCondition then reports "no
        // condition data".
        loadDeviceCondition(condition, condition == null ? null : condition.getEntityId());
    }

    @Override
    public void loadDeviceCondition(SceneCondition condition, String devId) {
        if (condition == null) {
            resultError(MSG_CONDITION_FAILED, "", "no condition data");
            return;
        }
        ConditionBeanWrapper wrapper = fromCondition(condition);
        Map<String, SchemaBean> schema = TextUtils.isEmpty(devId) ? null : TuyaHomeSdk.getDataInstance().getSchema(devId);
        // The schema is keyed by the data point id as text, e.g. dp 3 is looked up as "3".
        SchemaBean schemaBean = schema == null ? null : schema.get(String.valueOf(wrapper.getDpId()));
        // With a schema the wrapper gets its type and range; with a device id but no matching data
        // point the load fails; with no device id the wrapper keeps only the condition's own data.
        if (schemaBean != null) {
            fillFromSchema(wrapper, schemaBean);
            wrapper.setChooseRangeValue(rangeValueOf(wrapper, wrapper.getChooseKey()));
        } else if (!TextUtils.isEmpty(devId)) {
            resultError(MSG_CONDITION_FAILED, "", "data point not found");
            return;
        }
        resultSuccess(MSG_CONDITION_LOADED, wrapper);
    }

    @Override
    public void loadConditionForDevice(SceneCondition condition, String devId) {
        loadDeviceCondition(condition, devId);
    }

    /**
     * A weather condition has no device schema: the wrapper carries the condition's own data (name,
     * operator, value); its value range stays unset.
     */
    @Override
    public void loadWeatherCondition(SceneCondition condition) {
        if (condition == null) {
            resultError(MSG_CONDITION_FAILED, "", "no condition data");
            return;
        }
        ConditionBeanWrapper wrapper = fromCondition(condition);
        // The type follows the saved value's Java type: 25 makes "value", while "sunny" or a
        // missing value makes "enum".
        wrapper.setType(wrapper.getChooseKey() instanceof Number ? "value" : "enum");
        // An empty value schema gives the value pages an object to read, since no device range
        // exists here.
        wrapper.setValueSceheamData(new ValueSchemaBean());
        // The shown text is the saved value as text, e.g. 25 shows "25"; with no value it stays
        // null.
        wrapper.setChooseRangeValue(wrapper.getChooseKey() == null ? null : String.valueOf(wrapper.getChooseKey()));
        resultSuccess(MSG_CONDITION_LOADED, wrapper);
    }

    /** Entity fields, the data point id and the operator/value of the condition's first expression. */
    private static ConditionBeanWrapper fromCondition(SceneCondition condition) {
        ConditionBeanWrapper wrapper = new ConditionBeanWrapper();
        wrapper.setEntityId(condition.getEntityId());
        wrapper.setEntityName(condition.getEntityName());
        wrapper.setEntityType(condition.getEntityType());
        wrapper.setEntitySubId(condition.getEntitySubIds());
        wrapper.setCondType(condition.getCondType());
        wrapper.setIconUrl(condition.getIconUrl());
        wrapper.setExtraInfo(condition.getExtraInfo());
        wrapper.setName(condition.getEntityName());
        String subId = condition.getEntitySubIds();
        // The data point id comes from the entity sub ids only when the whole text is digits, e.g.
        // "3" gives dp 3, while "1,2" or null leaves both ids unset.
        if (subId != null && subId.matches("\\d+")) {
            wrapper.setDpId(Integer.parseInt(subId));
            wrapper.setId(Long.parseLong(subId));
        }
        List<Object> expr = condition.getExpr();
        // A plain expression such as [["$dp1","==",28]] gives the item ["$dp1","==",28], so the
        // operator is "==" and the chosen key 28.
        if (expr != null && !expr.isEmpty() && expr.get(0) instanceof List) {
            List<?> item = (List<?>) expr.get(0);
            // A duration condition holds its data point's expression inside:
            // [[[["$dp1","==","pir"],"condCalculate","$calObj"],"==",true]].
            if (!item.isEmpty() && item.get(0) instanceof List && !((List<?>) item.get(0)).isEmpty()
                    && ((List<?>) item.get(0)).get(0) instanceof List) {
                // For the duration example this replaces the item with ["$dp1","==","pir"], giving
                // the operator "==" and the key "pir".
                item = (List<?>) ((List<?>) item.get(0)).get(0);
            }
            if (item.size() > 1 && item.get(1) != null) {
                wrapper.setChoosedOperator(String.valueOf(item.get(1)));
                // The operator list starts with only the saved operator; fillFromSchema replaces
                // it with three operators for value data points.
                wrapper.setOperators(new ArrayList<>(Collections.singletonList(String.valueOf(item.get(1)))));
            }
            if (item.size() > 2) {
                wrapper.setChooseKey(item.get(2));
            }
        }
        return wrapper;
    }

    /**
     * Name, type and id of the data point; for "value" its range (min, max, step, scale, unit) and the
     * operators <, ==, >; for "bool" the keys true/false; for "enum" the keys of its range.
     */
    static void fillFromSchema(ActionBeanWrapper wrapper, SchemaBean schema) {
        // The schema's name wins; without one, a name already set (a condition's entity name) is
        // kept, and only then the data point code is used.
        if (!TextUtils.isEmpty(schema.getName())) {
            wrapper.setName(schema.getName());
        } else if (TextUtils.isEmpty(wrapper.getName())) {
            wrapper.setName(schema.getCode());
        }
        wrapper.setType(schema.getSchemaType());
        // Ids that are not all digits leave the dp id and id as they were, e.g. as set from a
        // condition's sub ids.
        if (schema.getId() != null && schema.getId().matches("\\d+")) {
            wrapper.setDpId(Integer.parseInt(schema.getId()));
            wrapper.setId(Long.parseLong(schema.getId()));
        }
        JSONObject property = null;
        try {
            // Broken property JSON counts as no property: a value point then gets a default
            // ValueSchemaBean, and an enum point gets no range lists.
            property = TextUtils.isEmpty(schema.getProperty()) ? null : JSON.parseObject(schema.getProperty());
        } catch (RuntimeException e) {
            property = null;
        }
        String type = schema.getSchemaType();
        if ("value".equals(type)) {
            ValueSchemaBean value = property == null ? new ValueSchemaBean() : JSON.toJavaObject(property, ValueSchemaBean.class);
            wrapper.setValueSceheamData(value);
            if (wrapper instanceof ConditionBeanWrapper) {
                ConditionBeanWrapper condition = (ConditionBeanWrapper) wrapper;
                condition.setValueUnit(value.getUnit());
                // Value conditions offer <, == and >, replacing the single saved operator set by
                // fromCondition.
                condition.setOperators(new ArrayList<>(Arrays.asList("<", "==", ">")));
            }
        } else if ("bool".equals(type)) {
            // Bool keys are Booleans and their shown values the matching text, so rangeValueOf
            // maps true to "true".
            wrapper.setRangeKeys(new ArrayList<Object>(Arrays.asList(true, false)));
            wrapper.setRangeValues(new ArrayList<>(Arrays.asList("true", "false")));
        } else if ("enum".equals(type) && property != null) {
            JSONArray range = property.getJSONArray("range");
            List<Object> keys = new ArrayList<>();
            List<String> values = new ArrayList<>();
            if (range != null) {
                // Each enum range entry is both key and shown text, e.g. the range ["low","high"]
                // gives keys and values low and high.
                for (Object key : range) {
                    keys.add(key);
                    values.add(String.valueOf(key));
                }
            }
            wrapper.setRangeKeys(keys);
            wrapper.setRangeValues(values);
        }
        // A condition that still has no operator, such as a bool or enum one whose expression held
        // none, gets "==" as its only choice.
        if (wrapper instanceof ConditionBeanWrapper && ((ConditionBeanWrapper) wrapper).getOperators() == null) {
            ((ConditionBeanWrapper) wrapper).setOperators(new ArrayList<>(Collections.singletonList("==")));
        }
    }

    /** The shown text of a chosen key: its range value for bool/enum, the value itself otherwise. */
    static String rangeValueOf(ActionBeanWrapper wrapper, Object key) {
        if (key == null) {
            return null;
        }
        List<Object> keys = wrapper.getRangeKeys();
        List<String> values = wrapper.getRangeValues();
        if (keys != null && values != null) {
            for (int i = 0; i < keys.size() && i < values.size(); i++) {
                // Keys match by text form over the pairs up to the shorter list, so a saved "true"
                // finds the Boolean key true, and enum key "high" returns "high".
                if (String.valueOf(keys.get(i)).equals(String.valueOf(key))) {
                    return values.get(i);
                }
            }
        }
        // With no match, or no range lists as for value points, the key's own text is shown, e.g.
        // 50 gives "50".
        return String.valueOf(key);
    }

    /**
     * This model keeps no state of its own, so there is nothing to release here.
     */
    @Override
    public void onDestroy() {
    }
}
