/*
 * Adapts security-mode requests from a ModeSettingModel to ITuyaResultCallback: delay dates, the
 * devices of a mode, delay times and saved mode settings. Each public method passes its arguments
 * through unchanged and wraps the callback in a Business.ResultListener. That listener reports a
 * failure as an error code and message, and a success as the result. A null callback is allowed,
 * and the outcome is then dropped. onDestroy hands cleanup to the inner model.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.security.base.api.bean.mode.DelayDateBean;
import com.tuya.smart.optimus.security.base.api.bean.mode.DelayTimeBean;
import com.tuya.smart.optimus.security.base.api.bean.mode.ModeSettingDeviceBean;
import com.tuya.smart.optimus.security.base.api.bean.mode.SaveModeSettingBean;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.ArrayList;

public class SecurityModeModel extends BaseModel {

    /**
     * Created once per instance and shared by every request method; it makes the actual requests.
     */
    public ModeSettingModel model;

    public SecurityModeModel(){
        // No context argument is taken; the base model is given the application obtained from
        // TuyaSdk.
        super(TuyaSdk.getApplication());
        model = new ModeSettingModel();
    }


    public void getDelayDates(Long homeId, final ITuyaResultCallback<ArrayList<DelayDateBean>> resultCallback) {
        model.requestDelayDates(homeId, new Business.ResultListener<ArrayList<DelayDateBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<DelayDateBean> result, String apiName) {
                if (null != resultCallback) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<DelayDateBean> result, String apiName) {
                // The list is passed on exactly as received, whether it is empty or null.
                if (null != resultCallback) {
                    resultCallback.onSuccess(result);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Teardown is passed to the inner model, which owns the pending requests.
        model.onDestroy();
    }

    /**
     * homeId and modeId together choose which mode's devices are loaded; failures and successes
     * are forwarded the same way as in getDelayDates.
     */
    public void getModeDevices(Long homeId, String modeId, final ITuyaResultCallback<ArrayList<ModeSettingDeviceBean>> resultCallback) {
        model.requestModeDevices(homeId, modeId, new Business.ResultListener<ArrayList<ModeSettingDeviceBean>>(){

            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<ModeSettingDeviceBean> result, String apiName) {
                if (null != resultCallback) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<ModeSettingDeviceBean> result, String apiName) {
                if (null != resultCallback) {
                    resultCallback.onSuccess(result);
                }
            }
        });
    }

    /**
     * Returns a single DelayTimeBean for the given mode instead of a list, forwarded through the
     * same error and success path.
     */
    public void getDelayTime(Long homeId, final String modeId, final ITuyaResultCallback<DelayTimeBean> resultCallback) {
        model.requestDelayTime(homeId, modeId, new Business.ResultListener<DelayTimeBean>(){

            @Override
            public void onFailure(BusinessResponse bizResponse, DelayTimeBean result, String apiName) {
                if (null != resultCallback) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, DelayTimeBean result, String apiName) {
                if (null != resultCallback) {
                    resultCallback.onSuccess(result);
                }
            }
        });
    }

    public void saveDelayTime(Long homeId, String modeId, int outDelayTime, int inDelayTime, final ITuyaResultCallback<Boolean> resultCallback) {
        // outDelayTime and inDelayTime are passed on in this order; swapping them at the call site
        // would save each value in the other's place.
        model.requestSaveDelayTime(homeId, modeId, outDelayTime, inDelayTime, new Business.ResultListener<Boolean>(){

            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                if (null != resultCallback) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                if (null != resultCallback) {
                    // The Boolean is forwarded as it is, so a false value still arrives through
                    // onSuccess, not onError.
                    resultCallback.onSuccess(result);
                }
            }
        });
    }

    public void saveModeSettings(Long homeId, String modeId, ArrayList<SaveModeSettingBean> beanList, final ITuyaResultCallback<Boolean> resultCallback) {
        // The whole beanList for one mode is sent in a single request, and the callback receives
        // the Boolean that request reports.
        model.requestSaveModeSettings(homeId, modeId, beanList, new Business.ResultListener<Boolean>(){

            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                if (null != resultCallback) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                if (null != resultCallback) {
                    resultCallback.onSuccess(result);
                }
            }
        });
    }


}
