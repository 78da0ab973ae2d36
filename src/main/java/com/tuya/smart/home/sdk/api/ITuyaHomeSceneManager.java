/*
 * Declares the scene and automation operations for a home. Most methods take a home id and answer
 * through an ITuyaResultCallback or IResultCallback. createDpTask is the only one that returns its
 * result directly. Listeners added with the register methods stay attached until the matching
 * unregister call.
 */
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean;
import com.tuya.smart.home.sdk.bean.scene.PreCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneLogDetailBean;
import com.tuya.smart.home.sdk.bean.scene.SceneLogResBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.bean.scene.condition.ConditionListBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IDevSceneListUpdateListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ISmartUpdateListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Scenes and automations of a home: conditions, tasks, places, logs, recommendations and listeners. */
public interface ITuyaHomeSceneManager {
    void getConditionListAll(long homeId, boolean showFence, String windSpeedUnit, ITuyaResultCallback<List<ConditionListBean>> callback);

    /**
     * Builds a SceneTask at once from a device id and a map of data point values, with no
     * callback. Its result can go into the tasks list of createScene.
     */
    SceneTask createDpTask(String devId, Map<String, Object> tasks);

    /**
     * sourceType is an int chosen by the caller; the device list for scene conditions comes back
     * through the callback.
     */
    void getSceneConditionDevList(long homeId, int sourceType, ITuyaResultCallback<List<DeviceBean>> callback);

    void getTaskDevList(long homeId, ITuyaResultCallback<List<DeviceBean>> callback);

    /**
     * Used with getCityByLatLng and getCityByCityIndex, which return a single PlaceFacadeBean
     * instead of a list.
     */
    void getCityListByCountryCode(String countryCode, ITuyaResultCallback<List<PlaceFacadeBean>> callback);

    void getCityByLatLng(String lon, String lat, ITuyaResultCallback<PlaceFacadeBean> callback);

    void getCityByCityIndex(long cityId, ITuyaResultCallback<PlaceFacadeBean> callback);

    /**
     * Takes every part of a new scene at once: display settings, the conditions, tasks and
     * preconditions lists, and matchType as an int. The stored SceneBean comes back through the
     * callback.
     */
    void createScene(long homeId, String name, boolean stickyOnTop, String background, String displayColor, String coverIcon, List<SceneCondition> conditions, List<SceneTask> tasks, List<PreCondition> preConditions, int matchType, ITuyaResultCallback<SceneBean> callback);

    /**
     * sceneIds gives the scene ids in the order wanted for the home.
     */
    void sortSceneList(long homeId, List<String> sceneIds, IResultCallback callback);

    /**
     * Pages through the logs between startTime and endTime: size caps one page, and lastId
     * together with lastRecordTime point the query past the previous page.
     */
    void getSceneLogs(long homeId, long startTime, long endTime, int size, String lastId, long lastRecordTime, ITuyaResultCallback<SceneLogResBean> callback);

    /**
     * The result type is ArrayList rather than List, so implementations must deliver an ArrayList.
     */
    void getSceneLogDetail(long homeId, String eventId, long startTime, long endTime, int returnType, ITuyaResultCallback<ArrayList<SceneLogDetailBean>> callback);

    /**
     * Both recommendation calls take the recommendation id together with the scene id it refers
     * to.
     */
    void recommendSceneRemove(long homeId, long recommendId, String sceneId, IResultCallback callback);

    void recommendSceneTrigger(long homeId, long recommendId, String sceneId, IResultCallback callback);

    void requestRecomMore(long homeId, IResultCallback callback);

    void registerSmartUpdateListener(ISmartUpdateListener listener);

    void unRegisterSmartUpdateListener(ISmartUpdateListener listener);

    /**
     * The method name is spelled reister, unlike its unRegister partner below, and callers must
     * use that spelling.
     */
    void reisterDevSceneListUpdateListener(IDevSceneListUpdateListener listener);

    void unRegisterDevSceneListUpdateListener(IDevSceneListUpdateListener listener);

    void onDestroy();

    /** Saves a recommended scene of the home as the user's own. */

    void recommendSceneSave(long homeId, long recommendId, SceneBean sceneBean, IResultCallback callback);
}
