// One EZ / AP pairing run: sends the Wi-Fi settings and token to the device, polls the token until the cloud lists the device, times out.
package com.tuya.sdk.config.presenter;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.syteno.device.WifiConfigHost;
import com.tuya.smart.sdk.TuyaBaseSdk;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.config.ICheckDevActiveStatusByTokenListener;
import com.tuya.smart.android.config.bean.ConfigErrorRespBean;
import com.tuya.smart.interior.device.bean.GwDevResp;
import com.tuya.smart.sdk.api.ISyteNoActivatorListener;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * Joins a token send, a token poll and a main-thread timer into one run; subclasses replace only
 * sendToken, so the gateway and auto-config runs share the poll, the timeout and the success path.
 */
public class TuyaWifiDevActiveManager implements ITuyaActivator, ICheckDevActiveStatusByTokenListener {
    private final ActivatorBuilder builder;
    private final String token;
    /**
     * In seconds; start multiplies it by 1000 for the handler delay.
     */
    private final long timeOut;
    private final ISyteNoActivatorListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            // Stops first, so the poll loop has ended before the listener hears 1006.
            stop();
            listener.onError("1006", "time out");
        }
    };
    /**
     * Non-null only while a run is active; the device-fetch callbacks take null to mean the run
     * has already ended.
     */
    private CheckDevActiveStatusByToken check;

    public TuyaWifiDevActiveManager(ActivatorBuilder builder) {
        // The token, timeout and listener all come from the Wi-Fi builder.
        this(builder, builder.getToken(), builder.getTimeOut(), builder.getListener());
    }

    /** A run whose token reaches the device through {@link #sendToken} (the gateway run has no Wi-Fi builder). */
    TuyaWifiDevActiveManager(ActivatorBuilder builder, String token, long timeOut, ISyteNoActivatorListener listener) {
        this.builder = builder;
        this.token = token;
        this.timeOut = timeOut;
        this.listener = listener;
    }

    /** Sends the Wi-Fi settings and the token to the device. */
    void sendToken(String token) {
        // The activator model goes out in its string form, together with the SSID, the password
        // and the token.
        WifiConfigHost.send(String.valueOf(builder.getActivatorModel()), builder.getSsid(), builder.getPassword(), token);
    }

    @Override
    public void start() {
        // The token is sent before polling starts; the poll then looks for a device activated with
        // that token.
        sendToken(token);
        check = new CheckDevActiveStatusByToken(TuyaBaseSdk.getApplication(), token, this);
        check.startSearch();
        // E.g. timeOut 100 gives a 100000 ms delay; if no device is bound by then, the run ends
        // with 1006.
        handler.postDelayed(timeout, timeOut * 1000);
    }

    @Override
    public void stop() {
        // A second call adds nothing: the timer is already removed and check is already null.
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
        // Any non-empty error list ends the run; the list goes to the listener as a JSON string
        // under 1007.
        stop();
        listener.onError("1007", JSON.toJSONString(errorRespList));
    }

    /** A device the cloud lists: found, then fetched whole from the cloud, bound, and the run succeeds. */
    @Override
    public void onDevOnline(GwDevResp gwDevResp) {
        listener.onStep("device_find", gwDevResp.getId());
        ITuyaDevicePlugin devices = PluginManager.service(ITuyaDevicePlugin.class);
        devices.newTuyaDeviceDataCacheManager().getDevice(gwDevResp.getId(), new ITuyaDataCallback<DeviceBean>() {
            @Override
            public void onSuccess(DeviceBean bean) {
                // A timeout, or another listed device whose fetch finished first, may have ended
                // the run while this fetch was pending; then nothing is reported, so the first
                // fetch to finish decides the run.
                if (check == null) {
                    return;
                }
                stop();
                listener.onStep("device_bind_success", bean);
                listener.onActiveSuccess(bean);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (check == null) {
                    return;
                }
                // A fetch error ends the run with the fetch's own code and message.
                stop();
                listener.onError(errorCode, errorMessage);
            }
        });
    }
}
