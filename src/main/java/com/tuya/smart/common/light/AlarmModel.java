/*
 * Wraps five asynchronous security-alarm requests so callers get results through
 * ITuyaResultCallback instead of the network layer's listeners. Each public method passes its
 * arguments to one SecurityAlarmBusiness request and adapts the reply: a failure becomes onError
 * with the response's error code and message, and a success passes the parsed payload on
 * unchanged. All requests share the single alarmBusiness instance, so onDestroy should run only
 * after the caller no longer needs any pending reply.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.security.base.api.bean.alarm.AlarmActionBean;
import com.tuya.smart.optimus.security.base.api.bean.alarm.AlarmContactBean;
import com.tuya.smart.optimus.security.base.api.bean.alarm.AlarmMessageBean;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.ArrayList;

/**
 * Holds no data of its own; every request goes through alarmBusiness and its reply reaches the
 * caller through the listener built for that call.
 */
public class AlarmModel extends BaseModel {
    /**
     * Created once in the constructor and released in onDestroy; every request method uses this
     * same instance.
     */
    public SecurityAlarmBusiness alarmBusiness;

    /**
     * The base model gets the SDK's application context, not a caller's context, so building this
     * model needs no Activity.
     */
    public AlarmModel() {
        super(TuyaSdk.getApplication());
        alarmBusiness = new SecurityAlarmBusiness();
    }

    /**
     * 获取告警详情列表
     *
     * @param operlogId      告警id
     * @param resultCallback 返回结果
     */
    public void getAlarmMessages(Long operlogId, final ITuyaResultCallback<ArrayList<AlarmMessageBean>> resultCallback) {
        // The anonymous listener keeps resultCallback, so the caller's callback stays referenced
        // until the request finishes or alarmBusiness is destroyed.
        alarmBusiness.getOpenAlarmList(operlogId, new Business.ResultListener<ArrayList<AlarmMessageBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<AlarmMessageBean> alarmMessageBeans, String apiName) {
                // A null callback is allowed: the request still runs, and its result is dropped on
                // both the failure and the success path.
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, final ArrayList<AlarmMessageBean> messageBeanArrayList, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(messageBeanArrayList);
                }
            }
        });
    }

    /**
     * 获取紧急联系人列表
     */
    public void getAlarmContacts(Long gwId, final ITuyaResultCallback<ArrayList<AlarmContactBean>> resultCallback) {
        // Fetches the contact list for the given gateway id; an empty or missing list is passed to
        // onSuccess as the listener received it.
        alarmBusiness.getEmergencyContacts(gwId, new Business.ResultListener<ArrayList<AlarmContactBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<AlarmContactBean> alarmContactBeans, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, final ArrayList<AlarmContactBean> alarmContactBeans, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(alarmContactBeans);
                }
            }
        });
    }

    /**
     * 获取可使用的联动方式
     *
     * @param gwId           网关id
     * @param resultCallback 联动方式
     */
    public void getAlarmActions(Long gwId, final ITuyaResultCallback<ArrayList<AlarmActionBean>> resultCallback) {
        // Same adapter pattern as the methods above: failure maps to onError(code, message),
        // success forwards the action list unchanged.
        alarmBusiness.getAlarmActions(gwId, new Business.ResultListener<ArrayList<AlarmActionBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<AlarmActionBean> alarmActionBeans, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, final ArrayList<AlarmActionBean> actionBeans, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(actionBeans);
                }
            }
        });
    }

    /**
     * 设置告警状态
     *
     * @param alarm_status   告警状态
     * @param resultCallback 回调
     */
    public void setAlarmStatus(Long gwId, String alarm_status, final ITuyaResultCallback<Boolean> resultCallback) {
        // The alarm status string is sent through the operation-log request; the Boolean the
        // caller receives is whatever that request parsed, passed through unchanged.
        alarmBusiness.addOperationLog(gwId, alarm_status, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean alarmActionBeans, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, final Boolean actionBeans, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(actionBeans);
                }
            }
        });
    }

    /**
     * 设置告警模式
     *
     * @param mode           模式
     * @param gwId           gwId
     * @param resultCallback ITuyaResultCallback
     */
    public void setAlarmMode(Long gwId, Integer mode, final ITuyaResultCallback<Boolean> resultCallback) {
        // The mode is sent as the gateway's new state; success forwards the request's Boolean
        // result, failure forwards its error code and message.
        alarmBusiness.updateGatewayState(gwId, mode, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean alarmActionBeans, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, final Boolean actionBeans, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(actionBeans);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases the shared request object; any reply still pending may then never reach its
        // callback.
        alarmBusiness.onDestroy();
    }
}
