package com.tuya.smart.message.base.model.nodisturb;

/** INoDisturbModel: written from its callers in this repo; holds only the members they use (first pass). */
public interface INoDisturbModel {
    void addDndAlarm(String arg0, String arg1, String arg2, String arg3);
    void editDndAlarm(long arg0, String arg1, String arg2, String arg3, String arg4);
    void onDestroy();
    void queryDndDeviceList();
}
