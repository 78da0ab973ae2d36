/*
 * Forwards lighting schedule calls (enable, delete, save, list) and scene sorting to its own
 * LightSceneModel, which reports each result through the caller's callback. This model is a
 * separate instance from the one held by LightTuyaHomeSceneManager, and unlike that manager this
 * singleton has no onDestroy, so nothing here resets it once created.
 */
package com.tuya.sdk.scene.presenter;

import com.tuya.light.android.scene.bean.TuyaLightSceneBean;
import com.tuya.sdk.scene.TuyaLightSceneManager;
import com.tuya.sdk.scene.model.LightSceneModel;
import com.tuya.smart.home.sdk.api.ITuyaLightScheduleManager;
import com.tuya.smart.home.sdk.bean.scene.schedule.ScheduleBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

public class TuyaLightScheduleManager implements ITuyaLightScheduleManager {
    public static final String TAG = "LightTuyaHomeSceneManager";
    public LightSceneModel mLightSceneModel = new LightSceneModel();
    public static TuyaLightScheduleManager mTuyaLightScheduleManager;

    /**
     * The first call creates the instance; every later call returns that same one.
     */
    public static synchronized TuyaLightScheduleManager getInstance() {
        if (null == mTuyaLightScheduleManager) {
            synchronized (TuyaLightSceneManager.class) {
                if (mTuyaLightScheduleManager == null) {
                    mTuyaLightScheduleManager = new TuyaLightScheduleManager();
                }
            }
        }
        return mTuyaLightScheduleManager;
    }


    @Override
    public void enableLightSchedule(long homeId, String ruleId, boolean enable, IResultCallback callback) {
        mLightSceneModel.enableLightingSchedule(homeId, ruleId, enable, callback);
    }

    @Override
    public void deleteLightSchedule(long homeId, String ruleId, IResultCallback callback) {
        mLightSceneModel.deleteLightingSchedule(homeId, ruleId, callback);
    }

    @Override
    public void saveLightSchedule(long homeId, ScheduleBean scheduleBean, ITuyaResultCallback<ScheduleBean> callback) {
        mLightSceneModel.saveLightingSchedule(homeId, scheduleBean, callback);
    }

    @Override
    public void getLightScheduleList(long homeId, String sceneId, ITuyaResultCallback<List<ScheduleBean>> callback) {
        // Lists the schedules for one scene by sceneId, whereas enable and delete take a rule id.
        mLightSceneModel.getLightingScheduleList(homeId, sceneId, callback);
    }

    /**
     * orderedSceneId gives the scene ids under parentRegionId in the wanted order; the sorted
     * beans come back through the callback.
     */
    public void lightingSceneSort(long homeId, String parentRegionId, List<String> orderedSceneId, ITuyaResultCallback<List<TuyaLightSceneBean>> callback) {
        mLightSceneModel.lightingSceneSort(homeId, parentRegionId, orderedSceneId, callback);
    }

}
