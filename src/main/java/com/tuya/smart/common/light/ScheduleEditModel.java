/*
 * Deletes or saves light schedules through the light SDK schedule manager. Each asynchronous
 * outcome is relayed to BaseModel's resultSuccess or resultError. Every operation and outcome uses
 * its own fixed integer code, so receivers can tell them apart.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.bean.scene.schedule.ScheduleBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.scene.schedule.edit.model.IEditScheduleModel;
import com.tuya.smart.sdk.api.IResultCallback;

public class ScheduleEditModel extends BaseModel implements IEditScheduleModel {

    public ScheduleEditModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void deleteSchedule(long dpId, String scheduleId) {
        TuyaLightSdk.getLightScheduleManagerInstance().deleteLightSchedule(dpId, scheduleId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // Delete uses 33 on failure, passing on the SDK's error code and message, and 32
                // on success with no payload; changing these numbers changes what receivers match
                // on.
                resultError(33, code, error);
            }

            @Override
            public void onSuccess() {
                resultSuccess(32, null);
            }
        });
    }

    @Override
    public void saveSchedule(long dpId, final ScheduleBean scheduleBean) {
        TuyaLightSdk.getLightScheduleManagerInstance().saveLightSchedule(dpId, scheduleBean, new ITuyaResultCallback<ScheduleBean>() {
            @Override
            public void onSuccess(ScheduleBean result) {
                // Save reports 16 with the schedule returned by the SDK, not the one passed in,
                // and 17 on failure.
                resultSuccess(16, result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(17, errorCode, errorMessage);
            }
        });
    }

    /**
     * Nothing is released or cancelled here, so SDK callbacks for requests already sent can still
     * arrive after destroy.
     */
    @Override
    public void onDestroy() {
    }
}
