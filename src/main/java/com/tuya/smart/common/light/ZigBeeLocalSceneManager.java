package com.tuya.smart.common.light;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaZigBeeConfigLocalSceneCallback;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared manager of one ZigBee gateway local-scene run. init() sets it up with the tasks to put
 * on the gateways (first list) and the tasks to take off them (second list); release() drops it.
 *
 * The project names no gateway command for storing a scene on a gateway, so startConfigLocalScene
 * and retrySendCommandTask configure nothing: they report no configured task, and every task that
 * was asked for is listed in the error map under its device id. Running a scene works: the tasks
 * of a local run are published to their devices, and a scene run by id goes through the cloud.
 */
public class ZigBeeLocalSceneManager {

    /** Error code put in the error map for a task that could not be set up on its gateway. */
    public static final int ERROR_NOT_CONFIGURED = -1;

    private static ZigBeeLocalSceneManager instance;

    private final List<SceneTask> addTasks;
    private final List<SceneTask> removeTasks;

    private ZigBeeLocalSceneManager(List<SceneTask> addTasks, List<SceneTask> removeTasks) {
        this.addTasks = addTasks == null ? new ArrayList<>() : addTasks;
        this.removeTasks = removeTasks == null ? new ArrayList<>() : removeTasks;
    }

    public static synchronized void init(List<SceneTask> addTasks, List<SceneTask> removeTasks) {
        instance = new ZigBeeLocalSceneManager(addTasks, removeTasks);
    }

    public static synchronized ZigBeeLocalSceneManager getInstance() {
        if (instance == null) {
            instance = new ZigBeeLocalSceneManager(null, null);
        }
        return instance;
    }

    public static synchronized void release() {
        instance = null;
    }

    public void startConfigLocalScene(ITuyaZigBeeConfigLocalSceneCallback callback) {
        List<SceneTask> asked = new ArrayList<>(addTasks);
        asked.addAll(removeTasks);
        reportNotConfigured(asked, callback);
    }

    public void retrySendCommandTask(List<SceneTask> tasks, ITuyaZigBeeConfigLocalSceneCallback callback) {
        reportNotConfigured(tasks, callback);
    }

    private static void reportNotConfigured(List<SceneTask> tasks, ITuyaZigBeeConfigLocalSceneCallback callback) {
        if (callback == null) {
            return;
        }
        Map<String, Integer> errorMap = new HashMap<>();
        if (tasks != null) {
            for (SceneTask task : tasks) {
                if (task != null && !TextUtils.isEmpty(task.getEntityId())) {
                    errorMap.put(task.getEntityId(), ERROR_NOT_CONFIGURED);
                }
            }
        }
        callback.onLocalSceneConfigSuccess(new ArrayList<>(), errorMap);
    }

    /**
     * Publishes each task's data points to its device. The callback gets onSuccess when every
     * publish succeeded, or the first error once all have answered.
     */
    public void executeLocalScene(List<SceneTask> actions, IResultCallback callback) {
        List<SceneTask> tasks = new ArrayList<>();
        if (actions != null) {
            for (SceneTask task : actions) {
                if (task != null && !TextUtils.isEmpty(task.getEntityId()) && task.getExecutorProperty() != null) {
                    tasks.add(task);
                }
            }
        }
        if (tasks.isEmpty()) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        final int[] pending = {tasks.size()};
        final String[] firstError = {null, null};
        for (SceneTask task : tasks) {
            String dps = new JSONObject(task.getExecutorProperty()).toJSONString();
            TuyaHomeSdk.newDeviceInstance(task.getEntityId()).publishDps(dps, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    synchronized (pending) {
                        if (firstError[0] == null) {
                            firstError[0] = code == null ? "" : code;
                            firstError[1] = error;
                        }
                        finishOne();
                    }
                }

                @Override
                public void onSuccess() {
                    synchronized (pending) {
                        finishOne();
                    }
                }

                private void finishOne() {
                    pending[0]--;
                    if (pending[0] == 0 && callback != null) {
                        if (firstError[0] == null) {
                            callback.onSuccess();
                        } else {
                            callback.onError(firstError[0], firstError[1]);
                        }
                    }
                }
            });
        }
    }

    /** Runs the scene with this id through the cloud. */
    public void executeSceneOnline(String gwId, String sceneCode, IResultCallback callback) {
        TuyaHomeSdk.newSceneInstance(sceneCode).executeScene(callback);
    }

    /**
     * Runs the scene with this id. No gateway-local run command is known to the project, so it
     * runs through the cloud like executeSceneOnline.
     */
    public void executeNewLocalScene(String gwId, String sceneCode, IResultCallback callback) {
        TuyaHomeSdk.newSceneInstance(sceneCode).executeScene(callback);
    }
}
