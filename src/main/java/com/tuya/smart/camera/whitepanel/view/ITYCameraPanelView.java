/*
 * Contract through which the panel presenter updates its screen, implemented by
 * CameraPanelActivity. It covers the status, loading and message texts, the preview and playback
 * UI, the mute, talk and record button states, clarity, title and sensor readings, the PTZ pad,
 * and the playback calendar with the record days and time pieces of the chosen day. Its parameters
 * are numbered rather than named.
 */
package com.tuya.smart.camera.whitepanel.view;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P.PLAYMODE;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.uiview.bean.TimePieceBean;
import com.tuya.smart.camera.uiview.calendar.CalendarManager;
import java.util.List;
import java.util.Map;

/** ITYCameraPanelView: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface ITYCameraPanelView {

    void setSelectDay(String p0);

    void changeBtTalkbackStatus(boolean p0);

    CalendarManager getCalendManager();

    void gotoCameraChimeActivity();

    void hideLoading();

    /**
     * CameraPanelActivity takes the first argument as a message resource, with -1 meaning no
     * message.
     */
    void hidePlaybackUI(int p0, int p1);

    void hidePreviewUI(int p0);

    boolean isScreenOperatorVisible();

    void muteView(int p0, boolean p1);

    void noDeviceOnline();

    void screenToolBarShow(boolean p0);

    void screenViewShift(boolean p0);

    void setCalanderManageDate(int p0, int p1, int p2);

    void setClarityView(int p0);

    void showCalander();

    void showLoading();

    void showPTZDialog();

    void showPlaybackOverUI(int p0);

    void showPlaybackUI();

    void showPreviewUI();

    void showToast(int p0);

    void stopRecordRefresh();

    void togglevideoLoading(int p0, String p1);

    void updateHumiditySignal(Object p0);

    void updatePlayUIStatus(boolean p0);

    void updateTemperatureSignal(Object p0);

    void updateTitle(String p0);

    void updateWifiSignal(Object p0);

    void versionCheckSuccCallback(String p0, UpgradeInfoBean p1);

    void startRecordRefresh(PLAYMODE p0);

    /**
     * Gets record days grouped by String key, the same map type as the model's getMonthDaysCache.
     */
    void updateCalender(Map<String, List<String>> recordDays);

    void updateRecordTime(String recordTime);

    void updateTimerRuler(List<TimePieceBean> pieces, long playTimeMillis);
}
