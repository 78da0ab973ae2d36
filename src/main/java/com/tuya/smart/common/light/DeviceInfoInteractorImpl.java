/*
 * Bridges device-info operations from ModifyDevInfoInteractor onto two backends: image uploads go
 * through the injected DeviceInfoRepository, and icon queries go through a CloudShareTypeRequest
 * created per instance. Every callback checks its listener for null, so passing null still does
 * the work but drops the result. Query successes are checked before being forwarded: a null body
 * or a missing key is reported as error code "300000" with message "data error" instead of
 * reaching onSuccess.
 */
package com.tuya.smart.common.light;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.panel.base.interactor.ModifyDevInfoInteractor;
import com.tuya.smart.panel.base.interactor.repository.DeviceInfoRepository;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.io.File;

public class DeviceInfoInteractorImpl implements ModifyDevInfoInteractor {
    public final DeviceInfoRepository repository;
    public CloudShareTypeRequest request;

    public DeviceInfoInteractorImpl(DeviceInfoRepository repository) {
        this.repository = repository;
        this.request = new CloudShareTypeRequest();
    }

    @Override
    public void bdpdqbp(String devName, String uid, File photoFile, final ModifyDeviceImgCallback listener) {
        this.repository.bdpdqbp(devName, uid, photoFile, new DeviceInfoRepository.UploadDeviceImgCallback() {
            @Override
            public void bdpdqbp(String imgUrl) {
                if (listener != null) {
                    listener.bdpdqbp(imgUrl);
                }
            }

            @Override
            public void bdpdqbp() {
                if (listener != null) {
                    listener.bdpdqbp();
                }
            }
        });
    }

    @Override
    public void pdqppqb(String devId, final ITuyaDataCallback<String> listener) {
        request.queryNewIcon(devId, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject businessObject, String apiName) {
                if (listener != null) {
                    // Network failures pass the server's error code and message through unchanged.
                    listener.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject businessObject, String apiName) {
                if (listener != null) {
                    // Checked before containsKey, which would otherwise be called on null.
                    if (businessObject == null) {
                        listener.onError("300000", "data error");
                        return;
                    }
                    if (!businessObject.containsKey("newIcon")) {
                        listener.onError("300000", "data error");
                        return;
                    }
                    listener.onSuccess(businessObject.getString("newIcon"));
                }
            }
        });
    }

    @Override
    public void bdpdqbp(String devId, final ITuyaDataCallback<Boolean> listener) {
        request.queryDefaultIcon(devId, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject businessObject, String apiName) {
                if (listener != null) {
                    listener.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject businessObject, String apiName) {
                if (listener != null) {
                    if (businessObject == null) {
                        listener.onError("300000", "data error");
                        return;
                    }
                    if (!businessObject.containsKey("defaultIcon")) {
                        listener.onError("300000", "data error");
                        return;
                    }
                    listener.onSuccess(businessObject.getBoolean("defaultIcon"));
                }
            }
        });
    }

}
