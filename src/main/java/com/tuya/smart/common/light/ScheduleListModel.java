package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.bean.scene.schedule.ScheduleBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.scene.schedule.main.model.IScheduleListModel;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

/**
 * Calls the light schedule manager for the family id from FamilyHelper and turns each asynchronous
 * reply into a numbered result through the inherited resultSuccess and resultError methods.
 */
public class ScheduleListModel extends BaseModel implements IScheduleListModel {

    public ScheduleListModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void enableSchedule(final String id, boolean enable) {
        // Success reports code 32 with the schedule id, and failure reports code 33 with the id
        // and error message, so listeners can tell which schedule the reply belongs to.
        TuyaLightSdk.getLightScheduleManagerInstance().enableLightSchedule(FamilyHelper.getFamilyId(), id, enable, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(33, id, error);
            }

            @Override
            public void onSuccess() {
                resultSuccess(32, id);
            }
        });
    }

    @Override
    public void deleteSchedule(final String s) {
        // The list returned by getLightScheduleList comes back under code 16, and failures come
        // back under code 17 with the error code and message.
        TuyaLightSdk.getLightScheduleManagerInstance().getLightScheduleList(FamilyHelper.getFamilyId(), s, new ITuyaResultCallback<List<ScheduleBean>>() {
            @Override
            public void onSuccess(List<ScheduleBean> result) {
                resultSuccess(16, result);
            }

            @Override
            public void onError(String errorCode, String error) {
                resultError(17, errorCode, error);
            }
        });
    }
}
