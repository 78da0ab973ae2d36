package com.tuya.smart.scene.logs.view;

import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.logs.interactor.bean.SceneLogDetail;
import com.tuya.smart.scene.logs.presenter.bean.LogStatusBean;

import java.util.List;

/**
 * The scene log screen as its presenter drives it: the scene header, the first page of logs,
 * further pages and the details of one run.
 */
public interface SceneLogsView {

    void getSceneAndAutoDetailSuccess(SmartSceneBean sceneBean);

    void getSceneAndAutoDetailFailure(int errorCode);

    void refreshDataSuccess(List<LogStatusBean> logs);

    void refreshDataFailure();

    void loadMoreData(List<LogStatusBean> logs);

    void loadMoreDataFailure();

    void onGetSceneLogDetailSuccess(List<SceneLogDetail> details);

    void onGetSceneLogDetailFailure();
}
