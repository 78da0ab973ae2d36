/*
 * Manages timers. Add and update take a TuyaTimerBuilder; listing and status changes take a
 * category or id list together with bizId and a TimerDeviceTypeEnum.
 */
package com.tuya.smart.sdk.api;

import com.tuya.smart.android.device.builder.TuyaTimerBuilder;
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum;
import com.tuya.smart.sdk.bean.TimerTask;
import java.util.List;

/** Timers of devices and groups: add, update, list, switch. */
public interface ITuyaCommonTimer {
    void addTimer(TuyaTimerBuilder builder, IResultCallback callback);

    void updateTimer(TuyaTimerBuilder builder, IResultCallback callback);

    /**
     * The list comes back as a TimerTask through ITuyaDataCallback, while the writes answer
     * through IResultCallback.
     */
    void getTimerList(String category, String bizId, TimerDeviceTypeEnum timerDeviceTypeEnum, ITuyaDataCallback<TimerTask> callback);

    /**
     * Works on a whole category, where updateTimerStatus below works on a list of timer ids.
     */
    void updateCategoryTimerStatus(String category, String bizId, TimerDeviceTypeEnum timerDeviceTypeEnum, TimerUpdateEnum updateEnum, IResultCallback callback);

    void updateTimerStatus(String bizId, TimerDeviceTypeEnum timerDeviceTypeEnum, List<String> ids, TimerUpdateEnum value, IResultCallback callback);
}
