/*
 * Declares the operations on light schedules of a home, each scoped by a home id and answered
 * through a callback. Schedules are addressed by ruleId to enable, disable or delete them, and
 * listed per sceneId.
 */
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.scene.schedule.ScheduleBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import java.util.List;

/** Schedules of light scenes in a home. */
public interface ITuyaLightScheduleManager {
    void enableLightSchedule(long homeId, String ruleId, boolean enable, IResultCallback callback);

    void deleteLightSchedule(long homeId, String ruleId, IResultCallback callback);

    /**
     * The callback receives the ScheduleBean as stored, which may differ from the one passed in.
     */
    void saveLightSchedule(long homeId, ScheduleBean scheduleBean, ITuyaResultCallback<ScheduleBean> callback);

    void getLightScheduleList(long homeId, String sceneId, ITuyaResultCallback<List<ScheduleBean>> callback);
}
