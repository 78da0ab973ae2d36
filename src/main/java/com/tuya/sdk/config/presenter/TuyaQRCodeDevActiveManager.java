// One QR-code pairing run: the device's uuid, read from the code it shows, is bound into the home in the cloud (as the
// GPRS bind by uuid does; the API name is this project's own), then the device is fetched from the cloud: found, bound,
// success. A stopped run tells nothing more.
package com.tuya.sdk.config.presenter;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.builder.TuyaQRCodeActivatorBuilder;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

public class TuyaQRCodeDevActiveManager implements ITuyaActivator {
    public static final String API_QRCODE_BIND = "tuya.m.qrcode.device.user.bind";

    private final TuyaQRCodeActivatorBuilder builder;
    /**
     * Set by start and cleared by stop or by the first final outcome, so a run gives the listener
     * at most one onError or onActiveSuccess.
     */
    private boolean running;

    public TuyaQRCodeDevActiveManager(TuyaQRCodeActivatorBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void start() {
        running = true;
        TuyaApiParams params = new ApiParams(API_QRCODE_BIND, "1.0");
        params.setSessionRequire(true);
        // The bind request is tied to the builder's home through the gid parameter.
        params.setGid(builder.getHomeId());
        params.putPostData("uuid", builder.getUuid());
        new Business().asyncRequest(params, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse response, JSONObject result, String apiName) {
                // A failure after stop is dropped; otherwise the run ends with the response's own
                // error code and message.
                if (running) {
                    running = false;
                    builder.getListener().onError(response.getErrorCode(), response.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject result, String apiName) {
                if (running) {
                    // The reply names the bound device under devId; running stays true until the
                    // device fetch ends, so stop can still silence the run.
                    onBound(result.getString("devId"));
                }
            }
        });
    }

    private void onBound(String devId) {
        // device_find is reported before the fetch, so a listener can see this step and then an
        // error.
        builder.getListener().onStep("device_find", devId);
        ITuyaDevicePlugin devices = PluginManager.service(ITuyaDevicePlugin.class);
        devices.newTuyaDeviceDataCacheManager().getDevice(devId, new ITuyaDataCallback<DeviceBean>() {
            @Override
            public void onSuccess(DeviceBean bean) {
                // Checked again because stop may have been called while the fetch was pending.
                if (running) {
                    running = false;
                    builder.getListener().onStep("device_bind_success", bean);
                    builder.getListener().onActiveSuccess(bean);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (running) {
                    running = false;
                    builder.getListener().onError(errorCode, errorMessage);
                }
            }
        });
    }

    @Override
    public void stop() {
        // Only clears the flag: requests already sent still complete, but their callbacks report
        // nothing.
        running = false;
    }

    @Override
    public void onDestroy() {
        stop();
    }
}
