/*
 * Model behind the scene list that reorders and deletes scenes. sortScenes sends the scene ids of
 * the current family, in list order, to the scene manager. deleteScene2 may first start a local
 * ZigBee scene cleanup, then always deletes the scene in the cloud and, on success, drops it from
 * SceneCacheManager. Results reach the presenter through resultSuccess and resultError with codes
 * 1500–1503. onDestroy releases the ZigBeeLocalSceneManager that deleteZigBeeLocalScenes
 * initializes.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.api.ITuyaZigBeeConfigLocalSceneCallback;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.main.model.ISceneSortModel;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SceneSortModel extends BaseModel implements ISceneSortModel {
    public SceneSortModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
    }

    @Override
    public void sortScenes(List<SmartSceneBean> sceneBeanList) {

        // The order of idList is the new order sent to the server; an empty bean list sends an
        // empty id list.
        List<String> idList = new ArrayList<>();
        for (SmartSceneBean bean : sceneBeanList) {
            idList.add(bean.getId());
        }

        TuyaLightSdk.getSceneManagerInstance().sortSceneList(LightSceneHelper.getCurrentFamilyId(), idList, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // 1501 and 1500 mark sort failure and success, separate from the delete codes 1503
                // and 1502.
                resultError(1501, code, error);
            }

            @Override
            public void onSuccess() {
                resultSuccess(1500, "");

            }
        });


    }


    @Override
    public void onDestroy() {
        ZigBeeLocalSceneManager.release();
    }

    @Override
    public void deleteScene2(SmartSceneBean sceneBean) {
        List<SceneTask> tasks = sceneBean.getActions();
        List<SceneCondition> conditions = sceneBean.getConditions();
        // Local cleanup is considered only for scenes that are not local linkage, have at least
        // one action, and have conditions that SceneConditionManager reports as empty.
        if (!sceneBean.isLocalLinkage() && tasks != null && !tasks.isEmpty()
                && SceneConditionManager.getInstance().isConditionsEmpty(conditions)) {


            //遍历任务列表，查找是否有zigbee的设备
            boolean isZigBeeExist = false;
            // The loop stops at the first action whose entity id resolves to a ZigBee sub-device;
            // ids with no matching DeviceBean are skipped.
            for (SceneTask task : tasks) {
                String entityId = task.getEntityId();
                DeviceBean deviceBean = TuyaLightSdk.getDataInstance().getDeviceBean(entityId);
                if (deviceBean != null) {
                    boolean isZigBee = deviceBean.isZigBeeSubDev();
                    if (isZigBee)
                    {
                        isZigBeeExist = true;
                        break;
                    }
                }
            }

            if (isZigBeeExist) {
                // The cleanup is started without waiting for it, so the cloud delete below runs
                // whatever its outcome.
                deleteZigBeeLocalScenes(sceneBean.getActions());

            }
        }

        TuyaLightSdk.newSceneInstance(sceneBean.getId()).deleteScene(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(1503, code, error);

            }

            @Override
            public void onSuccess() {
                // The cache entry is removed only after a successful delete, so a failed delete
                // leaves the cached scene in place.
                SceneCacheManager.getInstance().removeScene(sceneBean.getId());
                resultSuccess(1502, "");

            }
        });

    }

    public void deleteZigBeeLocalScenes(List<SceneTask> actions) {
        // The actions are copied into a new list so the manager works on its own list rather than
        // the bean's; an empty local task list is passed alongside it.
        List<SceneTask> taskList = new ArrayList<>();
        taskList.addAll(actions);
        List<SceneTask> localTaskList = new ArrayList<>();
        ZigBeeLocalSceneManager.init(localTaskList, taskList);

        // The callback only inspects the result and passes nothing back to the presenter.
        ZigBeeLocalSceneManager.getInstance().startConfigLocalScene(new ITuyaZigBeeConfigLocalSceneCallback() {
            @Override
            public void onLocalSceneConfigSuccess(List<SceneTask> tasks, Map<String, Integer> configErrorList) {
                if (tasks != null) {
                    String message = "zigbee delete size:" + tasks.size();
                }
            }
        });


    }


}
