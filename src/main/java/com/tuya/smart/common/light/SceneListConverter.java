/*
 * Converts scene data for a React Native bridge and for JSON strings. convertScenes maps each
 * SceneBean through the scene service and sorts it by whether it has conditions. Each group is
 * serialized with fastjson, parsed back into a JSONArray and converted into a WritableArray. The
 * log serializers return an empty string instead of JSON for null or empty input.
 */
package com.tuya.smart.common.light;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneLogDetailBean;
import com.tuya.smart.home.sdk.bean.scene.SceneLogResBean;
import com.tuya.smart.scene.api.AbsSceneCommonService;
import com.tuya.smart.scene.api.bean.SceneAndAutoBean;

import java.util.ArrayList;
import java.util.List;

public class SceneListConverter {
    /**
     * Fetched once in the constructor; when it is null convertScenes returns an empty map.
     */
    public AbsSceneCommonService sceneService;

    public SceneListConverter() {
        sceneService = (AbsSceneCommonService)
                ServiceLocator3.getService(AbsSceneCommonService.class.getName());
    }

    /**
     * With no service, or a null or empty list, the map has neither key, so a reader must treat a
     * missing array as no scenes. Otherwise both keys are always present, possibly with empty
     * arrays. A scene with one or more conditions goes to autos, for example one timer condition,
     * while a scene with none goes to scenes.
     */
    public WritableMap convertScenes(List<SceneBean> scenes) {
        WritableMap result = Arguments.createMap();
        if (sceneService == null) {
            return result;
        }

        if (scenes != null && scenes.size() > 0) {
            List<SceneAndAutoBean> autos = new ArrayList<>();
            List<SceneAndAutoBean> sces = new ArrayList<>();

            for (SceneBean sceneBean : scenes) {
                SceneAndAutoBean sceneAndAutoBean = sceneService.toSceneAndAutoBean(sceneBean);
                List<SceneCondition> conditions = sceneBean.getConditions();
                if (conditions != null && conditions.size() > 0) {
                    autos.add(sceneAndAutoBean);
                } else {
                    sces.add(sceneAndAutoBean);
                }
            }

            // The round trip through a JSON string yields plain JSON objects that the bridge
            // utility can turn into a WritableArray.
            String strAutos = JSON.toJSONString(autos);
            JSONArray array = JSON.parseArray(strAutos);
            WritableArray params = ReactBridgeUtils.toWritableArray(array);
            result.putArray("autos", params);

            String strScenes = JSON.toJSONString(sces);
            array = JSON.parseArray(strScenes);
            params = ReactBridgeUtils.toWritableArray(array);
            result.putArray("scenes", params);
        }

        return result;
    }

    /**
     * Null and empty lists both give an empty string rather than "[]".
     */
    public String serializeSceneLogs(List<SceneLogResBean.SceneLog> logs) {
        return (logs != null && logs.size() > 0) ? JSON.toJSONString(logs) : "";
    }

    public String serializeLogDetails(ArrayList<SceneLogDetailBean> logs) {
        return (logs != null && logs.size() > 0) ? JSON.toJSONString(logs) : "";
    }
}
