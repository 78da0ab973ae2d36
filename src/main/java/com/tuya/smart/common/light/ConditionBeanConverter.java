// Converts between the home's condition types and the condition wrappers of the condition pages, and
// builds what a chosen condition value is saved as (the extra info, the display text and the
// expression list [[prefix + subId, operator, value]]) and what a chosen device action value is saved
// as (the executor property {dpId: value}, its display and extra properties).
package com.tuya.smart.common.light;

import android.content.Context;
import android.text.TextUtils;

import com.syteno.stencil.bean.ActionBeanWrapper;

import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.home.sdk.bean.scene.condition.ConditionListBean;
import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ConditionBeanConverter {

    private ConditionBeanConverter() {
    }

    /** One wrapper per condition type: id, name, icon, entity type and sub id. */
    public static List<ConditionBeanWrapper> toWrapperList(List<ConditionListBean> beans) {
        List<ConditionBeanWrapper> wrappers = new ArrayList<>();
        if (beans == null) {
            return wrappers;
        }
        for (ConditionListBean bean : beans) {
            if (bean == null) {
                continue;
            }
            ConditionBeanWrapper wrapper = new ConditionBeanWrapper();
            wrapper.setId(bean.getId());
            wrapper.setName(bean.getName());
            wrapper.setIconUrl(bean.getNewIcon());
            wrapper.setEntityType(bean.getEntityType());
            wrapper.setEntitySubId(bean.getEntitySubId());
            wrapper.setOperators(bean.getOperators());
            // The kind's value: a number range or a list of choices; a kind without one has type "".
            com.alibaba.fastjson.JSONObject property = bean.getProperty();
            wrapper.setType(property == null ? "" : property.getString("type"));
            com.alibaba.fastjson.JSONObject detail = property == null ? null : property.getJSONObject("property");
            if (detail != null && "value".equals(wrapper.getType())) {
                wrapper.setValueSceheamData(detail.toJavaObject(com.tuya.smart.android.device.bean.ValueSchemaBean.class));
            } else if (detail != null && detail.getJSONObject("range") != null) {
                List<Object> keys = new ArrayList<>();
                List<String> labels = new ArrayList<>();
                for (Map.Entry<String, Object> choice : detail.getJSONObject("range").entrySet()) {
                    keys.add(choice.getKey());
                    labels.add(String.valueOf(choice.getValue()));
                }
                wrapper.setRangeKeys(keys);
                wrapper.setRangeValues(labels);
            }
            wrappers.add(wrapper);
        }
        return wrappers;
    }

    /**
     * The extra info saved with the condition: the temperature unit (the wrapper's own, else the
     * app's), the wrapper's city name, the percent text of the value under subId when the value is
     * shown as 0..100 % (percent) or 1..100 % (percent1), and for entity type 7 the value as delay.
     */
    public static ConditionExtraInfoBean buildExtraInfo(ConditionBeanWrapper wrapper, Boolean percent, Boolean percent1,
                                                        Object value, String subId) {
        ConditionExtraInfoBean extraInfo = new ConditionExtraInfoBean();
        extraInfo.setTempUnit(TempUnitUtils.getTempUnitName());
        ConditionExtraInfoBean own = wrapper.getExtraInfo();
        if (own != null) {
            if (!TextUtils.isEmpty(own.getTempUnit())) {
                extraInfo.setTempUnit(own.getTempUnit());
            }
            if (!TextUtils.isEmpty(own.getCityName())) {
                extraInfo.setCityName(own.getCityName());
            }
        }
        Integer intValue = toInteger(value);
        if (intValue != null && wrapper.getValueSceheamData() != null) {
            int min = wrapper.getValueSceheamData().getMin();
            int max = wrapper.getValueSceheamData().getMax();
            if (Boolean.TRUE.equals(percent)) {
                Map<String, String> map = new HashMap<>();
                map.put(subId, RangeUtils.formatPercent(intValue, min, max));
                extraInfo.setPercent(map);
            } else if (Boolean.TRUE.equals(percent1)) {
                Map<String, String> map = new HashMap<>();
                map.put(subId, RangeUtils.formatPercent1(intValue, min, max));
                extraInfo.setPercent1(map);
            }
        }
        if (wrapper.getEntityType() == 7 && value != null) {
            extraInfo.setDelayTime(String.valueOf(value));
        }
        return extraInfo;
    }

    /**
     * The chosen value as shown after the condition name: the operator text for value conditions,
     * then the value (as a percent when flagged, else scaled by the schema's scale) and its unit.
     */
    public static String buildValueText(ConditionBeanWrapper wrapper, Boolean percent, Boolean percent1) {
        StringBuilder text = new StringBuilder();
        boolean isValue = "value".equals(wrapper.getType());
        if (isValue && !TextUtils.isEmpty(wrapper.getChoosedOperator())) {
            text.append(LightSceneHelper.getOperatorText(wrapper.getChoosedOperator()));
        }
        String val = wrapper.getChooseRangeValue();
        if (TextUtils.isEmpty(val) && wrapper.getChooseKey() != null) {
            val = String.valueOf(wrapper.getChooseKey());
        }
        if (TextUtils.isEmpty(val)) {
            return text.toString();
        }
        Integer intValue = toInteger(val);
        if (intValue != null && wrapper.getValueSceheamData() != null
                && (Boolean.TRUE.equals(percent) || Boolean.TRUE.equals(percent1))) {
            int min = wrapper.getValueSceheamData().getMin();
            int max = wrapper.getValueSceheamData().getMax();
            text.append(Boolean.TRUE.equals(percent) ? RangeUtils.formatPercent(intValue, min, max)
                    : RangeUtils.formatPercent1(intValue, min, max));
            return text.toString();
        }
        if (isValue && intValue != null && wrapper.getValueSceheamData() != null
                && wrapper.getValueSceheamData().getScale() > 0) {
            int scale = wrapper.getValueSceheamData().getScale();
            text.append(String.format(Locale.getDefault(), "%." + scale + "f", intValue / Math.pow(10, scale)));
        } else {
            text.append(val);
        }
        if (wrapper.getValueUnit() != null) {
            text.append(wrapper.getValueUnit());
        }
        return text.toString();
    }

    /**
     * Like buildValueText; a countdown value (seconds) is shown as it is, with the operator text and
     * without unit scaling.
     */
    public static String buildDisplayName(ConditionBeanWrapper wrapper, boolean percent, boolean percent1, boolean countdown) {
        if (!countdown) {
            return buildValueText(wrapper, percent, percent1);
        }
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(wrapper.getChoosedOperator())) {
            text.append(LightSceneHelper.getOperatorText(wrapper.getChoosedOperator()));
        }
        Object key = wrapper.getChooseKey();
        text.append(key != null ? String.valueOf(key)
                : (wrapper.getChooseRangeValue() == null ? "" : wrapper.getChooseRangeValue()));
        return text.toString();
    }

    /**
     * The condition's expression list: one item [prefix + subId, operator, value] ("raw" conditions
     * give [prefix + subId]). The value is a Boolean for "bool", an Integer for "value" and text
     * otherwise.
     */
    public static List<Object> buildExpr(ConditionBeanWrapper wrapper, Object value, String prefix, String subId) {
        List<Object> item = new ArrayList<>();
        item.add(prefix + subId);
        String type = wrapper.getType();
        if (!"raw".equals(type)) {
            item.add(wrapper.getChoosedOperator());
            if ("bool".equals(type)) {
                item.add(Boolean.valueOf(String.valueOf(value)));
            } else if ("value".equals(type) && toInteger(value) != null) {
                item.add(toInteger(value));
            } else {
                item.add(String.valueOf(value));
            }
        }
        List<Object> expr = new ArrayList<>();
        expr.add(item);
        return expr;
    }

    /** A device action's executor property: {dpId: value}, an Integer for "value", a Boolean for "bool". */
    public static Map<String, Object> buildExecutorProperty(ActionBeanWrapper wrapper, Object value) {
        Map<String, Object> property = new HashMap<>();
        Object typed = value;
        if ("value".equals(wrapper.getType()) && toInteger(value) != null) {
            typed = toInteger(value);
        } else if ("bool".equals(wrapper.getType())) {
            typed = Boolean.valueOf(String.valueOf(value));
        }
        property.put(String.valueOf(wrapper.getDpId()), typed);
        return property;
    }

    /** "name:value" of a device action, the value shown as in buildActionDisplay. */
    public static String buildDisplayName(Context context, ActionBeanWrapper wrapper, boolean percent, boolean percent1,
                                          boolean seconds) {
        return wrapper.getName() + ":" + actionValueText(context, wrapper, percent, percent1, seconds);
    }

    /** A device action's display: {dpId: [name, value text]}; a seconds value shows as a duration. */
    public static Map<String, List<String>> buildActionDisplay(Context context, ActionBeanWrapper wrapper, boolean percent,
                                                               boolean percent1, boolean seconds, boolean secondsAlt) {
        List<String> display = new ArrayList<>();
        display.add(wrapper.getName());
        display.add(actionValueText(context, wrapper, percent, percent1, seconds || secondsAlt));
        Map<String, List<String>> map = new HashMap<>();
        map.put(String.valueOf(wrapper.getDpId()), display);
        return map;
    }

    /** As above; a temperature value (tempUnit) shows as tempText, already in the user's unit, with that unit. */
    public static Map<String, List<String>> buildActionDisplay(Context context, ActionBeanWrapper wrapper, boolean percent,
                                                               boolean percent1, boolean seconds, boolean secondsAlt,
                                                               boolean tempUnit, String tempText) {
        Map<String, List<String>> map = buildActionDisplay(context, wrapper, percent, percent1, seconds, secondsAlt);
        if (tempUnit) {
            map.get(String.valueOf(wrapper.getDpId())).set(1, tempText + TempUnitUtils.getTempUnit());
        }
        return map;
    }

    /**
     * Records in the action's extra properties how its value is shown: under "percent" or "percent1"
     * the map {dpId: "NN%"}. Other values add nothing.
     */
    public static void storeExtraProperty(ActionBeanWrapper wrapper, boolean percent, boolean percent1, boolean seconds,
                                          boolean secondsAlt, Map<String, Object> extra) {
        Integer value = toInteger(wrapper.getChooseKey());
        if (value == null || wrapper.getValueSceheamData() == null || extra == null) {
            return;
        }
        int min = wrapper.getValueSceheamData().getMin();
        int max = wrapper.getValueSceheamData().getMax();
        if (percent) {
            Map<String, String> map = new HashMap<>();
            map.put(String.valueOf(wrapper.getDpId()), RangeUtils.formatPercent(value, min, max));
            extra.put("percent", map);
        } else if (percent1) {
            Map<String, String> map = new HashMap<>();
            map.put(String.valueOf(wrapper.getDpId()), RangeUtils.formatPercent1(value, min, max));
            extra.put("percent1", map);
        }
    }

    /** The chosen key as text: a percent of the range, a duration, its range text, or the value with unit. */
    private static String actionValueText(Context context, ActionBeanWrapper wrapper, boolean percent, boolean percent1,
                                          boolean seconds) {
        Object key = wrapper.getChooseKey();
        Integer value = toInteger(key);
        if (value != null && wrapper.getValueSceheamData() != null && (percent || percent1)) {
            int min = wrapper.getValueSceheamData().getMin();
            int max = wrapper.getValueSceheamData().getMax();
            return percent ? RangeUtils.formatPercent(value, min, max) : RangeUtils.formatPercent1(value, min, max);
        }
        if (value != null && seconds) {
            return TimeUtil.formatSeconds(context, value);
        }
        List<Object> keys = wrapper.getRangeKeys();
        List<String> values = wrapper.getRangeValues();
        if (keys != null && values != null) {
            for (int i = 0; i < keys.size() && i < values.size(); i++) {
                if (String.valueOf(keys.get(i)).equals(String.valueOf(key))) {
                    return values.get(i);
                }
            }
        }
        if (value != null && "value".equals(wrapper.getType()) && wrapper.getValueSceheamData() != null) {
            int scale = wrapper.getValueSceheamData().getScale();
            String text = scale > 0 ? String.format(Locale.getDefault(), "%." + scale + "f", value / Math.pow(10, scale))
                    : String.valueOf(value);
            String unit = wrapper.getValueSceheamData().getUnit();
            return unit == null ? text : text + unit;
        }
        return key == null ? "" : String.valueOf(key);
    }

    private static Integer toInteger(Object value) {
        if (value instanceof Integer) {
            return (Integer) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value != null) {
            try {
                return Integer.parseInt(String.valueOf(value).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }
}
