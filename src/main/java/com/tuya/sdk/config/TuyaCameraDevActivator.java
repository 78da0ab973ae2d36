// The SDK's camera pairing by QR code: the code the camera scans carries the Wi-Fi name, its password and the pairing
// token, as JSON {"s":ssid,"p":password,"t":token} (this project's own layout: no first-commit file names one). The
// run then waits for the camera that joins with the token, as the Wi-Fi runs do: the cloud is polled with the token
// until it lists the camera, which is fetched whole; it times out with 1006.
package com.tuya.sdk.config;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.config.presenter.CheckDevActiveStatusByToken;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.config.bean.ConfigErrorRespBean;
import com.tuya.smart.home.sdk.builder.TuyaCameraActivatorBuilder;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.config.ICheckDevActiveStatusByTokenListener;
import com.tuya.smart.interior.device.bean.GwDevResp;
import com.tuya.smart.sdk.TuyaBaseSdk;
import com.tuya.smart.sdk.api.ISyteNoCameraActivatorListener;
import com.tuya.smart.sdk.api.ITuyaCameraDevActivator;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public class TuyaCameraDevActivator implements ITuyaCameraDevActivator, ICheckDevActiveStatusByTokenListener {

    private TuyaCameraActivatorBuilder builder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            ISyteNoCameraActivatorListener listener = builder.getListener();
            stop();
            listener.onError("1006", "time out");
        }
    };
    private CheckDevActiveStatusByToken check;

    public TuyaCameraDevActivator(TuyaCameraActivatorBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void createQRCode() {
        if (builder == null || builder.getListener() == null) {
            return;
        }
        JSONObject content = new JSONObject(true);
        content.put("s", builder.getSsid() == null ? "" : builder.getSsid());
        content.put("p", builder.getPassword() == null ? "" : builder.getPassword());
        content.put("t", builder.getToken());
        builder.getListener().onQRCodeSuccess(content.toJSONString());
    }

    @Override
    public void start() {
        check = new CheckDevActiveStatusByToken(TuyaBaseSdk.getApplication(), builder.getToken(), this);
        check.startSearch();
        handler.postDelayed(timeout, builder.getTimeOut() * 1000);
    }

    @Override
    public void stop() {
        handler.removeCallbacks(timeout);
        if (check != null) {
            check.stopSearch();
            check = null;
        }
    }

    @Override
    public void onDestroy() {
        stop();
        builder = null;
    }

    @Override
    public void onFind(List<GwDevResp> devRespList) {
    }

    @Override
    public void onFindErrorList(List<ConfigErrorRespBean> errorRespList) {
        stop();
        builder.getListener().onError("1007", JSON.toJSONString(errorRespList));
    }

    /** The camera the cloud lists: fetched whole from the cloud, and the run succeeds. */
    @Override
    public void onDevOnline(GwDevResp gwDevResp) {
        ISyteNoCameraActivatorListener listener = builder.getListener();
        PluginManager.service(ITuyaDevicePlugin.class).newTuyaDeviceDataCacheManager().getDevice(gwDevResp.getId(),
                new ITuyaDataCallback<DeviceBean>() {
                    @Override
                    public void onSuccess(DeviceBean bean) {
                        if (check == null) {
                            return;
                        }
                        stop();
                        listener.onActiveSuccess(bean);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        if (check == null) {
                            return;
                        }
                        stop();
                        listener.onError(errorCode, errorMessage);
                    }
                });
    }
}
