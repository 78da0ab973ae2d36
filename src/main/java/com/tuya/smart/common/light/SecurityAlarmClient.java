/*
 * A single shared alarm client that forwards each ITuyaSecurityAlarm call to an AlarmModel,
 * together with the current home id. withHomeId sets that id on the shared instance and returns
 * it, so every caller shares the id. Calls made before any withHomeId use home id 0.
 * verifyPassword maps to setAlarmStatus, and setAlarmEnabled maps to setAlarmMode.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.security.base.api.bean.alarm.AlarmActionBean;
import com.tuya.smart.optimus.security.base.api.bean.alarm.AlarmContactBean;
import com.tuya.smart.optimus.security.base.api.bean.alarm.AlarmMessageBean;
import com.tuya.smart.optimus.security.base.api.iview.ITuyaSecurityAlarm;

import java.util.ArrayList;

/**
 * Alarm api
 */
public class SecurityAlarmClient implements ITuyaSecurityAlarm{

    public long homeId = 0;

    public AlarmModel api;

    /**
     * Holds the shared instance, which is created when this holder class is first initialized. The
     * public constructor can still create separate instances, each with its own home id.
     */
    public static class SingletonHolder {
        public static SecurityAlarmClient INSTANCE = new SecurityAlarmClient();
        public static SecurityAlarmClient getInstance(){
            return INSTANCE;
        }
    }

    public SecurityAlarmClient (){
        api = new AlarmModel();
    }


    /**
     * A later call changes the home id for every holder of the returned reference. A null homeId
     * throws NullPointerException when it is unboxed in setHomeId.
     */
    public static SecurityAlarmClient withHomeId(Long homeId) {
        SecurityAlarmClient.SingletonHolder.getInstance().setHomeId(homeId);
        return SecurityAlarmClient.SingletonHolder.getInstance();
    }

    public final void setHomeId(Long homeId) {
        this.homeId = homeId;
    }

    @Override
    public void getAlarmContacts(ITuyaResultCallback<ArrayList<AlarmContactBean>> iTuyaResultCallback) {
        api.getAlarmContacts(homeId, iTuyaResultCallback);
    }

    @Override
    public void getAlarmMessages(ITuyaResultCallback<ArrayList<AlarmMessageBean>> iTuyaResultCallback) {
        api.getAlarmMessages(homeId, iTuyaResultCallback);
    }

    @Override
    public void verifyPassword(String s, ITuyaResultCallback<Boolean> iTuyaResultCallback) {
        api.setAlarmStatus(homeId, s, iTuyaResultCallback);
    }

    @Override
    public void getAlarmActions(ITuyaResultCallback<ArrayList<AlarmActionBean>> iTuyaResultCallback) {
        api.getAlarmActions(homeId, iTuyaResultCallback);
    }

    @Override
    public void setAlarmEnabled(Integer integer, ITuyaResultCallback<Boolean> iTuyaResultCallback) {
        // The Integer is passed as it is to the model as the alarm mode.
        api.setAlarmMode(homeId, integer, iTuyaResultCallback);
    }
}
