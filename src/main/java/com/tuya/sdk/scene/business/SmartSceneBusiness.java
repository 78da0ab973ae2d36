// The smart-scene (linkage) API calls of the home scene manager: one call each, in the style of
// LightingSceneBusiness.
package com.tuya.sdk.scene.business;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneLogDetailBean;
import com.tuya.smart.home.sdk.bean.scene.SceneLogResBean;
import com.tuya.smart.home.sdk.bean.scene.condition.ConditionListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Smart scenes (conditions + actions) of a home: save (create and modify), delete, run, enable,
 * sort, logs, condition kinds, weather cities and recommended scenes. The list of the home's smart
 * scenes has this project's own name (the code names none); "tuya.m.linkage.light.list"
 * (SceneListBusiness) lists the lighting scenes that a smart scene may run.
 */
public class SmartSceneBusiness extends Business {

    public static final String SCENE_LIST = "tuya.m.linkage.rule.list";
    public static final String SCENE_SAVE = "tuya.m.linkage.rule.save";
    public static final String SCENE_DELETE = "tuya.m.linkage.rule.delete";
    public static final String SCENE_EXECUTE = "tuya.m.linkage.rule.execute";
    public static final String SCENE_ENABLED = "tuya.m.linkage.rule.enabled";
    public static final String SCENE_SORT = "tuya.m.linkage.rule.sort";
    public static final String SCENE_LOG_LIST = "tuya.m.linkage.rule.log.list";
    public static final String SCENE_LOG_DETAIL = "tuya.m.linkage.rule.log.detail";
    public static final String CONDITION_LIST = "tuya.m.linkage.condition.list";
    public static final String CONDITION_DEV_LIST = "tuya.m.linkage.condition.dev.list";
    public static final String CITY_LIST = "tuya.m.linkage.city.list";
    public static final String CITY_BY_LAT_LNG = "tuya.m.linkage.city.latlng.get";
    public static final String CITY_BY_ID = "tuya.m.linkage.city.get";
    public static final String RECOMMEND_REMOVE = "tuya.m.linkage.recommend.remove";
    public static final String RECOMMEND_TRIGGER = "tuya.m.linkage.recommend.trigger";
    public static final String RECOMMEND_MORE = "tuya.m.linkage.recommend.more";
    public static final String RECOMMEND_SAVE = "tuya.m.linkage.recommend.save";

    private static ApiParams params(String api, long homeId) {
        ApiParams apiParams = new ApiParams(api, "1.0");
        apiParams.setSessionRequire(true);
        if (homeId != 0) {
            apiParams.setGid(homeId);
        }
        return apiParams;
    }

    public void getSceneList(long homeId, ResultListener<ArrayList<SceneBean>> listener) {
        asyncArrayList(params(SCENE_LIST, homeId), SceneBean.class, listener);
    }

    /** Saves a scene: a bean without a stored id is created, one with an id is replaced. */
    public void saveScene(long homeId, SceneBean sceneBean, ResultListener<SceneBean> listener) {
        ApiParams apiParams = params(SCENE_SAVE, homeId);
        apiParams.putPostData("sceneExpr", JSON.toJSONString(sceneBean));
        asyncRequest(apiParams, SceneBean.class, listener);
    }

    public void deleteScene(String sceneId, ResultListener<Boolean> listener) {
        ApiParams apiParams = params(SCENE_DELETE, 0);
        apiParams.putPostData("ruleId", sceneId);
        asyncRequestBoolean(apiParams, listener);
    }

    public void executeScene(String sceneId, ResultListener<Boolean> listener) {
        ApiParams apiParams = params(SCENE_EXECUTE, 0);
        apiParams.putPostData("ruleId", sceneId);
        asyncRequestBoolean(apiParams, listener);
    }

    public void enableScene(String sceneId, boolean enabled, ResultListener<Boolean> listener) {
        ApiParams apiParams = params(SCENE_ENABLED, 0);
        apiParams.putPostData("ruleId", sceneId);
        apiParams.putPostData("enabled", enabled);
        asyncRequestBoolean(apiParams, listener);
    }

