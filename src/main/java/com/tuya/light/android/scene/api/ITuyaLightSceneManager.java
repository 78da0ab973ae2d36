/*
 * Declares the light-scene operations for a home: listing areas and scenes, creating, editing,
 * sorting and previewing scenes, fetching icons, situations and functions, and binding a schedule.
 * Every method returns void and takes the home id first. Results are delivered through an
 * ITuyaLightResultCallback typed to the bean or ArrayList of beans each operation produces.
 */
package com.tuya.light.android.scene.api;

import com.tuya.light.android.callback.ITuyaLightResultCallback;
import com.tuya.light.android.scene.bean.TuyaLightAreaBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneActionBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneFunctionBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneIconsBean;
import com.tuya.light.android.scene.bean.TuyaLightScenePreviewResultBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneSituationBean;
import com.tuya.light.android.scene.enums.TuyaLightScenePreviewType;

import java.util.ArrayList;
import java.util.List;

public interface ITuyaLightSceneManager {
    void requestAreas(long homeId,ITuyaLightResultCallback<ArrayList<TuyaLightAreaBean>> resultCallback);

    /**
     * Takes an area id and a list of scene id strings; the callback receives a list of scene
     * beans.
     */
    void sortLightScene(long homeId,String areaId,List<String> sceneId, ITuyaLightResultCallback<ArrayList<TuyaLightSceneBean>> resultCallback);

    void getAllLightSceneList(long homeId,ITuyaLightResultCallback<ArrayList<TuyaLightSceneBean>> resultCallback);

    void getLightSceneSituationList(long homeId,String lightSceneId,ITuyaLightResultCallback<ArrayList<TuyaLightSceneSituationBean>> resultCallback);

    void createLightScene(long homeId,String background,String iconKey,String name,List<TuyaLightSceneActionBean> actionBeans,ITuyaLightResultCallback<TuyaLightSceneBean> resultCallback);

    /**
     * Takes a whole scene bean, while createLightScene takes background, icon key, name and
     * actions separately; both deliver a scene bean.
     */
    void editLightScene(long homeId, TuyaLightSceneBean lightSceneBean, ITuyaLightResultCallback<TuyaLightSceneBean> resultCallback);

    void getLightSceneDetail(long homeId, String lightSceneId,ITuyaLightResultCallback<TuyaLightSceneBean> resultCallback);

    void lightSceneIcons(long homeId,ITuyaLightResultCallback<TuyaLightSceneIconsBean> resultCallback);

    /**
     * Takes both the action beans and a scene id, plus a TuyaLightScenePreviewType value; the
     * result type is shared with lightSceneBrightPreview.
     */
    void previewLightScene(long homeId, List<TuyaLightSceneActionBean> actionBeans, String lightSceneId, TuyaLightScenePreviewType previewType,ITuyaLightResultCallback<TuyaLightScenePreviewResultBean> resultCallback);


    void lightSceneBindSchedule(long homeId, String lightSceneId, ITuyaLightResultCallback<Boolean> resultCallback);

    /**
     * Takes two int values, addPixel and displayTime, alongside the action beans.
     */
    void lightSceneBrightPreview(long homeId, List<TuyaLightSceneActionBean> actionBeans, int addPixel, int displayTime,ITuyaLightResultCallback<TuyaLightScenePreviewResultBean> resultCallback);

    void getLightSceneFunctionList(long homeId, String deviceId, ITuyaLightResultCallback<ArrayList<TuyaLightSceneFunctionBean>> resultCallback);

    /**
     * Same result type as getLightSceneFunctionList, but it is keyed by a long group id instead of
     * a string device id.
     */
    void getLightSceneFunctionListByGroup(long homeId, long groupId, ITuyaLightResultCallback<ArrayList<TuyaLightSceneFunctionBean>> resultCallback);
}
