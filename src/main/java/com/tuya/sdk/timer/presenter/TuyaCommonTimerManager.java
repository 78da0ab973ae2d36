/*
 * Exposes the timer operations of ITuyaCommonTimer as a process-wide singleton that forwards each
 * call to one shared CommonTimerBusiness. addTimer and updateTimer unpack a TuyaTimerBuilder into
 * the request fields; the other methods pass their arguments through unchanged. Each call wraps
 * the caller's callback in a Business.ResultListener. On failure it forwards the error code and
 * message from BusinessResponse. On success it calls onSuccess, and the list call first maps the
 * bean to a TimerTask through ResposeMapper. Every callback may be null, in which case the outcome
 * is silently dropped.
 */
package com.tuya.sdk.timer.presenter;

import com.tuya.sdk.timer.bean.CommonTimerInnerBean;
import com.tuya.sdk.timer.business.CommonTimerBusiness;
import com.tuya.sdk.timer.response.ResposeMapper;
import com.tuya.smart.android.device.builder.TuyaTimerBuilder;
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaCommonTimer;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.TimerTask;

import java.util.List;

public class TuyaCommonTimerManager implements ITuyaCommonTimer {

    /**
     * Volatile so that a thread reading a non-null instance outside the lock sees a fully
     * constructed manager in the double-checked locking below.
     */
    public static volatile ITuyaCommonTimer instance;
    /**
     * Public and non-final, so the business object can be replaced after construction; every call
     * on this manager goes through it.
     */
    public CommonTimerBusiness commonTimerBusiness = new CommonTimerBusiness();
    public static final String TAG = "TuyaCommonTimerManager";

    /**
     * Double-checked locking: the first null check avoids taking the lock once the singleton
     * exists, and the second stops two threads that both saw null from each creating a manager.
     */
    public static ITuyaCommonTimer getInstance() {
        if (instance == null) {
            synchronized (TuyaCommonTimerManager.class) {
                if (instance == null) {
                    instance = new TuyaCommonTimerManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void addTimer(TuyaTimerBuilder builder, final IResultCallback callback) {
        // The builder's taskName is sent as the timer category and its devId as bizId; the Boolean
        // result is ignored and only success or failure reaches the callback.
        commonTimerBusiness.addTimer(builder.taskName(), builder.devId(), builder.deviceTimerTypeEnum(), builder.loops(), builder.status(), builder.actions(), builder.isAppPush(), builder.aliasName()
                , new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                        // On failure the error code and message are read from bizResponse, so a
                        // null response here would throw NullPointerException.
                        if (callback != null) {
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
    }

    @Override
    public void getTimerList(String category, String bizId, TimerDeviceTypeEnum timerDeviceTypeEnum, final ITuyaDataCallback<TimerTask> callback) {
        // Arguments go through unchanged; the category, bizId and type decide which timers the
        // server returns.
        commonTimerBusiness.getTimerList(category, bizId, timerDeviceTypeEnum, new Business.ResultListener<CommonTimerInnerBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, CommonTimerInnerBean bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, CommonTimerInnerBean bizResult, String apiName) {
                if (callback != null) {
                    // ResposeMapper.toTimerTask turns the decoded CommonTimerInnerBean into the
                    // TimerTask the callback expects, so mapping is the one step beyond forwarding
                    // in this manager.
                    callback.onSuccess(ResposeMapper.toTimerTask(bizResult));
                }
            }
        });
    }

    @Override
    public void updateCategoryTimerStatus(String category, String bizId, TimerDeviceTypeEnum timerDeviceTypeEnum, TimerUpdateEnum updateEnum, final IResultCallback callback) {
        // Switches every timer in the category at once; success carries no data back to the
        // caller.
        commonTimerBusiness.updateCategoryTimerStatus(category, bizId, timerDeviceTypeEnum, updateEnum, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void updateTimer(TuyaTimerBuilder builder, final IResultCallback callback) {
        // Unlike addTimer, the builder's timerId is sent instead of taskName, because the business
        // call targets one existing timer by id and sends no category.
        commonTimerBusiness.updateTimer(builder.timerId(), builder.devId(), builder.deviceTimerTypeEnum(), builder.loops(), builder.status(), builder.actions(), builder.isAppPush(), builder.aliasName()
                , new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                        if (callback != null) {
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
    }

    @Override
    public void updateTimerStatus(String bizId, TimerDeviceTypeEnum timerDeviceTypeEnum, List<String> ids, TimerUpdateEnum value, final IResultCallback callback) {
        // The id list goes through as given; the business layer joins it into a comma-separated
        // string, and a null or empty list becomes "".
        commonTimerBusiness.updateTimerStatus(bizId, timerDeviceTypeEnum, ids, value, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (callback != null) {
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }
}
