package com.tuya.smart.message.base.model.nodisturb;

/** INoDisturbModel: do-not-disturb model: the switch, the device list and the DND periods. */
public interface INoDisturbModel {
    void queryDndStatus();

    void setDndEnabled(boolean enable);

    void addDndAlarm(String startTime, String endTime, String devId, String loops);

    void editDndAlarm(long id, String startTime, String endTime, String loops, String devId);

    void removeDndTimer(long timerId);

    void queryDndList();

    void onDestroy();

    void queryDndDeviceList();
}
