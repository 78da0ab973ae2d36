/*
 * Builds one ApiParams request for each lighting-scene, situation, schedule and brightness
 * operation and hands it to the inherited Business async helpers along with the caller's
 * ResultListener. Each method names an API and version, mostly marks the request as needing a
 * session and scopes it to a home through setGid, then adds post data. The helper and result type
 * chosen decide what the listener receives: a bean, a list of elements, a Boolean, or a raw
 * JSONObject. The class declares no fields of its own, so each request is built from its call's
 * arguments alone.
 */
package com.tuya.sdk.scene.business;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.light.android.scene.bean.TuyaLightSceneBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneFunctionBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneIconsBean;
import com.tuya.light.android.scene.bean.TuyaLightScenePreviewResultBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneSituationBean;
import com.tuya.sdk.scene.bean.LightSupportProductBean;
import com.tuya.sdk.scene.bean.ScheduleResBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.home.sdk.bean.scene.LightingScenePreviewBean;
import com.tuya.smart.home.sdk.bean.scene.schedule.ScheduleBean;

import java.util.ArrayList;
import java.util.List;

public class LightingSceneBusiness extends Business {

    /**
     * Server API names, each paired with a version string in ApiParams. Several are shared:
     * PREVIEW by two preview methods, SAVE by save and create, DELETE by two delete methods, and
     * SITUATION_LIST by both situation queries.
     */
    public static final String LIGHTING_SCENE_LIST = "tuya.m.light.rule.query";

    public static final String LIGHTING_SCENE_DETAIL = "tuya.m.light.rule.detail";

    public static final String LIGHTING_SCENE_SAVE = "tuya.m.light.rule.save";

    public static final String LIGHTING_SCENE_DELETE = "tuya.m.light.rule.delete";

    public static final String LIGHTING_SITUATION_LIST = "tuya.m.light.scene.queryFitSceneList";

    public static final String LIGHTING_SCENE_PREVIEW = "tuya.m.light.rule.preview";

    public static final String LIGHTING_SCENE_FUNCTION_LIST = "tuya.m.light.rule.function.list";

    public static final String LIGHTING_SCENE_ICON = "tuya.m.light.rule.icon.config";

    public static final String LIGHTING_SCENE_SORT = "tuya.m.light.rule.sort";

    public static final String LIGHTING_SCENE_EXECUTE = "tuya.m.light.rule.execute";

    public static final String LIGHTING_SCHEDULE_QUERY = "tuya.m.light.schedule.query";

    public static final String LIGHTING_SCHEDULE_DETAIL = "tuya.m.light.schedule.detail";

    public static final String LIGHTING_SCHEDULE_SAVE = "tuya.m.light.schedule.save";

    public static final String LIGHTING_SCHEDULE_ENABLE = "tuya.m.light.schedule.enabled";

    public static final String LIGHTING_SCHEDULE_DELETE = "tuya.m.light.schedule.delete";

    public static final String LIGHTING_SCENE_BRIGHT_PREVIEW = "tuya.m.light.bright.preview";
    public static final String LIGHTING_SCENE_BRIGHT_UPDATE = "tuya.m.light.bright.update";
    public static final String LIGHTING_SCENE_IS_BIND_SCHEDULE = "tuya.m.light.scene.exist.schedule";

    /**
     * Lists the scenes of a home. parentRegionId is posted only when TextUtils.isEmpty is false,
     * so null and "" both leave the key out instead of sending an empty value. Replies are parsed
     * as TuyaLightSceneBean list elements.
     */
    public void getLightingSceneListByParentId(long homeId, String parentRegionId, final ResultListener<ArrayList<TuyaLightSceneBean>> listener) {
        ApiParams apiParams = new ApiParams(LIGHTING_SCENE_LIST, "1.0");
        apiParams.setSessionRequire(true);
        if (!TextUtils.isEmpty(parentRegionId)) {
            apiParams.putPostData("parentRegionId", parentRegionId);
        }
        apiParams.setGid(homeId);
        asyncArrayList(apiParams, TuyaLightSceneBean.class, listener);
    }

