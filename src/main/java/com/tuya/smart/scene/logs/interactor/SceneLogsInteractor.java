package com.tuya.smart.scene.logs.interactor;

import com.tuya.smart.scene.logs.interactor.bean.ExecExceptionDetail;
import com.tuya.smart.scene.logs.interactor.bean.SceneLog;
import com.tuya.smart.scene.logs.interactor.bean.SceneLogDetail;

import java.util.List;

/**
 * Scene log use cases for the log screens: the logs of the last days, further pages, the details
 * of one run and the failures of one action.
 */
public interface SceneLogsInteractor {

    void getSceneLogs(long sceneId, int limit, GetSceneLogsCallback callback);

    void getSceneLogsFiltered(long sceneId, int limit, String key, long endTime, GetSceneLogsCallback callback);

    void getSceneLogDetails(long sceneId, String recordId, int limit, GetSceneLogDetailCallback callback);

    void getExceptionDetail(String executeId, GetExceptionDetailCallback callback);

    interface GetSceneLogsCallback {
        void onSuccess(List<SceneLog> sceneLogs);

        void onFailure();
    }

    interface GetSceneLogDetailCallback {
        void onGetSceneLogDetailSuccess(List<SceneLogDetail> details);

        void onGetSceneLogDetailFailure();
    }

    interface GetExceptionDetailCallback {
        void onSuccess(List<ExecExceptionDetail> details);
    }
}
