/*
 * Routes two named actions for the schedule feature. One posts a new, empty ScheduleFilterBean on
 * the SDK event bus for whatever subscribes to it. The other opens EditScheduleActivity with the
 * caller's Bundle as its extras. Any other action does nothing.
 */
package com.tuya.smart.scene.schedule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.common.light.ActivityNavigator;
import com.tuya.smart.common.light.RouteHandler;
import com.tuya.smart.scene.schedule.bean.ScheduleFilterBean;
import com.tuya.smart.scene.schedule.edit.activity.EditScheduleActivity;

/**
 * desc   : 定时App
 */
public class ScheduleApp extends RouteHandler {

    /**
     * 过滤列表定时
     */
    public static final String ACTION_FILTER_SCHEDULE = "filterLightingSchedule";
    /**
     * 新增/编辑定时
     */
    public static final String ACTION_ADD_SCHEDULE = "addLightingSchedule";


    /**
     *
     * @param context           上下文
     * @param action            路由对应的 name
     * @param params            主要是用于传递参数
     * @param requireCode       请求码
     */
    @Override
    public void route(Context context, String action, Bundle params, int requireCode) {
        // A null or empty action returns here, because switching on a null String would throw
        // NullPointerException.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            case ACTION_FILTER_SCHEDULE:
                ScheduleFilterBean bean = new ScheduleFilterBean();
                TuyaSmartSdk.getEventBus().post(bean);
                break;
            case ACTION_ADD_SCHEDULE:
                Intent intent = new Intent(context, EditScheduleActivity.class);
                intent.putExtras(params);
                // The context must be an Activity for this cast to succeed.
                ActivityNavigator.startActivity((Activity) context, intent, 0, false);
                break;
            default:
                break;
        }
    }
}
