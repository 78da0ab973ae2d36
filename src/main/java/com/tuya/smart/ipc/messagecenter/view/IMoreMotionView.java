package com.tuya.smart.ipc.messagecenter.view;

import android.content.Intent;

import com.tuya.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;
import java.util.List;
import java.util.Map;

/** IMoreMotionView: camera contract, written from its callers; members are the ones the code calls or overrides. */
public interface IMoreMotionView {

    void updateClassifyData(List<CameraMessageClassifyBean> p0);

    void gotoActivity(Intent p0);

    void changeMotionRecycleView(boolean p0);

    void deleteAllView();

    void hideLoading();

    void queryCalendarData();

    void showLoading();

    void updateCalendarData(Map<String,List<String>> p0);

    void updateDeleteMessageCount(int p0);

    void updateMotionView(List<CameraMessageBean> p0);
}
