/*
 * Connects the scene log screens to their data: each load method calls an interactor with a
 * callback and hands the result to a view. Which view and interactors exist depends on the
 * constructor. The list-screen constructor sets up both interactors and sceneLogsView, while the
 * exception-detail constructor sets only the log interactor and exceptionDetailView. Logs arrive
 * in pages of 15: the first page goes to refreshDataSuccess, and later pages, keyed by the last
 * shown entry, go to loadMoreData.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.logs.interactor.SceneAndAutoInteractor;
import com.tuya.smart.scene.logs.interactor.SceneLogsInteractor;
import com.tuya.smart.scene.logs.interactor.bean.ExecExceptionDetail;
import com.tuya.smart.scene.logs.interactor.bean.SceneLog;
import com.tuya.smart.scene.logs.interactor.bean.SceneLogDetail;
import com.tuya.smart.scene.logs.presenter.bean.LogStatusBean;
import com.tuya.smart.scene.logs.view.ExceptionDetailView;
import com.tuya.smart.scene.logs.view.SceneLogsView;

import java.util.ArrayList;
import java.util.List;

public class SceneLogPresenter extends BasePresenter {
    public Context context;
    public SceneLogsView sceneLogsView;
    public ExceptionDetailView exceptionDetailView;
    public SceneLogsInteractor sceneLogsInteractor;
    public SceneAndAutoInteractor sceneAndAutoInteractor;

    /**
     * Use this constructor for calls that report to sceneLogsView, including
     * loadSceneAndAutoDetail, which needs the scene-and-automation interactor built only here.
     */
    public SceneLogPresenter(SceneLogsView sceneLogsView, Context context) {
        this.sceneLogsView = sceneLogsView;
        this.context = context;
        SceneLogsRepositoryImpl sceneLogsRepository = new SceneLogsRepositoryImpl(this.context);
        this.sceneLogsInteractor = new SceneLogsInteractorImpl(sceneLogsRepository);
        SceneAndAutoApi sceneAndAutoApi = new SceneAndAutoApi();
        this.sceneAndAutoInteractor = new SceneDetailInteractor(sceneAndAutoApi);
    }

    /**
     * Leaves sceneLogsView and sceneAndAutoInteractor null, so of the load methods only
     * queryExceptionDetail has a view to report to.
     */
    public SceneLogPresenter(ExceptionDetailView exceptionDetailView, Context context) {
        this.context = context;
        this.exceptionDetailView = exceptionDetailView;
        SceneLogsRepositoryImpl sceneLogsRepository = new SceneLogsRepositoryImpl(this.context);
        this.sceneLogsInteractor = new SceneLogsInteractorImpl(sceneLogsRepository);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Afterwards every load method dereferences a null interactor, so none may be called once
        // the presenter is destroyed.
        this.sceneLogsInteractor = null;
        this.sceneAndAutoInteractor = null;
    }

    public void queryExceptionDetail(String detailLogId) {
        // Only a success callback is supplied, so a failed lookup produces no view call.
        sceneLogsInteractor.getExceptionDetail(detailLogId,
                new SceneLogsInteractor.GetExceptionDetailCallback() {
                    @Override
                    public void onSuccess(List<ExecExceptionDetail> detailList) {
                        exceptionDetailView.onGetException(detailList);
                    }
                });
    }

    public void loadSceneAndAutoDetail(String sceneAndAutoId) {
        sceneAndAutoInteractor.getSceneAndAutoDetail(sceneAndAutoId, new SceneAndAutoInteractor.GetSceneAndAutoDetailCallback() {
            @Override
            public void onSuccess(SmartSceneBean sceneBean) {
                sceneLogsView.getSceneAndAutoDetailSuccess(sceneBean);
            }

            @Override

            public void onFailure(int errorCode) {
                sceneLogsView.getSceneAndAutoDetailFailure(errorCode);
            }
        });
    }


    public void loadSceneLogs(long sceneAndAutoId) {
        sceneLogsInteractor.getSceneLogs(sceneAndAutoId,
                15,
                new SceneLogsInteractor.GetSceneLogsCallback() {
                    @Override
                    public void onSuccess(List<SceneLog> sceneLogBeanList) {

                        List<LogStatusBean> logStatusBeanList = new ArrayList<>();
                        // A null or empty result still counts as success and refreshes the view
                        // with an empty list; each log is mapped with
                        // LogStatusConverter.convert(0, log).
                        if (sceneLogBeanList != null && sceneLogBeanList.size() > 0) {
                            for (SceneLog log : sceneLogBeanList) {
                                logStatusBeanList.add(LogStatusConverter.convert(0, log));
                            }
                        }
                        sceneLogsView.refreshDataSuccess(logStatusBeanList);
                    }

                    @Override
                    public void onFailure() {
                        sceneLogsView.refreshDataFailure();
                    }
                });
    }

    public void loadSceneLogDetail(long sceneId, String eventId) {
        sceneLogsInteractor.getSceneLogDetails(sceneId, eventId, 1, new SceneLogsInteractor.GetSceneLogDetailCallback() {

            @Override
            public void onGetSceneLogDetailFailure() {
                sceneLogsView.onGetSceneLogDetailFailure();
            }

            @Override
            public void onGetSceneLogDetailSuccess(List<SceneLogDetail> detailList) {
                sceneLogsView.onGetSceneLogDetailSuccess(detailList);
            }
        });
    }

    public void loadMoreSceneLogs(long sceneId, List<LogStatusBean> statusBeans) {
        // The last bean's event id and execution time act as the cursor for the next 15 logs; with
        // no beans or a null last bean no request is made and the view hears nothing.
        if (statusBeans != null && statusBeans.size() > 0) {
            LogStatusBean statusBean = statusBeans.get(statusBeans.size() - 1);
            if (statusBean != null) {
                sceneLogsInteractor.getSceneLogsFiltered(sceneId,
                        15,
                        statusBean.getEventId(),
                        statusBean.getExecTime(),
                        new SceneLogsInteractor.GetSceneLogsCallback() {
                            @Override
                            public void onSuccess(List<SceneLog> sceneLogBeanList) {
                                // Same mapping as loadSceneLogs, but the page is handed to
                                // loadMoreData.
                                List<LogStatusBean> logStatusBeanList = new ArrayList<>();
                                if (sceneLogBeanList != null && sceneLogBeanList.size() > 0) {
                                    for (SceneLog log : sceneLogBeanList) {
                                        logStatusBeanList.add(LogStatusConverter.convert(0, log));
                                    }
                                }
                                sceneLogsView.loadMoreData(logStatusBeanList);
                            }

                            @Override
                            public void onFailure() {
                                sceneLogsView.loadMoreDataFailure();
                            }
                        });
            }
        }

    }

}
