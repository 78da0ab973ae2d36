/*
 * Creates and updates alarm timers for a single device or a device group, and sets a timer notice
 * through an Rx Observable. addAlarm and updateAlarm build the same action JSON and device id from
 * the wrapper bean, then submit a TuyaTimerBuilder to the SDK timer instance. They report the
 * outcome asynchronously as a Message on the handler passed to the constructor: 12 or 13 for add,
 * 14 or 15 for update. checkTimerEnabled uses resolveTimerType to choose between a device timer
 * and a group timer before calling the notice business.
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
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.constant.TimerTypeEnum;
import com.tuya.smart.panel.alarm.model.IAlarmSettingModel;
import com.tuya.smart.sdk.api.IResultCallback;
import com.syteno.stencil.bean.AlarmTimerWrapperBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AlarmSettingModel extends BaseModel implements IAlarmSettingModel {
    /**
     * Task name given to every timer created by addAlarm; updateAlarm identifies the timer by id
     * instead.
     */
    public String taskName;
    public final TimerNoticeBusiness business;

    public AlarmSettingModel(Context context, SafeHandler mHandler, String taskName) {
        super(context, mHandler);
        this.taskName = taskName;
        business = new TimerNoticeBusiness();
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Cold Observable, so each subscription sends a new notice request. The create body runs on an
     * io thread, and results arrive on the main thread. A business failure, or a response that is
     * not successful, surfaces as onError; otherwise the boolean result is emitted once.
     */
    public Observable<Boolean> checkTimerEnabled(final String id) {
        return Observable
                .create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
                        business.setTimerNotice(id, resolveTimerType(id), new Business.ResultListener<Boolean>() {

                            @Override
                            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                                emitter.onError(new Throwable());
                            }

                            @Override
                            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                                if (bizResponse.isSuccess()) {
                                    emitter.onNext(bizResult);
                                } else {
                                    emitter.onError(new Throwable());
                                }
                            }
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Defaults to DEVICE and switches to DEVICE_GROUP only when the id parses as a long and a
     * group bean exists for it. For example, "123" with a known group gives DEVICE_GROUP, while
     * "abc" throws NumberFormatException inside the try and stays DEVICE.
     */
    public final TimerTypeEnum resolveTimerType(String id) {
        TimerTypeEnum type = TimerTypeEnum.DEVICE;
        try {
            if (TuyaHomeSdk.getDataInstance().getGroupBean(Long.valueOf(id)) != null) {
                type = TimerTypeEnum.DEVICE_GROUP;
            }
        } catch (NumberFormatException e) {

        }
        return type;
    }

    @Override
    public void updateAlarm(AlarmTimerWrapperBean timerWrapperBean) {
        AlarmTimerBean oldAlarmTimerBean = timerWrapperBean.getAlarmTimerBean();
        // Without an alarm bean there is nothing to update, and no handler message is sent.
        if (oldAlarmTimerBean == null) {
            return;
        }
        if (oldAlarmTimerBean != null) {
            // Marks the caller's bean as enabled before the request, matching the status(1) sent
            // to the SDK.
            oldAlarmTimerBean.setStatus(1);
        }

        // The time is quoted but the value is inserted raw, so getValue must already be JSON text.
        // For example, time 07:30 with value {"1":true} gives {"time": "07:30","dps":{"1":true}}.
        String json = "{\"time\": \"" + timerWrapperBean.getAlarmTimerBean().getTime() + "\",\"dps\":"
                + timerWrapperBean.getAlarmTimerBean().getValue() + "}";

        String devId = "";
        // A positive group id selects a group timer and sends the group id as text (42 becomes
        // "42"); zero or a negative id falls back to the device id.
        TimerDeviceTypeEnum deviceTypeEnum = timerWrapperBean.getGroupId() > 0 ?
                TimerDeviceTypeEnum.GROUP : TimerDeviceTypeEnum.DEVICE;

        if (deviceTypeEnum == TimerDeviceTypeEnum.GROUP) {
            devId += timerWrapperBean.getGroupId();
        } else {
            devId = timerWrapperBean.getDevId();
        }

        // The timer id is parsed from the bean's getGroupId, so that value must be numeric or
        // parseLong throws before any request is sent.
        TuyaTimerBuilder builder = new TuyaTimerBuilder.Builder()
                .timerId(Long.parseLong(oldAlarmTimerBean.getGroupId()))
                .devId(devId)
                .deviceType(deviceTypeEnum)
                .actions(json)
                .loops(timerWrapperBean.getAlarmTimerBean().getLoops())
                .aliasName(timerWrapperBean.getAlarmTimerBean().getAliasName())
                .status(1)
                .appPush(timerWrapperBean.getAlarmTimerBean().isIsAppPush())
                .build();
        TuyaHomeSdk.getTimerInstance().updateTimer(builder, new IResultCallback() {
            @Override
            public void onError(String errorCode, String error) {
                // The SDK error code and message are wrapped in a Result so the handler can show
                // them.
                Result result = new Result();
                result.errorCode = errorCode;
                result.error = error;
                Message msg = new Message();
                msg.what = 15;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess() {
                Message msg = new Message();
                msg.what = 14;
                // On success the updated bean, already set to status 1, is sent to the handler.
                msg.obj = timerWrapperBean.getAlarmTimerBean();
                mHandler.sendMessage(msg);
            }
        });
    }

    @Override
    public void addAlarm(AlarmTimerWrapperBean timerWrapperBean) {
        // Same action JSON layout as updateAlarm, so getValue must again be JSON text.
        String json = "{\"time\": \"" + timerWrapperBean.getAlarmTimerBean().getTime() + "\",\"dps\":"
                + timerWrapperBean.getAlarmTimerBean().getValue() + "}";
        String devId = "";
        TimerDeviceTypeEnum deviceTypeEnum = timerWrapperBean.getGroupId() > 0 ?
                TimerDeviceTypeEnum.GROUP : TimerDeviceTypeEnum.DEVICE;

        if (deviceTypeEnum == TimerDeviceTypeEnum.GROUP) {
            devId += timerWrapperBean.getGroupId();
        } else {
            devId = timerWrapperBean.getDevId();
        }

        // Unlike updateAlarm, no timer id is set: the new timer is filed under taskName, and the
        // SDK assigns its identity.
        TuyaTimerBuilder builder = new TuyaTimerBuilder.Builder()
                .taskName(taskName)
                .devId(devId)
                .deviceType(deviceTypeEnum)
                .actions(json)
                .loops(timerWrapperBean.getAlarmTimerBean().getLoops())
                .aliasName(timerWrapperBean.getAlarmTimerBean().getAliasName())
                .status(1)
                .appPush(timerWrapperBean.getAlarmTimerBean().isIsAppPush())
                .build();
        TuyaHomeSdk.getTimerInstance().addTimer(builder, new IResultCallback() {
            @Override
            public void onError(String errorCode, String error) {
                Result result = new Result();
                result.errorCode = errorCode;
                result.error = error;
                Message msg = new Message();
                msg.what = 13;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess() {
                Message msg = new Message();
                msg.what = 12;
                // The bean sent on success is the one passed in, unchanged by this method.
                msg.obj = timerWrapperBean.getAlarmTimerBean();
                mHandler.sendMessage(msg);
            }
        });
    }
}
