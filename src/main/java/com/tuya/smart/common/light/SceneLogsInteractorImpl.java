/*
 * Fetches scene execution logs, log details and exception details from a repository and passes
 * each result to the caller's callback, or drops it when the callback is null. getSceneLogs always
 * resets the shared startTime/endTime window to the seven days ending now. The filtered and detail
 * queries reuse that window and only fill in a bound while it is still 0. Their range therefore
 * depends on whether getSceneLogs ran earlier on the same instance.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.scene.logs.interactor.SceneLogsInteractor;
import com.tuya.smart.scene.logs.interactor.bean.ExecExceptionDetail;
import com.tuya.smart.scene.logs.interactor.bean.SceneLog;
import com.tuya.smart.scene.logs.interactor.bean.SceneLogDetail;
import com.tuya.smart.scene.logs.interactor.repository.SceneLogsRepository;

import java.util.ArrayList;
import java.util.List;

public class SceneLogsInteractorImpl implements SceneLogsInteractor {

    /**
     * Zero marks an unset bound, and both fields are shared by every time-windowed query below.
     */
    public long endTime = 0;
    public long startTime = 0;
    public SceneLogsRepository repository;

    public SceneLogsInteractorImpl(SceneLogsRepository repository) {
        this.repository = repository;
    }

    @Override
    public void getSceneLogs(long sceneId, int limit, final GetSceneLogsCallback callback) {
        endTime = System.currentTimeMillis();
        // 1000*60*60*24*7 is 604,800,000 ms, or seven days, which fits in an int before being
        // widened to long.
        startTime = endTime - 1000 * 60 * 60 * 24 * 7;
        // The empty key and the 0 fill the same repository slots that getSceneLogsFiltered fills
        // with its key and endTime arguments.
        repository.getSceneLogs(sceneId, startTime, endTime, limit, "", 0, new SceneLogsRepository.GetSceneLogsCallback() {
            @Override
            public void onLogsLoaded(List<SceneLog> sceneLogs) {
                if (callback != null) {
                    callback.onSuccess(sceneLogs);
                }
            }

            @Override
            public void onLogsFailed() {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    @Override
    public void getSceneLogsFiltered(long sceneId, int limit, String key, long endTime,
                                     final GetSceneLogsCallback callback) {
        // The endTime parameter shadows the field. this.endTime is the window end, while the bare
        // endTime goes to the repository as its sixth argument.
        if (this.endTime == 0) {
            this.endTime = System.currentTimeMillis();
        }
        if (this.startTime == 0) {
            this.startTime = this.endTime - 1000 * 60 * 60 * 24 * 7;
        }
        repository.getSceneLogs(sceneId, this.startTime, this.endTime, limit, key, endTime, new SceneLogsRepository.GetSceneLogsCallback() {
            @Override
            public void onLogsLoaded(List<SceneLog> sceneLogs) {
                if (callback != null) {
                    callback.onSuccess(sceneLogs);
                }
            }

            @Override
            public void onLogsFailed() {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    @Override
    public void getSceneLogDetails(long sceneId, String recordId, final int limit,
                                   final GetSceneLogDetailCallback callback) {
        // As in getSceneLogsFiltered, a window left over from an earlier call is reused however
        // long ago it was set.
        if (endTime == 0) {
            endTime = System.currentTimeMillis();
        }
        if (startTime == 0) {
            startTime = endTime - 1000 * 60 * 60 * 24 * 7;
        }
        repository.getSceneLogDetails(sceneId, recordId, startTime, endTime, limit,
                new SceneLogsRepository.GetSceneLogDetailsCallback() {
                    @Override
                    public void onDetailsLoaded(List<SceneLogDetail> list) {
                        if (callback != null) {
                            // Copying into a new list means the callback gets an empty list rather
                            // than null when the repository returns null.
                            List<SceneLogDetail> detailBeans = new ArrayList<>();
                            if (list != null) {
                                detailBeans.addAll(list);
                            }
                            callback.onGetSceneLogDetailSuccess(detailBeans);
                        }
                    }

                    @Override
                    public void onDetailsFailed() {
                        if (callback != null) {
                            callback.onGetSceneLogDetailFailure();
                        }
                    }
                });
    }

    @Override
    public void getExceptionDetail(String executeId, final GetExceptionDetailCallback callback) {
        // Unlike the other queries, this one ignores the time window and looks up by execute id
        // alone.
        repository.getSceneExceptionDetails(executeId, new SceneLogsRepository.GetSceneExceptionDetailCallback() {
            @Override
            public void onExceptionDetailLoaded(List<ExecExceptionDetail> execExceptionDetails) {
                if (callback != null) {
                    callback.onSuccess(execExceptionDetails);
                }
            }
        });
    }
}
