/*
 * Asynchronous alarm requests for one home. No method returns a value; each result arrives later
 * through its ITuyaResultCallback.
 */
package com.tuya.smart.optimus.security.base.api.iview;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.security.base.api.bean.alarm.AlarmActionBean;
import com.tuya.smart.optimus.security.base.api.bean.alarm.AlarmContactBean;
import com.tuya.smart.optimus.security.base.api.bean.alarm.AlarmMessageBean;

import java.util.ArrayList;

/**
 * Alarm requests of one home: contacts, messages, actions, alarm text and alarm mode.
 */
public interface ITuyaSecurityAlarm {
    void getAlarmContacts(ITuyaResultCallback<ArrayList<AlarmContactBean>> callback);

    void getAlarmMessages(ITuyaResultCallback<ArrayList<AlarmMessageBean>> callback);

    /**
     * The given text is checked, and the yes/no answer comes back as a Boolean in the callback.
     */
    void verifyPassword(String text, ITuyaResultCallback<Boolean> callback);

    void getAlarmActions(ITuyaResultCallback<ArrayList<AlarmActionBean>> callback);

    /**
     * The mode is passed as a boxed Integer, and the Boolean outcome arrives in the callback.
     */
    void setAlarmEnabled(Integer mode, ITuyaResultCallback<Boolean> callback);
}
