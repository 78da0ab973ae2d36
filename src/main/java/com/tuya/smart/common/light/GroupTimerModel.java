/*
 * Wraps the SDK timer instance for group timers, addressing a group by its numeric id turned into
 * a string device id with the GROUP device type. getGroupAlarms converts SDK Timer objects into
 * AlarmTimerBean values, and addGroupAlarm and updateGroupAlarm build a TuyaTimerBuilder from such
 * a bean. The bean's groupId field carries the timer id in both directions: the list call fills it
 * from getTimerId() and the update call parses it back. Every result goes to an optional caller
 * callback, which is skipped when null.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.device.builder.TuyaTimerBuilder;
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ICreateGroupAlarmCallback;
import com.tuya.smart.sdk.api.IGetGroupAlarmCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.IResultStatusCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.Timer;
import com.tuya.smart.sdk.bean.TimerTask;

import java.util.ArrayList;
import java.util.List;

public class GroupTimerModel {

    /**
     * Torn down by release(), which calls its onDestroy() when the field is non-null.
     */
    public GroupTimerBusiness timerHelper = new GroupTimerBusiness();

    public void getGroupAlarms(long groupId, final IGetGroupAlarmCallback callback) {
        // Concatenating with an empty string turns, for example, 42 into "42", the string form
        // passed as the device id.
        String devId = "" + groupId;
        TuyaHomeSdk.getTimerInstance().getTimerList(null, devId, TimerDeviceTypeEnum.GROUP, new ITuyaDataCallback<TimerTask>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onError(errorCode, errorMessage);
                }
            }

            @Override
            public void onSuccess(TimerTask result) {
                ArrayList<AlarmTimerBean> beanArrayList = new ArrayList<>();
                List<Timer> timerList = result.getTimerList();
                // A null or empty timer list still reaches onSuccess, with an empty list.
                if (timerList != null && !timerList.isEmpty()) {
                    for (int i = 0; i < timerList.size(); i++) {
                        Timer timer = timerList.get(i);
                        AlarmTimerBean alarmTimerBean = new AlarmTimerBean();

                        alarmTimerBean.setLoops(timer.getLoops());
                        alarmTimerBean.setValue(timer.getValue());
                        alarmTimerBean.setTime(timer.getTime());
                        alarmTimerBean.setStatus(timer.getStatus());
                        // The timer id goes into the groupId field; updateGroupAlarm later reads
                        // it back from there with Long.parseLong.
                        alarmTimerBean.setGroupId(timer.getTimerId());
                        alarmTimerBean.setIsAppPush(timer.isAppPush());
                        alarmTimerBean.setAliasName(timer.getRemark());

                        beanArrayList.add(alarmTimerBean);
                    }
                }

                if (callback != null) {
                    callback.onSuccess(beanArrayList);
                }

            }
        });
    }

    public void addGroupAlarm(long groupId, AlarmTimerBean timerBean, final ICreateGroupAlarmCallback callback) {
        // Also changes the caller's bean: its status is forced to 1, matching the status(1) given
        // to the builder.
        timerBean.setStatus(1);
        // The bean's value is inserted raw, so it must already be JSON text; time "07:30" and
        // value {"1":true} give {"time": "07:30","dps":{"1":true}}.
        String payload = "{\"time\": \"" + timerBean.getTime() + "\",\"dps\":" + timerBean.getValue() + "}";

        TuyaTimerBuilder builder = new TuyaTimerBuilder.Builder()
                .taskName(null)
                .devId("" + groupId)
                .actions(payload)
                .deviceType(TimerDeviceTypeEnum.GROUP)
                .status(1)
                .loops(timerBean.getLoops())
                .aliasName(timerBean.getAliasName())
                .appPush(false)
                .build();

        TuyaHomeSdk.getTimerInstance().addTimer(builder, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    // The callback receives the constant 0, since addTimer's callback supplies no
                    // value to pass on.
                    callback.onSuccess(0);
                }
            }

        });
    }

    public void updateGroupAlarm(long groupId, AlarmTimerBean timerBean, final IResultStatusCallback callback) {
        if (timerBean != null) {
            timerBean.setStatus(1);
        }
        String payload = "{\"time\": \"" + timerBean.getTime() + "\",\"dps\":" + timerBean.getValue() + "}";
        TuyaTimerBuilder builder = new TuyaTimerBuilder.Builder()
                .timerId(Long.parseLong(timerBean.getGroupId()))
                .taskName(null)
                .devId("" + groupId)
                .actions(payload)
                .deviceType(TimerDeviceTypeEnum.GROUP)
                .status(1)
                .aliasName(timerBean.getAliasName())
                .loops(timerBean.getLoops())
                .appPush(false)
                .build();

        TuyaHomeSdk.getTimerInstance().updateTimer(builder, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public void release() {
        if (timerHelper != null) {
            timerHelper.onDestroy();
        }
    }
}
