/*
 * Declares the scene operations for lighting in a home: listing scenes, functions and situations,
 * creating, running, sorting and deleting scenes, managing the schedules bound to them, previewing
 * and rescaling brightness, and fetching icons, default codes and the devices usable as conditions
 * or tasks. Every method but one takes the home id first, returns nothing and hands its outcome to
 * the callback passed last, so callers cannot expect a result on return. The one exception,
 * getDevSceneList(String, List), takes a list and returns a list directly, with no callback.
 */
package com.tuya.sdk.scene.model;

import com.tuya.light.android.scene.bean.TuyaLightSceneBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneFunctionBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneIconsBean;
import com.tuya.light.android.scene.bean.TuyaLightScenePreviewResultBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneSituationBean;
import com.tuya.smart.home.sdk.bean.scene.LightingScenePreviewBean;
import com.tuya.smart.home.sdk.bean.scene.SceneDefaultCodeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTaskGroupDevice;
import com.tuya.smart.home.sdk.bean.scene.schedule.ScheduleBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.ILightDevSceneListUpdateListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;
import java.util.Map;

public interface ILightSceneModel {
    void getSceneList(long homeId, ITuyaResultCallback<List<TuyaLightSceneBean>> callback);

    void getSceneListByParentId(long homeId, String parentId, ITuyaResultCallback<List<TuyaLightSceneBean>> callback);

    void getSceneFunctionListByGroup(long homeId, long groupId, ITuyaResultCallback<List<TuyaLightSceneFunctionBean>> callback);

    void getSceneFunctionList(long homeId, String deviceId, ITuyaResultCallback<List<TuyaLightSceneFunctionBean>> callback);

    void getSituationList(long homeId, String deviceId, ITuyaResultCallback<List<TuyaLightSceneSituationBean>> callback);

    void createScene(long homeId, TuyaLightSceneBean sceneBean, ITuyaResultCallback<TuyaLightSceneBean> callback);

    List<TuyaLightSceneBean> getDevSceneList(String id, List<TuyaLightSceneBean> list);

    /**
     * Besides the callback this overload takes a list of device scene list update listeners;
     * LightTuyaHomeSceneManager keeps a list of that type, filled through its register method.
     */
    void getDevSceneList(long homeId, String devId, ITuyaResultCallback<List<TuyaLightSceneBean>> conditionsCallback, List<ILightDevSceneListUpdateListener> listener);

    void executeScene(long homeId, String sceneId, IResultCallback callback);

    /**
     * Schedules are addressed by ruleId for enable and delete, while getLightingScheduleList looks
     * them up by sceneId.
     */
    void enableLightingSchedule(long homeId, String ruleId, boolean enable, IResultCallback callback);

    void deleteLightingSchedule(long homeId, String ruleId, IResultCallback callback);

    void deleteLightingScene(long homeId, String ruleId, IResultCallback callback);

    void saveLightingSchedule(long homeId, ScheduleBean scheduleBean, ITuyaResultCallback<ScheduleBean> callback);

    void getLightingScheduleList(long homeId, String sceneId, ITuyaResultCallback<List<ScheduleBean>> callback);

    void getSceneDetail(long homeId, String sceneId, ITuyaResultCallback<TuyaLightSceneBean> callback);

    void lightingSceneIcons(long homeId, ITuyaResultCallback<TuyaLightSceneIconsBean> callback);

    /**
     * LightSceneTransformBean.createLightSceneActionBean builds this preview bean either from a
     * home id and a preview type or from origin and target percents.
     */
    void lightingScenePreview(long homeId, LightingScenePreviewBean lightingSceneActionBean, ITuyaResultCallback<TuyaLightScenePreviewResultBean> callback);

    void lightingSceneBrightPreview(long homeId, LightingScenePreviewBean lightingSceneActionBean, ITuyaResultCallback<TuyaLightScenePreviewResultBean> callback);

    void lightingSceneBindSchedule(long homeId, String scheduleId, ITuyaResultCallback<Boolean> callback);

    void getDefaultSceneCode(long homeId, String category, ITuyaResultCallback<Map<String, SceneDefaultCodeBean>> callback);

    void getConditionDevList(long homeId, ITuyaResultCallback<List<DeviceBean>> callback);

    void lightingSceneBrightUpdate(long homeId, String sceneId, int originPercent, int targetPercent, ITuyaResultCallback<Boolean> iTuyaResultCallback);

    /**
     * orderedSceneId lists the scene ids under parentRegionId in the wanted order; the callback
     * receives the resulting scene beans.
     */
    void lightingSceneSort(long homeId, String parentRegionId, List<String> orderedSceneId, ITuyaResultCallback<List<TuyaLightSceneBean>> callback);

    void getTaskDevList(long homeId, ITuyaResultCallback<SceneTaskGroupDevice> taskCallback);
}
