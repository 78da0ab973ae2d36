package com.tuya.smart.familymember.model;

/** IRightSettingModel: queries which rooms and scenes a member may use (results 33/34 and 31/32). */
public interface IRightSettingModel {
    void queryAuthRoomList(long homeId, long memberId);

    void queryAuthSceneList(long homeId, long memberId);
}
