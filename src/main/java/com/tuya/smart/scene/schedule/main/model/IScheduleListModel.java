/*
 * Contract for enabling or deleting a schedule, by schedule code.
 */
package com.tuya.smart.scene.schedule.main.model;

public interface IScheduleListModel {
    void enableSchedule(String scheduleCode, boolean enable);

    void deleteSchedule(String scheduleCode);
}