    /**
     * Fetches one scene by its code; execute, delete and the schedule calls also send their
     * identifier under this code key.
     */
    public void getLightingSceneDetail(long homeId, String code, final ResultListener<TuyaLightSceneBean> listener) {
        ApiParams apiParams = new ApiParams(LIGHTING_SCENE_DETAIL, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setGid(homeId);
        apiParams.putPostData("code", code);

        asyncRequest(apiParams, TuyaLightSceneBean.class, listener);
    }

    /**
     * Posts the whole scene bean under sceneExpr and parses the saved scene from the reply.
     * lightingSceneCreate uses the same API name, version, key and result type.
     */
    public void getLightingSceneSave(long homeId, TuyaLightSceneBean lightSceneBean, final ResultListener<TuyaLightSceneBean> listener) {
        ApiParams apiParams = new ApiParams(LIGHTING_SCENE_SAVE, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setGid(homeId);
        apiParams.putPostData("sceneExpr", lightSceneBean);
        asyncRequest(apiParams, TuyaLightSceneBean.class, listener);
    }

    public void getLightingSceneDelete(long homeId, String code, final ResultListener<TuyaLightSceneBean> listener) {
        ApiParams apiParams = new ApiParams(LIGHTING_SCENE_DELETE, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setGid(homeId);
        asyncRequest(apiParams, TuyaLightSceneBean.class, listener);
    }

    /**
     * Deletes by code and reports through asyncRequestBoolean, so the listener gets a Boolean
     * rather than a parsed bean.
     */
    public void deleteLightingScene(long homeId, String code, final ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams(LIGHTING_SCENE_DELETE, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setGid(homeId);
        apiParams.putPostData("code", code);
        asyncRequestBoolean(apiParams, listener);
    }

    /**
     * Shares the preview API and the previewExpr key with lightingScenePreview. The two differ
     * only in the bean they post and the class the reply is parsed into.
     */
    public void getLightingScenePreview(long homeId, TuyaLightSceneBean lightSceneBean, final ResultListener<TuyaLightSceneBean> listener) {
        ApiParams apiParams = new ApiParams(LIGHTING_SCENE_PREVIEW, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setGid(homeId);
        apiParams.putPostData("previewExpr", lightSceneBean);
        asyncRequest(apiParams, TuyaLightSceneBean.class, listener);
    }

    /**
     * Both situation queries go to one API. This one posts only groupId, while getSituationList
     * posts only devId.
     */
    public void getSituationListByGroup(long homeId, long groupId, ResultListener<ArrayList<TuyaLightSceneSituationBean>> listener) {
        ApiParams apiParams = new ApiParams(LIGHTING_SITUATION_LIST, "1.0");
        apiParams.setGid(homeId);
        apiParams.putPostData("groupId", groupId);
        asyncArrayList(apiParams, TuyaLightSceneSituationBean.class, listener);
    }

    public void getSituationList(long homeId, String devId, final ResultListener<ArrayList<TuyaLightSceneSituationBean>> listener) {
        ApiParams apiParams = new ApiParams(LIGHTING_SITUATION_LIST, "1.0");
        apiParams.setGid(homeId);
        apiParams.putPostData("devId", devId);
        asyncArrayList(apiParams, TuyaLightSceneSituationBean.class, listener);
    }

    public void lightingScenePreview(long homeId, LightingScenePreviewBean bean, final ResultListener<TuyaLightScenePreviewResultBean> listener) {
        ApiParams apiParams = new ApiParams(LIGHTING_SCENE_PREVIEW, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setGid(homeId);
        apiParams.putPostData("previewExpr", bean);
        asyncRequest(apiParams, TuyaLightScenePreviewResultBean.class, listener);
    }

    public void lightingSceneCreate(long homeId, TuyaLightSceneBean sceneBean, final ResultListener<TuyaLightSceneBean> listener) {
        ApiParams apiParams = new ApiParams(LIGHTING_SCENE_SAVE, "1.0");
        apiParams.putPostData("sceneExpr", sceneBean);
        apiParams.setGid(homeId);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, TuyaLightSceneBean.class, listener);
    }

    /**
     * Uses version 2.0 of the function-list API instead of the 1.0 used elsewhere. devId is sent
     * only when non-empty and groupId only when non-zero, so 0 stands for no group; either key,
     * both or neither can end up in the request.
     */
    public void getSceneFunctionList(long homeId, String devId, long groupId, final ResultListener<ArrayList<TuyaLightSceneFunctionBean>> listener) {
        ApiParams apiParams = new ApiParams(LIGHTING_SCENE_FUNCTION_LIST, "2.0");
        apiParams.setSessionRequire(true);
        apiParams.setGid(homeId);
        if (!TextUtils.isEmpty(devId)) {
            apiParams.putPostData("devId", devId);
        }
        if (groupId != 0) {
            apiParams.putPostData("groupId", groupId);
        }
        asyncArrayList(apiParams, TuyaLightSceneFunctionBean.class, listener);
    }

    /**
     * Scoped to the home only, with no post data.
     */
    public void lightingSceneIons(long homeId, final ResultListener<TuyaLightSceneIconsBean> listener) {
        ApiParams apiParams = new ApiParams(LIGHTING_SCENE_ICON, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setGid(homeId);
        asyncRequest(apiParams, TuyaLightSceneIconsBean.class, listener);
    }

    /**
     * Sends the new scene order as one comma-joined string of codes in list order. parentRegionId
     * is posted as given, with no empty check.
     */
    public void lightingSceneSort(long homeId, String parentRegionId, List<String> codes, final ResultListener<ArrayList<TuyaLightSceneBean>> listener) {
        ApiParams apiParams = new ApiParams(LIGHTING_SCENE_SORT, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setGid(homeId);
        apiParams.putPostData("parentRegionId", parentRegionId);
        // For codes ["a","b","c"] the builder holds "a,b,c," before trimming. An empty list leaves
        // it empty, so the guard sends "" instead of calling substring(0, -1), which would throw.
        StringBuilder builder = new StringBuilder();
        for (String code : codes
        ) {
            builder.append(code).append(",");
        }
        // drop the trailing comma
        apiParams.putPostData("codes", builder.length() > 0 ? builder.substring(0, builder.length() - 1) : "");
        // The reply is parsed as a scene list, so the listener receives scenes rather than a
        // success flag.
        asyncArrayList(apiParams, TuyaLightSceneBean.class, listener);
    }

    /**
     * Runs a scene by its code; success or failure arrives as a Boolean.
     */
    public void sceneExecute(long homeId, String sceneCode, final ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams(LIGHTING_SCENE_EXECUTE, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setGid(homeId);
        apiParams.putPostData("code", sceneCode);
        asyncRequestBoolean(apiParams, listener);
    }

    /**
     * region_id is posted as parentRegionId, the same key the scene list and sort calls use.
     * Results are parsed as ScheduleResBean elements.
     */
    public void getLightingScheduleList(long homeId, String region_id, final ResultListener<ArrayList<ScheduleResBean>> listener) {
        ApiParams apiParams = new ApiParams(LIGHTING_SCHEDULE_QUERY, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setGid(homeId);
        apiParams.putPostData("parentRegionId", region_id);
        asyncArrayList(apiParams, ScheduleResBean.class, listener);
    }

    /**
     * Posts the schedule bean under scheduleExpr and parses the stored schedule as
     * ScheduleResBean.
     */
    public void saveLightingSchedule(long homeId, ScheduleBean bean, final ResultListener<ScheduleResBean> listener) {
        ApiParams apiParams = new ApiParams(LIGHTING_SCHEDULE_SAVE, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("scheduleExpr", bean);
        apiParams.setGid(homeId);
        asyncRequest(apiParams, ScheduleResBean.class, listener);
    }

    /**
     * ruleId is posted under the code key.
     */
    public void enableLightingSchedule(long homeId, String ruleId, boolean enabled, final ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams(LIGHTING_SCHEDULE_ENABLE, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("code", ruleId);
        // The flag is sent as an int: 1 for true, 0 for false.
        apiParams.putPostData("enabled", enabled ? 1 : 0);
        apiParams.setGid(homeId);
        // The reply goes through asyncRequest with Boolean.class, not through asyncRequestBoolean
        // as in the scene calls.
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * Like the enable call, this posts the rule ID under code and parses the reply with
     * asyncRequest and Boolean.class.
     */
    public void deleteLightingSchedule(long homeId, String ruleId, final ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams(LIGHTING_SCHEDULE_DELETE, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("code", ruleId);
        apiParams.setGid(homeId);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * Builds the same request as lightingScenePreview but sends it to the brightness preview API.
     */
    public void lightingSceneBrightPreview(long homeId, LightingScenePreviewBean bean, final ResultListener<TuyaLightScenePreviewResultBean> listener) {
        ApiParams apiParams = new ApiParams(LIGHTING_SCENE_BRIGHT_PREVIEW, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setGid(homeId);
        apiParams.putPostData("previewExpr", bean);
        asyncRequest(apiParams, TuyaLightScenePreviewResultBean.class, listener);
    }

    /**
     * Both percentages are posted as given, with no range check here. For example, 40 and 80 go
     * out as originPercent 40 and targetPercent 80.
     */
    public void lightingSceneBrightUpdate(long homeId, String sceneCode, int originPercent, int targetPercent, final ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams(LIGHTING_SCENE_BRIGHT_UPDATE, "1.0");
        params.setSessionRequire(true);
        params.setGid(homeId);
        params.putPostData("sceneCode", sceneCode);
        params.putPostData("originPercent", originPercent);
        params.putPostData("targetPercent", targetPercent);
        asyncRequestBoolean(params, listener);
    }

    /**
     * Asks whether the scene with this code is bound to a schedule; the Boolean answer comes
     * through asyncRequestBoolean.
     */
    public void lightingSceneBindSchedule(long homeId, String sceneCode, final ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams(LIGHTING_SCENE_IS_BIND_SCHEDULE, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("code", sceneCode);
        apiParams.setGid(homeId);
        asyncRequestBoolean(apiParams, listener);
    }

    /**
     * Unlike the home-scoped calls, this posts the id as a gid body field instead of using setGid,
     * and names its API inline. Results are parsed as plain strings.
     */
    public void getConditionDevList(long devB, final ResultListener<ArrayList<String>> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.light.condition.devList", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("gid", devB);
        asyncArrayList(apiParams, String.class, listener);
    }

    /**
     * Calls asyncRequest without a bean class, so the listener receives the reply as a fastjson
     * JSONObject to read itself.
     */
    public void getTaskDevList(long gwId, final ResultListener<JSONObject> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.light.action.devList", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("gid", gwId);
        asyncRequest(apiParams, listener);
    }

    /**
     * 查询是否支持分组功能
     *
     * @param listener
     */
    public void isSupportGroup(final ResultListener<Boolean> listener) {
        // Requires a session but sends no home id and no post data.
        ApiParams apiParams = new ApiParams("tuya.m.light.sdk.isSupportGroup", "1.0");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    public void filterLightProductIds(List<String> productIds, final ResultListener<LightSupportProductBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.light.sdk.lightSupport", "1.0");
        apiParams.setSessionRequire(true);
        // fastjson serializes the list into one JSON array string, so ["p1","p2"] is posted as
        // that text rather than as a list field.
        apiParams.putPostData("productIds", JSON.toJSONString(productIds));
        asyncRequest(apiParams, LightSupportProductBean.class, listener);
    }
}
