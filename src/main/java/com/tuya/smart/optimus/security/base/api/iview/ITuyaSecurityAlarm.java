package com.tuya.smart.optimus.security.base.api.iview;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.security.base.api.bean.alarm.AlarmActionBean;
import com.tuya.smart.optimus.security.base.api.bean.alarm.AlarmContactBean;
import com.tuya.smart.optimus.security.base.api.bean.alarm.AlarmMessageBean;

import java.util.ArrayList;

/**
 * Alarm requests of one home. setMode, getContacts, getActions, setText and getMessages are the
 * shorter names the alarm service uses for the same requests.
 */
public interface ITuyaSecurityAlarm {
    void getAlarmContacts(ITuyaResultCallback<ArrayList<AlarmContactBean>> callback);

    void getAlarmMessages(ITuyaResultCallback<ArrayList<AlarmMessageBean>> callback);

    void verifyPassword(String text, ITuyaResultCallback<Boolean> callback);

    void getAlarmActions(ITuyaResultCallback<ArrayList<AlarmActionBean>> callback);

    void setAlarmEnabled(Integer mode, ITuyaResultCallback<Boolean> callback);

    default void setMode(Integer mode, ITuyaResultCallback<Boolean> callback) {
        setAlarmEnabled(mode, callback);
    }

    default void getContacts(ITuyaResultCallback<ArrayList<AlarmContactBean>> callback) {
        getAlarmContacts(callback);
    }

    default void getActions(ITuyaResultCallback<ArrayList<AlarmActionBean>> callback) {
        getAlarmActions(callback);
    }

    default void setText(String text, ITuyaResultCallback<Boolean> callback) {
        verifyPassword(text, callback);
    }

    default void getMessages(ITuyaResultCallback<ArrayList<AlarmMessageBean>> callback) {
        getAlarmMessages(callback);
    }
}
