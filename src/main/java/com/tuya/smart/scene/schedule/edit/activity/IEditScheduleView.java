/*
 * Declares the callbacks a view receives when saving or deleting a schedule succeeds or fails,
 * with a business code and message on failure.
 */
package com.tuya.smart.scene.schedule.edit.activity;

public interface IEditScheduleView {
    void saveScheduleSuccess();

    void saveScheduleFailed(String bizCode, String errorMsg);

    void deleteScheduleSuccess();

    void deleteScheduleFailed(String bizCode, String errorMsg);
}
