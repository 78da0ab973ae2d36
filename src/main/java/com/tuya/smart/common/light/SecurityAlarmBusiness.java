/*
 * Wraps five security requests that all take a gid and answer through the listener passed in. Each
 * method builds ApiParams from an action name and version "1.0", sets the gid, adds any post data
 * and sends the call asynchronously. The three list calls parse the reply into an ArrayList of the
 * given bean class, while the log and gateway calls parse it as a Boolean.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.optimus.security.base.api.bean.alarm.AlarmActionBean;
import com.tuya.smart.optimus.security.base.api.bean.alarm.AlarmContactBean;
import com.tuya.smart.optimus.security.base.api.bean.alarm.AlarmMessageBean;

import java.util.ArrayList;

public class SecurityAlarmBusiness extends Business {

    public void getAlarmActions(Long gid, Business.ResultListener<ArrayList<AlarmActionBean>> result) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.security.service.alarm.action.get", "1.0");
        apiParams.setGid(gid);
        asyncArrayList(apiParams, AlarmActionBean.class, result);
    }

    public void getOpenAlarmList(Long gid, Business.ResultListener<ArrayList<AlarmMessageBean>>
            result) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.security.alarm.open.list", "1.0");
        apiParams.setGid(gid);
        asyncArrayList(apiParams, AlarmMessageBean.class, result);
    }

    public void getEmergencyContacts(Long gid, Business.ResultListener<ArrayList<AlarmContactBean>> result) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.security.service.home.emergency.contact.list", "1.0");
        apiParams.setGid(gid);
        asyncArrayList(apiParams, AlarmContactBean.class, result);
    }

    public void addOperationLog(Long gid, String desc, Business.ResultListener<Boolean> result) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.security.operation.log.add", "1.0");
        apiParams.setGid(gid);
        // The desc argument is posted under the "phoneNum" key.
        apiParams.putPostData("phoneNum", desc);
        asyncRequest(apiParams, Boolean.class, result);
    }

    public void updateGatewayState(Long gid, Integer state, Business.ResultListener<Boolean> result) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.security.gw.state.update", "1.0");
        apiParams.setGid(gid);
        // The state is sent as post data next to the gid.
        apiParams.putPostData("state", state);
        asyncRequest(apiParams, Boolean.class, result);
    }

}
