package com.tuya.smart.scene.logs.interactor.repository;

import com.tuya.smart.scene.logs.interactor.bean.ExecExceptionDetail;
import com.tuya.smart.scene.logs.interactor.bean.SceneLog;
import com.tuya.smart.scene.logs.interactor.bean.SceneLogDetail;

import java.util.List;

/**
 * Source of scene run logs: log pages, the details of one run and the cached failures of one
 * action. The implementation names some calls differently from its callers; the default methods
 * here hand one name over to the other.
 */
public interface SceneLogsRepository {

    /** Loads one page of logs of a time window; endId is the id the page is read for. */
    void getSceneLogs2(long starTime, long endTime, long endId, int limit, String logNextKey, long nextTime,
                       GetSceneLogsCallback callback);

    /** Caller's name for {@link #getSceneLogs2}: the scene id comes first. */
    default void getSceneLogs(long sceneId, long startTime, long endTime, int limit, String logNextKey, long nextTime,
                              GetSceneLogsCallback callback) {
        getSceneLogs2(startTime, endTime, sceneId, limit, logNextKey, nextTime, callback);
    }

    void getSceneLogDetails(long logId, String sourceId, long starTime, long endTime, int limit,
                            GetSceneLogDetailsCallback callback);

    void getSceneExceptionDetails(String actionId, GetSceneExceptionDetailCallback callback);

    /** Caller's name for {@link #getSceneExceptionDetails}. */
    default void getExceptionDetail(String executeId, GetSceneExceptionDetailCallback callback) {
        getSceneExceptionDetails(executeId, callback);
    }

    interface GetSceneLogsCallback {
        void onLogsLoaded(List<SceneLog> sceneLogs);

        void onLogsFailed();

        default void onSuccess(List<SceneLog> sceneLogs) {
            onLogsLoaded(sceneLogs);
        }

        default void onFailure() {
            onLogsFailed();
        }
    }

    interface GetSceneLogDetailsCallback {
        void onDetailsLoaded(List<SceneLogDetail> details);

        void onDetailsFailed();

        default void onSuccess(List<SceneLogDetail> details) {
            onDetailsLoaded(details);
        }

        default void onFailure() {
            onDetailsFailed();
        }
    }

    interface GetSceneExceptionDetailCallback {
        void onExceptionDetailLoaded(List<ExecExceptionDetail> details);

        default void onSuccess(List<ExecExceptionDetail> details) {
            onExceptionDetailLoaded(details);
        }
    }
}
