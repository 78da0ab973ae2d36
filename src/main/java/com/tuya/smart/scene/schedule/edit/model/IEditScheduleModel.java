/*
 * Declares saving a schedule bean, and deleting a schedule by its unique code, within a group id.
 */
package com.tuya.smart.scene.schedule.edit.model;

import com.tuya.smart.home.sdk.bean.scene.schedule.ScheduleBean;

public interface IEditScheduleModel {
    void saveSchedule(long groupId, ScheduleBean schedule);

    void deleteSchedule(long groupId, String uniqueCode);
}
