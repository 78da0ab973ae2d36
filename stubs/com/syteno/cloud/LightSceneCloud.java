/*
 * Part of the vendor's cloud stand-in: the lighting-scene editor's calls (which products and groups the
 * light-scene SDK serves, the function and situation lists of a light, the icon set, the previews on the
 * lights), as LightingSceneBusiness posts them.
 */
package com.syteno.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

final class LightSceneCloud {

    private LightSceneCloud() {
    }

    static void register(CloudStandIn cloud) {
        cloud.register("tuya.m.light.sdk.lightSupport", (r, s) -> {
            JSONArray ids = new JSONArray();
            for (JSONObject product : s.products(r.list("productIds"))) {
                // a light product carries its data points, which the SDK reads next (switch_led)
                JSONObject schema = product.getJSONObject("schemaInfo");
                if ("dj".equals(product.getString("category")) && schema != null && schema.get("schemaMap") != null) {
                    ids.add(product.getString("id"));
                }
            }
            return new JSONObject().fluentPut("supportProductIds", ids);
        });
        cloud.register("tuya.m.light.sdk.isSupportGroup", (r, s) -> true);
        cloud.register("tuya.m.light.rule.icon.config", (r, s) -> {
            s.home(r.gid());
            return new JSONObject()
                    .fluentPut("defaultList", new JSONArray().fluentAdd("asset:///scene_dianji.png").fluentAdd("asset:///scene_reading.png")
                            .fluentAdd("asset:///scene_night.png"))
                    .fluentPut("clickList", new JSONArray().fluentAdd("asset:///scene_dianji_on.png").fluentAdd("asset:///scene_reading_on.png")
                            .fluentAdd("asset:///scene_night_on.png"));
        });
        cloud.register("tuya.m.light.rule.function.list", (r, s) -> {
            light(r, s);
            return new JSONArray()
                    .fluentAdd(function("white_light", dp("switch_led", "true", "bool"), range(dp("bright_value", "1000", "value"), 10, 1000),
                            range(dp("temp_value", "500", "value"), 0, 1000)))
                    .fluentAdd(function("color_light", dp("switch_led", "true", "bool"), dp("colour_data", "00f003e803e8", "color2")));
        });
        cloud.register("tuya.m.light.scene.queryFitSceneList", (r, s) -> {
            light(r, s);
            JSONObject night = new JSONObject().fluentPut("situationId", 1).fluentPut("name", "Night")
                    .fluentPut("dpCode", "scene_data").fluentPut("sceneData", "000e0d0000000000000000c80000")
                    .fluentPut("icon", "").fluentPut("selectCellBackground", "");
            return new JSONArray().fluentAdd(new JSONObject().fluentPut("dpCode", "scene_data")
                    .fluentPut("data", new JSONArray().fluentAdd(night)));
        });
        cloud.register("tuya.m.light.rule.preview", (r, s) -> preview(s, r.object("previewExpr"), null));
        cloud.register("tuya.m.light.bright.preview", (r, s) -> {
            JSONObject expr = r.object("previewExpr");
            return preview(s, expr, Math.max(10, expr.getIntValue("targetPercent") * 10));
        });
    }

    /** The light a list is asked for: a device (devId) or a group (groupId) that must exist. */
    private static void light(CloudStandIn.Request r, CloudStore s) {
        if (r.has("groupId")) {
            s.group(r.number("groupId"));
        } else {
            s.device(r.string("devId"));
        }
    }

    private static JSONObject function(String code, JSONObject... dps) {
        JSONArray list = new JSONArray();
        for (JSONObject dp : dps) {
            list.add(dp);
        }
        return new JSONObject().fluentPut("functionCode", code).fluentPut("dataPoints", list);
    }

    private static JSONObject dp(String code, String value, String type) {
        return new JSONObject().fluentPut("dpCode", code).fluentPut("defaultValue", value)
                .fluentPut("valueType", type).fluentPut("editable", true);
    }

    /** The value range of a brightness or temperature data point, which the white page scales to. */
    private static JSONObject range(JSONObject dp, int min, int max) {
        return dp.fluentPut("valueSceheamData", new JSONObject().fluentPut("min", min).fluentPut("max", max));
    }

    /** Sets the actions' values on their lights (the brightness, when given); the actions of unknown lights fail. */
    static JSONObject preview(CloudStore s, JSONObject expr, Integer bright) {
        JSONArray failed = new JSONArray();
        JSONArray actions = expr.getJSONArray("actions");
        for (int i = 0; actions != null && i < actions.size(); i++) {
            JSONObject action = actions.getJSONObject(i);
            String entityId = action.getString("entityId");
            JSONObject props = action.getJSONObject("executorProperty");
            Map<String, Object> dps = props == null ? new JSONObject() : props.clone();
            if (bright != null) {
                dps.put("bright_value", bright);
            }
            if ("lightGroup".equals(action.getString("actionExecutor"))) {
                try {
                    long groupId = Long.parseLong(entityId);
                    if (s.hasGroup(groupId)) {
                        s.applyGroupDps(groupId, dps);
                        continue;
                    }
                } catch (NumberFormatException ignored) {
                    // not a group id: the action fails
                }
            } else if (s.hasDevice(entityId)) {
                s.applyDps(entityId, dps);
                continue;
            }
            failed.add(action);
        }
        return new JSONObject().fluentPut("failActions", failed);
    }
}
