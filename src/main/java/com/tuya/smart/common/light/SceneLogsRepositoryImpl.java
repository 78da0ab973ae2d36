/*
 * Loads scene logs through the Tuya home SDK. Each SDK callback call is wrapped in an Observable2
 * that emits a ResultWrapper holding either data or an error message. That wrapper is observed on
 * the computation scheduler and turned into domain lists by SceneLogConverter. Loading details
 * also saves each entry's raw detail list as JSON in the SCENE_LOG preference store, keyed by
 * action id. getSceneExceptionDetails reads that store back synchronously, so exception details
 * for an action exist only after its details were loaded once.
 */
package com.tuya.smart.common.light;

import android.annotation.SuppressLint;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.asynclib.rx.OnAttach;
import com.tuya.smart.asynclib.rx.Observer;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneLogDetailBean;
import com.tuya.smart.home.sdk.bean.scene.SceneLogResBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.scene.logs.interactor.bean.ExecExceptionDetail;
import com.tuya.smart.scene.logs.interactor.bean.SceneLog;
import com.tuya.smart.scene.logs.interactor.bean.SceneLogDetail;
import com.tuya.smart.scene.logs.interactor.repository.SceneLogsRepository;

import java.util.ArrayList;
import java.util.List;

public class SceneLogsRepositoryImpl implements SceneLogsRepository {

    /**
     * Used to open the SCENE_LOG preference store.
     */
    public final Context context;

    public SceneLogsRepositoryImpl(Context context) {
        this.context = context;
    }

    public static Context getContext(SceneLogsRepositoryImpl repository) {
        return repository.context;
    }

    @Override
    @SuppressLint("CheckResult")
    public void getSceneLogs(long starTime, long endTime, long endId, int limit, String logNextKey, long nextTime, GetSceneLogsCallback callback) {
        // Success and failure both emit one wrapper; a null error field marks success, whatever
        // the data holds.
        Observable2.create(new OnAttach<ResultWrapper<SceneLogResBean, String>>() {
            @Override
            public void attach(OnAttach.Emitter<ResultWrapper<SceneLogResBean, String>> emitter) {
                TuyaHomeSdk.getSceneManagerInstance().getSceneLogs(starTime, endTime, endId, limit, logNextKey, nextTime, new ITuyaResultCallback<SceneLogResBean>() {
                    @Override
                    public void onSuccess(SceneLogResBean result) {
                        emitter.emit(new ResultWrapper<>(result, null));
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        emitter.emit(new ResultWrapper<>(null, errorMessage));
                    }
                });
            }
        }).observeOn(ThreadSchedulers.getComputationScheduler()).subscribe(new Observer<ResultWrapper<SceneLogResBean, String>>() {
            // Results reach the callback on the scheduler from
            // ThreadSchedulers.getComputationScheduler() rather than on the calling thread, so
            // callers that touch views need to switch threads themselves.
            @Override
            public void push(ResultWrapper<SceneLogResBean, String> element) {
                // A null callback still lets the request run; its result is just dropped.
                if (callback == null) return;

                if (null == element.error) {
                    List<SceneLog> list = SceneLogConverter.convertLogs(element.data);
                    callback.onLogsLoaded(list);
                } else {
                    callback.onLogsFailed();
                }
            }
        });


    }

    @SuppressLint("CheckResult")
    @Override
    public void getSceneLogDetails(long logId, String sourceId, long starTime, long endTime, int limit, GetSceneLogDetailsCallback callback) {
        Observable2.create(new OnAttach<ResultWrapper<ArrayList<SceneLogDetailBean>, String>>() {
            @Override
            public void attach(OnAttach.Emitter<ResultWrapper<ArrayList<SceneLogDetailBean>, String>> emitter) {
                TuyaHomeSdk.getSceneManagerInstance().getSceneLogDetail(logId, sourceId, starTime, endTime, limit, new ITuyaResultCallback<ArrayList<SceneLogDetailBean>>() {
                    @Override
                    public void onSuccess(ArrayList<SceneLogDetailBean> result) {
                        emitter.emit(new ResultWrapper<>(result, null));
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        emitter.emit(new ResultWrapper<>(null, errorMessage));
                    }
                });
            }
        }).observeOn(ThreadSchedulers.getComputationScheduler()).subscribe(new Observer<ResultWrapper<ArrayList<SceneLogDetailBean>, String>>() {
            @Override
            public void push(ResultWrapper<ArrayList<SceneLogDetailBean>, String> element) {
                if (null == callback) return;

                if (null == element.error) {
                    // The callback fires before the detail lists are written, so a
                    // getSceneExceptionDetails call made synchronously from onDetailsLoaded can
                    // miss the just-loaded action ids.
                    List<SceneLogDetail> list = SceneLogConverter.convertDetails(element.data);
                    callback.onDetailsLoaded(list);
                    if (element.data != null && element.data.size() > 0) {
                        for (SceneLogDetailBean sceneLogDetailBean : element.data
                        ) {
                            List<SceneLogDetailBean.Detail> detail = sceneLogDetailBean.getDetail();
                            String actionId = sceneLogDetailBean.getActionId();
                            String data = JSON.toJSONString(detail);
                            // Each action id maps to one JSON array. A repeated id in the same
                            // response or in a later load overwrites the earlier value, and
                            // nothing here removes entries.
                            new PreferenceStore(getContext(SceneLogsRepositoryImpl.this), "SCENE_LOG").putString(actionId, data);
                        }
                    }

                } else {
                    // The SDK error code and message are not passed on.
                    callback.onDetailsFailed();
                }
            }
        });

    }

    @Override
    public void getSceneExceptionDetails(String actionId, GetSceneExceptionDetailCallback callback) {
        // An action id that was never stored reads back as the empty default before parsing.
        String exceptionData = new PreferenceStore(context, "SCENE_LOG").getString(actionId, "");
        List<SceneLogDetailBean.Detail> exceptionSceneDetails = JSON.parseArray(exceptionData, SceneLogDetailBean.Detail.class);
        List<ExecExceptionDetail> execExceptionDetails = SceneLogConverter.convertExceptions(exceptionSceneDetails);
        // Parsing and conversion happen even with a null callback; only delivery is skipped, and
        // delivery happens on the caller's thread.
        if (callback != null) {
            callback.onExceptionDetailLoaded(execExceptionDetails);
        }
    }
}
