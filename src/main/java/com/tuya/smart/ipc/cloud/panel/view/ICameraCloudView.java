/*
 * Screen contract of cloud-storage playback, implemented by CameraCloudPlaybackActivity. Through
 * it the presenter refreshes the day list and selected day, the clip ruler and time ranges, and
 * the loading, error and no-data states. It also sets play and pause state, toolbar and button
 * enabling, and snapshot, download, progress and toast feedback.
 */
package com.tuya.smart.ipc.cloud.panel.view;

import com.tuya.smart.camera.base.bean.CloudDayBean;
import com.tuya.smart.camera.base.bean.TimeRangeBean;
import com.tuya.smart.camera.uiview.bean.TimePieceBean;
import java.util.List;

/** ICameraCloudView: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface ICameraCloudView {

    void screenToolBarShow(boolean p0);

    void updateTimeRangeListView(List<TimeRangeBean> p0, String p1);

    void updateTimerRuler(List<TimePieceBean> p0, long p1);

    void allControllerBtnEnableState(boolean p0);

    void clearTimeViewPieceData();

    void disMissCloudTip();

    void dismissPhoto();

    void dismissProgress();

    void errorCameraCloudLiveUI(int p0);

    void initCloudTimerBar(CloudDayBean p0);

    /**
     * The one query in the contract; the activity answers it from the play button's visibility.
     */
    boolean isScreenOperatorVisible();

    void muteView(int p0);

    void otherControllerBtnEableState(boolean p0);

    void screenViewConfigurationChanged(boolean p0);

    void setSelectDayView(int p0);

    void showDownloadProgress(int p0);

    void showDownloadStart();

    void showNoCloudDataView(int p0);

    void showPhoto(String p0, String p1);

    void showProgress(String p0);

    /**
     * Two overloads, and an implementer must supply both.
     */
    void showTimeBarSelectView(boolean p0);

    void showTimeBarSelectView(boolean p0, boolean p1);

    void showTimeRangNull();

    void showToast(int p0, int p1);

    void showVideoLoading(int p0, int p1);

    void startRecordRefresh();

    void startSnapshot();

    void startVideoSnapshot();

    void stopRecordRefresh();

    void updateDayListView();

    void updateSelectDayView(CloudDayBean p0);

    void updateTimerRulerCurrentTime(long p0);

    void videoOnPause();

    void videoOnResume();
}
