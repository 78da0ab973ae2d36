// Cloud requests of the do-not-disturb periods of device alarms and of the alarm do-not-disturb switch.
// The code names no API for them; the names are this project's own.
package com.tuya.sdk.personal.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;

import java.util.ArrayList;

/**
 * Every request is signed-in with API version 1.0, set by params. Add and update share the four
 * period fields written by period.
 */
public class DndBusiness extends Business {
    public static final String DND_LIST = "tuya.m.msg.dnd.list";
    public static final String DND_ADD = "tuya.m.msg.dnd.add";
    public static final String DND_UPDATE = "tuya.m.msg.dnd.update";
    public static final String DND_REMOVE = "tuya.m.msg.dnd.remove";
    public static final String DND_SWITCH_GET = "tuya.m.msg.dnd.switch.get";
    public static final String DND_SWITCH_SET = "tuya.m.msg.dnd.switch.set";

    public void getDndList(ResultListener<ArrayList<DeviceAlarmNotDisturbVO>> listener) {
        // asyncArrayList parses the answer as a list of DeviceAlarmNotDisturbVO.
        asyncArrayList(params(DND_LIST), DeviceAlarmNotDisturbVO.class, listener);
    }

    /** Answers the new period's id. */
    public void addDnd(String startTime, String endTime, String devIds, String loops, ResultListener<Long> listener) {
        // period returns the params it was given, so building and filling the request is one
        // expression.
        TuyaApiParams params = period(params(DND_ADD), startTime, endTime, devIds, loops);
        asyncRequest(params, Long.class, listener);
    }

    public void updateDnd(long id, String startTime, String endTime, String devIds, String loops,
                          ResultListener<Boolean> listener) {
        TuyaApiParams params = period(params(DND_UPDATE), startTime, endTime, devIds, loops);
        // id selects which existing period is overwritten, and all four period fields are sent
        // again in full.
        params.putPostData("id", id);
        asyncRequestBoolean(params, listener);
    }

    public void removeDnd(long id, ResultListener<Boolean> listener) {
        TuyaApiParams params = params(DND_REMOVE);
        // Only the id is sent; the period is removed as a whole.
        params.putPostData("id", id);
        asyncRequestBoolean(params, listener);
    }

    public void getDndSwitch(ResultListener<Boolean> listener) {
        asyncRequestBoolean(params(DND_SWITCH_GET), listener);
    }

    public void setDndSwitch(boolean open, ResultListener<Boolean> listener) {
        TuyaApiParams params = params(DND_SWITCH_SET);
        // The switch is sent as a boolean under "open", unlike TuyaPush, which sends 1 or 0 under
        // "status".
        params.putPostData("open", open);
        asyncRequestBoolean(params, listener);
    }

    private static TuyaApiParams params(String api) {
        TuyaApiParams params = new ApiParams(api, "1.0");
        params.setSessionRequire(true);
        return params;
    }

    /**
     * The strings are sent as given; the formats of the times, device ids and loop days are left
     * to the caller.
     */
    private static TuyaApiParams period(TuyaApiParams params, String startTime, String endTime, String devIds, String loops) {
        params.putPostData("startTime", startTime);
        params.putPostData("endTime", endTime);
        params.putPostData("devIds", devIds);
        params.putPostData("loops", loops);
        return params;
    }
}
