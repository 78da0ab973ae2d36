package com.tuya.smart.message.base.view;

import java.util.Set;

/** INoDisturbSettingView: written from its callers in this repo; holds only the members they use (first pass). */
public interface INoDisturbSettingView {
    void saveAlarmSuccess();
    void setRepeateTime(String arg0);
    void setSelectedDevice(Set<String> arg0);
    void showLoading(boolean arg0);
}
