/*
 * Builds the timer API requests and sends them through the asyncRequest method inherited from
 * Business. Each of the five public methods creates an ApiParams at version "1.0" that requires a
 * session, posts bizId and bizType, and adds its own fields. The caller's ResultListener receives
 * the reply, decoded as Boolean, or as CommonTimerInnerBean for the list call. No state is kept
 * between calls, so the methods can be called in any order.
 */
package com.tuya.sdk.timer.business;

import com.tuya.sdk.timer.bean.CommonTimerInnerBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum;

import java.util.List;

public class CommonTimerBusiness extends Business {

    /**
     * API names for the five calls, one per public method; each is paired with version "1.0" when
     * the request is built.
     */
    public static final String ALARM_TIMER_ADD = "tuya.m.clock.dps.add";
    public static final String ALARM_TIMER_UPDATE = "tuya.m.clock.dps.update";
    public static final String ALARM_TIMER_LIST = "tuya.m.clock.dps.list";
    public static final String ALARM_TIMER_UPDATE_STATUS = "tuya.m.clock.batch.status.update";
    public static final String ALARM_TIMER_UPDATE_CATEGORY_STATUS = "tuya.m.clock.category.status.update";

    /**
     * 新增定时任务
     */
    public void addTimer(String category, String bizId, TimerDeviceTypeEnum timerDeviceTypeEnum, String loops, int status, String functions, boolean isAppPush, String alias
            , ResultListener<Boolean> resultListener) {
        // The category argument goes out as "category" and functions as "actions"; the reply is
        // decoded as Boolean.
        TuyaApiParams tuyaApiParams = new ApiParams(ALARM_TIMER_ADD, "1.0");
        tuyaApiParams.setSessionRequire(true);
        tuyaApiParams.putPostData("bizId", bizId);
        // timerDeviceTypeEnum is dereferenced here, so a null enum throws NullPointerException
        // before any request is sent; the same holds in every method below.
        tuyaApiParams.putPostData("bizType", timerDeviceTypeEnum.type);
        tuyaApiParams.putPostData("loops", loops);
        tuyaApiParams.putPostData("category", category);
        tuyaApiParams.putPostData("status", status);
        tuyaApiParams.putPostData("actions", functions);
        tuyaApiParams.putPostData("isAppPush", isAppPush);
        tuyaApiParams.putPostData("aliasName", alias);
        asyncRequest(tuyaApiParams, Boolean.class, resultListener);
    }

    /**
     * 查询定时任务
     */
    public void getTimerList(String category, String bizId, TimerDeviceTypeEnum timerDeviceTypeEnum
            , ResultListener<CommonTimerInnerBean> resultListener) {
        // Only bizId, bizType and category are posted, so the reply lists the timers of that
        // category for that bizId, decoded as CommonTimerInnerBean.
        TuyaApiParams tuyaApiParams = new ApiParams(ALARM_TIMER_LIST, "1.0");
        tuyaApiParams.setSessionRequire(true);
        tuyaApiParams.putPostData("bizId", bizId);
        tuyaApiParams.putPostData("bizType", timerDeviceTypeEnum.type);
        tuyaApiParams.putPostData("category", category);
        asyncRequest(tuyaApiParams, CommonTimerInnerBean.class, resultListener);
    }

    /**
     * 修改定时任务
     */
    public void updateTimer(long timerId, String bizId, TimerDeviceTypeEnum timerDeviceTypeEnum
            , String loops, int status, String functions, boolean isAppPush, String alias, ResultListener<Boolean> resultListener) {
        // The existing timer is identified by "id"; unlike addTimer, no category is posted.
        TuyaApiParams tuyaApiParams = new ApiParams(ALARM_TIMER_UPDATE, "1.0");
        tuyaApiParams.setSessionRequire(true);
        tuyaApiParams.putPostData("bizId", bizId);
        tuyaApiParams.putPostData("bizType", timerDeviceTypeEnum.type);
        tuyaApiParams.putPostData("id", timerId);
        tuyaApiParams.putPostData("loops", loops);
        tuyaApiParams.putPostData("status", status);
        tuyaApiParams.putPostData("actions", functions);
        tuyaApiParams.putPostData("isAppPush", isAppPush);
        tuyaApiParams.putPostData("aliasName", alias);
        asyncRequest(tuyaApiParams, Boolean.class, resultListener);
    }

    /**
     * 修改定时任务状态
     *
     */
    public void updateTimerStatus(String bizId, TimerDeviceTypeEnum timerDeviceTypeEnum, List<String> ids, TimerUpdateEnum value
            , ResultListener<Boolean> resultListener) {
        // Changes the status of several timers in one request; status comes from value.updateType,
        // so a null value throws NullPointerException.
        TuyaApiParams tuyaApiParams = new ApiParams(ALARM_TIMER_UPDATE_STATUS, "1.0");
        tuyaApiParams.setSessionRequire(true);
        tuyaApiParams.putPostData("bizId", bizId);
        tuyaApiParams.putPostData("bizType", timerDeviceTypeEnum.type);
        // The server receives the ids as one comma-separated string, not as a list.
        tuyaApiParams.putPostData("ids", getIdString(ids));
        tuyaApiParams.putPostData("status", value.updateType);
        asyncRequest(tuyaApiParams, Boolean.class, resultListener);
    }

    /**
     * 开启/关闭 定时器
     *
     */
    public void updateCategoryTimerStatus(String category, String bizId, TimerDeviceTypeEnum timerDeviceTypeEnum, TimerUpdateEnum value
            , ResultListener<Boolean> resultListener) {
        // Sets one status for a whole category of timers under bizId instead of for listed ids.
        TuyaApiParams tuyaApiParams = new ApiParams(ALARM_TIMER_UPDATE_CATEGORY_STATUS, "1.0");
        tuyaApiParams.setSessionRequire(true);
        tuyaApiParams.putPostData("bizId", bizId);
        tuyaApiParams.putPostData("bizType", timerDeviceTypeEnum.type);
        tuyaApiParams.putPostData("category", category);
        tuyaApiParams.putPostData("status", value.updateType);
        asyncRequest(tuyaApiParams, Boolean.class, resultListener);
    }

    /**
     * Joins ids with commas and no trailing separator, e.g. ["a","b","c"] gives "a,b,c" and ["a"]
     * gives "a"; a null or empty list gives "".
     */
    private String getIdString(List<String> ids) {
        if (ids == null || ids.size() == 0) {
            return "";
        }

        StringBuilder id = new StringBuilder();
        for (int i = 0; i < ids.size(); i ++) {
            id.append(ids.get(i));
            // A comma goes only between elements, so the last id is not followed by one.
            if (i != ids.size() - 1) {
                id.append(",");
            }
        }
        return id.toString();
    }
}
