/*
 * Loads, deletes, and opens or closes the timers of one device or group through the SDK timer
 * instance, and reports each result to mHandler as a Message. Each outcome has its own numeric
 * `what` code: 99 or 100 for listing, 97 or 98 for deleting, and 95 or 96 for status changes. The
 * constructor may replace devId with the group id. Every later call sends devId and a type that
 * getTimerDeviceType works out again from that id. The SDK results arrive asynchronously. The
 * timer id travels inside each AlarmTimerBean's groupId field, which links the listing call to the
 * delete and status calls.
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

public class AlarmTimerModel extends BaseModel implements IAlarmModel {
    /**
     * The id sent with every timer call. When a nonzero groupId names a known group, the
     * constructor overwrites it with that group id as a decimal string, so getTimerDeviceType can
     * later resolve it to GROUP.
     */
    public String devId;
    public String ownerId;
    public long groupId;

    /**
     * A nonzero groupId with no matching group bean returns early and leaves devId as passed. A
     * zero groupId keeps devId whether or not a device bean exists.
     */
    public AlarmTimerModel(Context context, SafeHandler handler, String ownerId, String devId, long groupId) {
        super(context, handler);
        this.ownerId = ownerId;
        this.devId = devId;
        this.groupId = groupId;

        if (groupId != 0) {
            if (TuyaHomeSdk.getDataInstance().getGroupBean(groupId) == null) {
                String log = groupId + " is not exit";
                return;
            }

            this.devId = String.valueOf(this.groupId);
        } else {
            if (TuyaHomeSdk.getDataInstance().getDeviceBean(this.devId) == null) {
                String log = this.devId + " is not exit";
            }
        }
    }

    @Override
    public void requestTimerList(final String s) {
        // ownerId is sent only with this listing call. The delete and status calls use devId
        // alone.
        TuyaHomeSdk.getTimerInstance().getTimerList(ownerId,
                this.devId,
                getTimerDeviceType(this.devId), new ITuyaDataCallback<TimerTask>() {
                    @Override
                    public void onSuccess(TimerTask timerTask) {
                        // A null or empty timer list still sends what=99 with an empty list, so a
                        // success always produces that message.
                        ArrayList<AlarmTimerBean> list = new ArrayList<>();
                        List<Timer> timerList = timerTask.getTimerList();
                        if (timerList != null && !timerList.isEmpty()) {
                            for (int i = 0; i < timerList.size(); i++) {
                                Timer timer = timerList.get(i);
                                AlarmTimerBean alarmTimerBean = new AlarmTimerBean();
                                alarmTimerBean.setLoops(timer.getLoops());
                                alarmTimerBean.setValue(timer.getValue());
                                alarmTimerBean.setTime(timer.getTime());
                                alarmTimerBean.setStatus(timer.getStatus());
                                // The timer id is stored in the bean's groupId field; deleteTimer and updateTimerStatus
                                // read it back from there as the id to update.
                                alarmTimerBean.setGroupId(timer.getTimerId());
                                alarmTimerBean.setIsAppPush(timer.isAppPush());
                                alarmTimerBean.setAliasName(timer.getRemark());
                                list.add(alarmTimerBean);
                            }
                        }
                        // The converted beans go in the Bundle under "key_refresh_data", while
                        // errors go in message.obj as a Result.
                        Message message = new Message();
                        message.what = 99;
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("key_refresh_data", list);
                        message.setData(bundle);
                        mHandler.sendMessage(message);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        Message message = new Message();
                        message.what = 100;
                        Result result = new Result();
                        result.errorCode = errorCode;
                        result.error = errorMessage;
                        message.obj = result;
                        mHandler.sendMessage(message);
                    }
                });
    }

    /**
     * Picks GROUP only when the id parses as a long and a group bean exists for it. For example,
     * "12345" with a group bean gives GROUP, "12345" without one gives DEVICE, and a non-numeric
     * id falls to the catch and gives DEVICE.
     */
    public final TimerDeviceTypeEnum getTimerDeviceType(String deviceId) {
        TimerDeviceTypeEnum timerDeviceTypeEnum = TimerDeviceTypeEnum.DEVICE;
        try {
            long groupId = Long.parseLong(deviceId);
            if (TuyaHomeSdk.getDataInstance().getGroupBean(groupId) != null) {
                timerDeviceTypeEnum = TimerDeviceTypeEnum.GROUP;
            }

        } catch (NumberFormatException e) {
            // 非数字的id按设备处理
        }
        return timerDeviceTypeEnum;
    }

    @Override
    public void deleteTimer(final AlarmTimerBean alarmTimerBean) {
        // Deletes one timer by sending a single-element list holding the timer id read back from
        // the bean's groupId. On success the same bean is passed to the handler.
        List<String> removeTimers = new ArrayList<>();
        removeTimers.add(alarmTimerBean.getGroupId());
        TuyaHomeSdk.getTimerInstance().updateTimerStatus(this.devId,
                getTimerDeviceType(this.devId),
                removeTimers,
                TimerUpdateEnum.DELETE,
                new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        Message message = MessageBuilder.createMessage(98, code, error);
                        mHandler.sendMessage(message);
                    }

                    @Override
                    public void onSuccess() {
                        Message message = MessageBuilder.createMessage(97, alarmTimerBean);
                        mHandler.sendMessage(message);
                    }
                }
        );
    }

    @Override
    public void updateTimerStatus(final AlarmTimerBean alarmTimerBean, final int statusCode) {
        List<String> removeTimers = new ArrayList<>();
        removeTimers.add(alarmTimerBean.getGroupId());
        // A statusCode of 0 maps to CLOSE. Any other value, such as 1 or -1, maps to OPEN.
        TimerUpdateEnum timerUpdateEnum = TimerUpdateEnum.CLOSE;
        if (statusCode == 0) {
            timerUpdateEnum = TimerUpdateEnum.CLOSE;
        } else {
            timerUpdateEnum = TimerUpdateEnum.OPEN;
        }

        TuyaHomeSdk.getTimerInstance().updateTimerStatus(this.devId,
                getTimerDeviceType(this.devId),
                removeTimers,
                timerUpdateEnum, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        // The bean is passed back with its old status, because the status is only
                        // written on success.
                        Message message = MessageBuilder.createMessage(96, code, error, alarmTimerBean);
                        mHandler.sendMessage(message);
                    }

                    @Override
                    public void onSuccess() {
                        // The bean's status is updated only after the SDK confirms, and before the
                        // bean goes to the handler, so the receiver sees the new value.
                        alarmTimerBean.setStatus(statusCode);
                        Message message = MessageBuilder.createMessage(95, alarmTimerBean);
                        mHandler.sendMessage(message);
                    }
                });
    }

    @Override
    public void onDestroy() {

    }
}
