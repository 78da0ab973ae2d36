package com.tuya.smart.scene.logs.interactor.repository;

import com.tuya.smart.scene.logs.interactor.bean.ExecExceptionDetail;
import com.tuya.smart.scene.logs.interactor.bean.SceneLog;
import com.tuya.smart.scene.logs.interactor.bean.SceneLogDetail;

import java.util.List;

/**
 * Source of scene run logs: log pages, the details of one run and the cached failures of one
 * action.
 */
public interface SceneLogsRepository {

    /** Loads one page of logs of a time window; ownerId is the id the logs are read for. */
    void getSceneLogs(long ownerId, long startTime, long endTime, int limit, String logNextKey, long nextTime,
                      GetSceneLogsCallback callback);

    void getSceneLogDetails(long logId, String sourceId, long starTime, long endTime, int limit,
                            GetSceneLogDetailsCallback callback);

    void getSceneExceptionDetails(String actionId, GetSceneExceptionDetailCallback callback);

    interface GetSceneLogsCallback {
        void onLogsLoaded(List<SceneLog> sceneLogs);

        void onLogsFailed();
    }

    interface GetSceneLogDetailsCallback {
        void onDetailsLoaded(List<SceneLogDetail> details);

        void onDetailsFailed();
    }

    interface GetSceneExceptionDetailCallback {
        void onExceptionDetailLoaded(List<ExecExceptionDetail> details);
    }
}
