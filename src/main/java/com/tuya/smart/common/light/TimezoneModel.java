/*
 * Keeps the time zone list and the current time zone id, loading the list and saving a new zone
 * over the network. Requests report through resultError and resultSuccess, with codes 1 and 2 for
 * the list and 3 and 4 for the update. Success payloads are null, so callers read the data back
 * through getTimezoneList or getTimezoneId once the success code arrives.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.personal.base.bean.TimezoneeBean;
import com.tuya.smart.personal.base.model.ITimeZoneInter;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

public class TimezoneModel extends BaseModel implements ITimeZoneInter.ITimeZoneModel {

    public List<TimezoneeBean> timezones = new ArrayList<>();
    public TimezoneBusiness repository;

    /**
     * Starts empty and changes only after the server accepts a new zone in updateTimezone.
     */
    public String timezoneId = "";

    public TimezoneModel(Context context, SafeHandler handler) {
        super(context, handler);

        repository = new TimezoneBusiness();
    }

    @Override
    public void onDestroy() {
        repository.onDestroy();
    }

    @Override
    public String getTimezoneId() {
        return timezoneId;
    }

    public final void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    /**
     * Updates the user's time zone.
     *
     * @param value time zone id
     */
    @Override
    public void updateTimezone(final String value) {
        // A null or empty value is ignored with no callback, so neither code 3 nor code 4 is sent.
        if (!TextUtils.isEmpty(value)) {
            TuyaHomeSdk.getUserInstance().updateTimeZone(value, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    resultError(3, code, error);
                }

                @Override
                public void onSuccess() {
                    // The local id and the cached user object are both updated before code 4 is
                    // sent, so a reader reacting to that code sees the new value.
                    setTimezoneId(value);
                    TuyaHomeSdk.getUserInstance().getUser().setTimezoneId(value);
                    resultSuccess(4, null);
                }
            });
        }
    }

    @Override
    public List<TimezoneeBean> getTimezoneList() {
        // Returns a fresh empty list when the stored list is null, for example after the server
        // returns a null list; otherwise the stored list itself is returned.
        return timezones != null ? timezones : new ArrayList<TimezoneeBean>();
    }

    @Override
    public void requestTimezoneList() {
        repository.requestTimezoneList(new Business.ResultListener<ArrayList<TimezoneeBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<TimezoneeBean> timezones, String apiName) {
                // error
                resultError(1, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            // The reply list replaces the field before code 2 is sent. The parameter shadows the
            // field, hence the TimezoneModel.this qualifier.
            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<TimezoneeBean> timezones, String apiName) {
                // success
                TimezoneModel.this.timezones = timezones;
                resultSuccess(2, null);
            }
        });
    }
}