    public void sortScenes(long homeId, List<String> sceneIds, ResultListener<Boolean> listener) {
        ApiParams apiParams = params(SCENE_SORT, homeId);
        apiParams.putPostData("ruleIds", JSON.toJSONString(sceneIds));
        asyncRequestBoolean(apiParams, listener);
    }

    /**
     * Runs of the home's scenes between startTime and endTime (ms), newest first, at most size;
     * lastId/lastRecordTime (the last entry shown) ask for the page after it.
     */
    public void getSceneLogs(long homeId, long startTime, long endTime, int size, String lastId, long lastRecordTime,
                             ResultListener<SceneLogResBean> listener) {
        ApiParams apiParams = params(SCENE_LOG_LIST, homeId);
        apiParams.putPostData("startTime", startTime);
        apiParams.putPostData("endTime", endTime);
        apiParams.putPostData("size", size);
        apiParams.putPostData("lastId", lastId);
        apiParams.putPostData("lastRecordTime", lastRecordTime);
        asyncRequest(apiParams, SceneLogResBean.class, listener);
    }

    public void getSceneLogDetail(long homeId, String eventId, long startTime, long endTime, int returnType,
                                  ResultListener<ArrayList<SceneLogDetailBean>> listener) {
        ApiParams apiParams = params(SCENE_LOG_DETAIL, homeId);
        apiParams.putPostData("eventId", eventId);
        apiParams.putPostData("startTime", startTime);
        apiParams.putPostData("endTime", endTime);
        apiParams.putPostData("returnType", returnType);
        asyncArrayList(apiParams, SceneLogDetailBean.class, listener);
    }

    public void getConditionList(long homeId, boolean showFence, String windSpeedUnit,
                                 ResultListener<ArrayList<ConditionListBean>> listener) {
        ApiParams apiParams = params(CONDITION_LIST, homeId);
        apiParams.putPostData("showFence", showFence);
        apiParams.putPostData("windSpeedUnit", windSpeedUnit);
        asyncArrayList(apiParams, ConditionListBean.class, listener);
    }

    /** Ids of the home's devices that a condition of the kind (sourceType, e.g. 11: door-lock member) can name. */
    public void getConditionDevList(long homeId, int sourceType, ResultListener<ArrayList<String>> listener) {
        ApiParams apiParams = params(CONDITION_DEV_LIST, homeId);
        apiParams.putPostData("sourceType", sourceType);
        asyncArrayList(apiParams, String.class, listener);
    }

    public void getCityList(String countryCode, ResultListener<ArrayList<PlaceFacadeBean>> listener) {
        ApiParams apiParams = params(CITY_LIST, 0);
        apiParams.putPostData("countryCode", countryCode);
        asyncArrayList(apiParams, PlaceFacadeBean.class, listener);
    }

    public void getCityByLatLng(String lon, String lat, ResultListener<PlaceFacadeBean> listener) {
        ApiParams apiParams = params(CITY_BY_LAT_LNG, 0);
        apiParams.putPostData("lon", lon);
        apiParams.putPostData("lat", lat);
        asyncRequest(apiParams, PlaceFacadeBean.class, listener);
    }

    public void getCityById(long cityId, ResultListener<PlaceFacadeBean> listener) {
        ApiParams apiParams = params(CITY_BY_ID, 0);
        apiParams.putPostData("cityId", cityId);
        asyncRequest(apiParams, PlaceFacadeBean.class, listener);
    }

    /** A recommended scene call: remove it, run it (trigger) or load more of them. */
    public void recommend(String api, long homeId, long recommendId, String sceneId, ResultListener<Boolean> listener) {
        ApiParams apiParams = params(api, homeId);
        if (recommendId != 0) {
            apiParams.putPostData("recommendId", recommendId);
        }
        if (sceneId != null) {
            apiParams.putPostData("ruleId", sceneId);
        }
        asyncRequestBoolean(apiParams, listener);
    }

    /** Saves a recommended scene (as edited) as the home's own scene. */
    public void recommendSave(long homeId, long recommendId, SceneBean sceneBean, ResultListener<JSONObject> listener) {
        ApiParams apiParams = params(RECOMMEND_SAVE, homeId);
        apiParams.putPostData("recommendId", recommendId);
        apiParams.putPostData("sceneExpr", JSON.toJSONString(sceneBean));
        asyncRequest(apiParams, listener);
    }
}
