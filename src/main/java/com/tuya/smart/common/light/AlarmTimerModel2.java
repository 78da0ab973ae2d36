/*
 * Sends alarm timers for one device to the Tuya timer service and reports each outcome to the UI
 * through the handler given at construction. addAlarm creates a timer under the task name fixed at
 * construction, and updateAlarm changes the timer whose id comes from the bean's group id. Both
 * build the same actions JSON from the bean's time and dp values and always set status 1. On
 * completion a Message goes to the handler: what 12 or 14 with the AlarmTimerBean on success, and
 * 13 or 15 with a Result holding the error code and message on failure.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.device.builder.TuyaTimerBuilder;
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.alarm.model.IAlarmSettingModel;
import com.tuya.smart.sdk.api.IResultCallback;
import com.syteno.stencil.bean.AlarmTimerWrapperBean;

@Deprecated
public class AlarmTimerModel2 extends BaseModel implements IAlarmSettingModel {

    public String taskName;

    public AlarmTimerModel2(Context context, SafeHandler mHandler, String name) {
        super(context, mHandler);
        taskName = name;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void updateAlarm(AlarmTimerWrapperBean alarmTimerWrapperBean) {
        AlarmTimerBean bean = alarmTimerWrapperBean.getAlarmTimerBean();

        if (bean != null) {
            // The local bean is also the object sent back on success, so the handler sees status 1
            // on it.
            bean.setStatus(1);
        }

        // For time 07:30 and value {"1":true} this builds {"time": "07:30","dps":{"1":true}}. The
        // value is inserted unquoted, so it must already be valid JSON.
        String actions = "{\"time\": \"" + alarmTimerWrapperBean.getAlarmTimerBean().getTime() + "\",\"dps\":" + alarmTimerWrapperBean.getAlarmTimerBean().getValue() + "}";
        // Updates name the timer by timerId instead of taskName. Long.parseLong throws
        // NumberFormatException before any request is sent if the group id is not a decimal long.
        TuyaTimerBuilder builder = new TuyaTimerBuilder.Builder()
                .timerId(Long.parseLong(bean.getGroupId()))
                .devId(alarmTimerWrapperBean.getDevId())
                .deviceType(TimerDeviceTypeEnum.DEVICE)
                .actions(actions)
                .loops(alarmTimerWrapperBean.getAlarmTimerBean().getLoops())
                .aliasName(alarmTimerWrapperBean.getAlarmTimerBean().getAliasName())
                .status(1)
                .appPush(alarmTimerWrapperBean.getAlarmTimerBean().isIsAppPush())
                .build();


        // The callback runs asynchronously and reaches the UI only through mHandler, so the caller
        // must read the outcome in its handler.
        TuyaHomeSdk.getTimerInstance().updateTimer(builder, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                Result result1 = new Result();
                result1.errorCode = errorCode;
                result1.error = errorMessage;
                Message msg = new Message();
                // 15 marks a failed update and 14 a successful one. The handler tells them apart
                // from the add codes 13 and 12.
                msg.what = 15;
                msg.obj = result1;
                AlarmTimerModel2.this.mHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess() {
                Message msg = new Message();
                msg.what = 14;
                msg.obj = alarmTimerWrapperBean.getAlarmTimerBean();
                AlarmTimerModel2.this.mHandler.sendMessage(msg);
            }
        });
    }

    @Override
    public void addAlarm(AlarmTimerWrapperBean bean) {
        // Same actions format as in updateAlarm: quoted time, raw dps JSON.
        String actions = "{\"time\": \"" + bean.getAlarmTimerBean().getTime() + "\",\"dps\":" + bean.getAlarmTimerBean().getValue() + "}";
        // New timers are grouped under the taskName set at construction, and no timerId is given.
        TuyaTimerBuilder builder = new TuyaTimerBuilder.Builder()
                .taskName(taskName)
                .devId(bean.getDevId())
                .deviceType(TimerDeviceTypeEnum.DEVICE)
                .actions(actions)
                .loops(bean.getAlarmTimerBean().getLoops())
                .aliasName(bean.getAlarmTimerBean().getAliasName())
                .status(1)
                .appPush(bean.getAlarmTimerBean().isIsAppPush())
                .build();

        /*
         * 添加定时
         */
        TuyaHomeSdk.getTimerInstance().addTimer(builder, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                Result result = new Result();
                result.errorCode = errorCode;
                result.error = errorMsg;
                Message msg = new Message();
                // 13 marks a failed add and carries a Result. The success code 12 carries the
                // AlarmTimerBean.
                msg.what = 13;
                msg.obj = result;
                AlarmTimerModel2.this.mHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess() {
                Message msg = new Message();
                msg.what = 12;
                msg.obj = bean.getAlarmTimerBean();
                AlarmTimerModel2.this.mHandler.sendMessage(msg);
            }
        });
    }

}
