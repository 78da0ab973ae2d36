/*
 * Declares a listener with two overloaded onEvent handlers: one takes a schedule filter bean and
 * the other a schedule change model.
 */
package com.tuya.smart.scene.schedule.event;

import com.tuya.smart.scene.lighting.bean.ScheduleChangeModel;
import com.tuya.smart.scene.schedule.bean.ScheduleFilterBean;

public interface ScheduleChangeEvent {
    void onEvent(ScheduleFilterBean model);

    void onEvent(ScheduleChangeModel model);
}
