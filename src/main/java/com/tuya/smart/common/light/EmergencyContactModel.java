/*
 * Adapts an EmergencyContactBusiness to ITuyaResultCallback for adding, updating, removing and
 * fetching a home's emergency contacts. Each method passes its arguments straight through and
 * forwards the outcome. A failure becomes onError with the response's error code and message. A
 * success hands the business result unchanged to onSuccess. A null callback simply drops the
 * result.
 */
package com.tuya.smart.common.light;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.security.base.api.bean.emergency.EmergencyContactBean;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.ArrayList;

public class EmergencyContactModel extends BaseModel {

    /**
     * Created in the constructor and shared by all four operations; onDestroy hands teardown only
     * to it.
     */
    public EmergencyContactBusiness emergencyBusiness;

    public EmergencyContactModel() {
        // The model is bound to the SDK application, not to a context supplied by the caller.
        super(TuyaSdk.getApplication());
        emergencyBusiness = new EmergencyContactBusiness();
    }

    @Override
    public void onDestroy() {
        emergencyBusiness.onDestroy();
    }

    /**
    * 添加单个紧急联系人
    */
    public void addEmergencyContact(Long homeId, String phone, String email, String voiceAlarm, String gatewayOffline, Integer position, ITuyaResultCallback<EmergencyContactBean> resultCallback) {
        // onSuccess receives the created contact bean taken from the response; null settings are
        // passed on as given.
        emergencyBusiness.addContact(homeId, phone, email, voiceAlarm, gatewayOffline, position, new Business.ResultListener<EmergencyContactBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, EmergencyContactBean bizResult, String apiName) {
                // On failure the bizResult argument is ignored.
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, EmergencyContactBean bizResult, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(bizResult);
                }
            }
        });
    }

    /**
     * 更新紧急联系人
     */
    public void updateEmergencyContacts(Long homeId, ArrayList<EmergencyContactBean> contacts, ITuyaResultCallback<Boolean> resultCallback) {
        // The full contacts list is sent in one request; the Boolean from the response is passed
        // through, not replaced by true.
        emergencyBusiness.updateContacts(homeId, contacts, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(bizResult);
                }
            }
        });
    }

    /**
     * 删除紧急联系人
     */
    public void removeEmergencyContacts(Long homeId, ArrayList<Integer> emergencyIds, ITuyaResultCallback<Boolean> resultCallback) {
        // Contacts are removed by integer id; the list is sent without any local check for
        // emptiness or duplicates.
        emergencyBusiness.removeContacts(homeId, emergencyIds, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(bizResult);
                }
            }
        });
    }

    /**
     * 获取紧急联系人
     */
    public void getEmergencyContacts(Long homeId, ITuyaResultCallback<ArrayList<EmergencyContactBean>> resultCallback) {
        // The list parsed by the business layer reaches the callback as is, with no filtering
        // here.
        emergencyBusiness.getContacts(homeId, new Business.ResultListener<ArrayList<EmergencyContactBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<EmergencyContactBean> bizResult, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<EmergencyContactBean> bizResult, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(bizResult);
                }
            }
        });
    }
}
