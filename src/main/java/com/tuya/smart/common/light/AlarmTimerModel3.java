/*
 * Connects the SDK's timer instance to a SafeHandler. Each of the three operations calls the SDK
 * asynchronously and reports back by posting a Message whose what code marks the outcome: 99 or
 * 100 for listing, 97 or 98 for deletion, and 95 or 96 for switching. Listing converts SDK Timer
 * objects into AlarmTimerBean items. The delete and switch calls later take those beans back and
 * read the timer id that listing stored.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum;
import com.tuya.smart.panel.alarm.model.IAlarmModel;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.Timer;
import com.tuya.smart.sdk.bean.TimerTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads, deletes and switches device timers through the timer SDK.
 */
@Deprecated
public class AlarmTimerModel3 extends BaseModel implements IAlarmModel {

    /**
     * Both ids are set once in the constructor; listing sends both, while delete and status
     * changes send only groupId.
     */
    public String devId;
    public String groupId;

    public AlarmTimerModel3(Context context, SafeHandler handler, String devId, String groupId) {
        super(context, handler);
        this.devId = devId;
        this.groupId = groupId;
    }

    /**
     * This getter and the five below all return the same handler, so receivers can tell outcomes
     * apart only by the message what code.
     */
    public static SafeHandler getRefreshHandler(AlarmTimerModel3 model) {
        return model.mHandler;
    }

    public static SafeHandler getDeleteFailHandler(AlarmTimerModel3 model) {
        return model.mHandler;
    }

    public static SafeHandler getStatusSuccessHandler(AlarmTimerModel3 model) {
        return model.mHandler;
    }

    public static SafeHandler getRefreshFailHandler(AlarmTimerModel3 model) {
        return model.mHandler;
    }

    public static SafeHandler getStatusFailHandler(AlarmTimerModel3 model) {
        return model.mHandler;
    }

    public static SafeHandler getDeleteSuccessHandler(AlarmTimerModel3 model) {
        return model.mHandler;
    }

    @Override
    public void requestTimerList(String tag) {

        // The method returns at once; the result arrives later in one of the two callbacks.
        TuyaHomeSdk.getTimerInstance().getTimerList(devId, groupId, TimerDeviceTypeEnum.DEVICE, new ITuyaDataCallback<TimerTask>() {
            @Override
            public void onSuccess(TimerTask timerTask) {
                ArrayList<AlarmTimerBean> list = new ArrayList<>();
                List<Timer> timerList = timerTask.getTimerList();
                // A null or empty timer list still posts a success message, carrying an empty
                // list.
                if (timerList != null && !timerList.isEmpty()) {
                    for (int i = 0; i < timerList.size(); i++) {
                        Timer timer = timerList.get(i);
                        AlarmTimerBean alarmTimerBean = new AlarmTimerBean();
                        alarmTimerBean.setLoops(timer.getLoops());
                        alarmTimerBean.setValue(timer.getValue());
                        alarmTimerBean.setTime(timer.getTime());
                        alarmTimerBean.setStatus(timer.getStatus());
                        // The timer id is kept in the bean's groupId field, and deleteTimer and
                        // updateTimerStatus read it back from there as the id to act on.
                        alarmTimerBean.setGroupId(timer.getTimerId());
                        alarmTimerBean.setAliasName(timer.getRemark());
                        alarmTimerBean.setIsAppPush(timer.isAppPush());
                        list.add(alarmTimerBean);
                    }
                }
                Message message = new Message();
                message.what = 99;
                Bundle bundle = new Bundle();
                // Receivers of code 99 find the converted beans under the "key_refresh_data"
                // bundle key.
                bundle.putParcelableArrayList("key_refresh_data", list);
                message.setData(bundle);
                getRefreshHandler(AlarmTimerModel3.this).sendMessage(message);
            }

            @Override
            public void onError(String s, String s1) {
                // The SDK's error code and message travel in a Result set as message.obj under
                // code 100.
                Result result = new Result();
                result.errorCode = s;
                result.error = s1;
                Message message = new Message();
                message.what = 100;
                message.obj = result;
                getRefreshFailHandler(AlarmTimerModel3.this).sendMessage(message);
            }

        });
    }

    @Override
    public void deleteTimer(final AlarmTimerBean alarmTimerBean) {
        List<String> ids = new ArrayList<>();
        // Exactly one id is sent, taken from the bean's groupId field, which holds the timer id
        // set during listing.
        ids.add(alarmTimerBean.getGroupId());
        TuyaHomeSdk.getTimerInstance().updateTimerStatus(groupId, TimerDeviceTypeEnum.DEVICE, ids, TimerUpdateEnum.DELETE, new IResultCallback() {
            @Override
            public void onError(String bizCode, String message) {
                Message msg = MessageBuilder.createErrorMessage(98, bizCode, message);
                getDeleteFailHandler(AlarmTimerModel3.this).sendMessage(msg);
            }

            @Override
            public void onSuccess() {
                // On success the same bean instance is posted with code 97.
                Message msg = MessageBuilder.createMessage(97, alarmTimerBean);
                getDeleteSuccessHandler(AlarmTimerModel3.this).sendMessage(msg);
            }
        });
    }

    @Override
    public void updateTimerStatus(final AlarmTimerBean alarmTimerBean, final int status) {
        List<String> ids = new ArrayList<>();
        ids.add(alarmTimerBean.getGroupId());
        // Only 0 maps to CLOSE; any other value, such as 1 or -1, maps to OPEN.
        TimerUpdateEnum updateTimerStatus = status == 0 ? TimerUpdateEnum.CLOSE : TimerUpdateEnum.OPEN;
        TuyaHomeSdk.getTimerInstance().updateTimerStatus(groupId, TimerDeviceTypeEnum.DEVICE, ids, updateTimerStatus, new IResultCallback() {
            @Override
            public void onError(String bizCode, String message) {
                // The bean goes back with the error under code 96 and with its old status, because
                // its status is written only in onSuccess.
                Message msg = MessageBuilder.createErrorMessageWithData(96, bizCode, message, alarmTimerBean);
                getStatusFailHandler(AlarmTimerModel3.this).sendMessage(msg);
            }

            @Override
            public void onSuccess() {
                // The bean's status changes only after the SDK confirms; for example, status 0 is
                // written after a successful CLOSE, then the bean is posted with code 95.
                alarmTimerBean.setStatus(status);
                Message msg = MessageBuilder.createMessage(95, alarmTimerBean);
                getStatusSuccessHandler(AlarmTimerModel3.this).sendMessage(msg);
            }
        });
    }


    @Override
    public void onDestroy() {

    }
}
