// One wired-gateway pairing run: hands the token to the gateway on the local network, polls the token until the cloud
// lists the gateway, fetches it, times out with 1006.
package com.tuya.sdk.config.presenter;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.syteno.device.LanGatewayHost;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.config.bean.ConfigErrorRespBean;
import com.tuya.smart.home.sdk.builder.TuyaGwActivatorBuilder;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.config.ICheckDevActiveStatusByTokenListener;
import com.tuya.smart.interior.device.bean.GwDevResp;
import com.tuya.smart.sdk.TuyaBaseSdk;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public class TuyaGwDevActiveManager implements ITuyaActivator, ICheckDevActiveStatusByTokenListener {
    private final TuyaGwActivatorBuilder builder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            stop();
            builder.getListener().onError("1006", "time out");
        }
    };
    private CheckDevActiveStatusByToken check;

    public TuyaGwDevActiveManager(TuyaGwActivatorBuilder builder) {
        this.builder = builder;
    }

    /** The token is region (2) + token (8) + secret; the cloud is polled with the 8 characters. */
    @Override
    public void start() {
        String token = builder.getToken();
        LanGatewayHost.sendToken(builder.getHgwBean().getGwId(), token);
        String pollToken = token != null && token.length() >= 10 ? token.substring(2, 10) : token;
        check = new CheckDevActiveStatusByToken(TuyaBaseSdk.getApplication(), pollToken, this);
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
    }

    @Override
    public void onFind(List<GwDevResp> devRespList) {
    }

    @Override
    public void onFindErrorList(List<ConfigErrorRespBean> errorRespList) {
        builder.getListener().onError("1007", JSON.toJSONString(errorRespList));
    }

    @Override
    public void onDevOnline(GwDevResp gwDevResp) {
        builder.getListener().onStep("device_find", gwDevResp.getId());
        ITuyaDevicePlugin devices = PluginManager.service(ITuyaDevicePlugin.class);
        devices.newTuyaDeviceDataCacheManager().getDevice(gwDevResp.getId(), new ITuyaDataCallback<DeviceBean>() {
            @Override
            public void onSuccess(DeviceBean bean) {
                stop();
                builder.getListener().onStep("device_bind_success", bean);
                builder.getListener().onActiveSuccess(bean);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                stop();
                builder.getListener().onError(errorCode, errorMessage);
            }
        });
    }
}
