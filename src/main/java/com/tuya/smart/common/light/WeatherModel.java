// Loads the weather of a position for the dashboard: result code 1 with the WeatherBean on success,
// code 2 on failure.
package com.tuya.smart.common.light;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.dashboard.bean.WeatherBean;

/**
 * Asks DashboardBusiness for the weather and hands the outcome to the handler through the base
 * model's result calls.
 */
public class WeatherModel extends BaseModel {
    public static final int WHAT_WEATHER_SUCCESS = 1;
    public static final int WHAT_WEATHER_FAILURE = 2;

    private final DashboardBusiness api = new DashboardBusiness();

    public WeatherModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    public void queryWeather(double latitude, double longitude) {
        api.queryWeather(longitude, latitude, new Business.ResultListener<WeatherBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, WeatherBean weatherBean, String s) {
                // A failure reports code 2 with the response's error code and message. The bean
                // and string arguments are not used here.
                resultError(WHAT_WEATHER_FAILURE, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, WeatherBean weatherBean, String s) {
                // Success passes the bean on with code 1 without checking it, so a null bean
                // reaches the handler as it is.
                resultSuccess(WHAT_WEATHER_SUCCESS, weatherBean);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Ends the business object that was created with this model, so queryWeather should not be
        // called after destroy.
        api.onDestroy();
    }
}
