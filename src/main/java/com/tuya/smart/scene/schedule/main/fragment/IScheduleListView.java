/*
 * Callbacks a schedule list screen gets: the loaded list or a load failure, each enable result
 * keyed by schedule code, loading start and finish, and family title updates.
 */
package com.tuya.smart.scene.schedule.main.fragment;

import com.tuya.smart.home.sdk.bean.scene.schedule.ScheduleBean;

import java.util.List;

public interface IScheduleListView {

    void updateScheduleList(List<ScheduleBean> scheduleBeanList);

    void updateScheduleListFailed(String errorCode, String errorMsg);

    void enableScheduleSuccess(String code);

    void enableScheduleFailed(String code, String errorMsg);

    void loadStart();

    void loadFinish();

    void isShowFamilyTitle(boolean isShow);

    void updateFamilyName(String tittle);
}
