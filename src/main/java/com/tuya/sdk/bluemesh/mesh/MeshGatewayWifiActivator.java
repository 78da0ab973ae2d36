// Adds a mesh gateway: it is a Wi-Fi device, paired in EZ mode with the builder's Wi-Fi and a token
// of the builder's home; the listener hears the paired gateway (or the error), then onFinish.
package com.tuya.sdk.bluemesh.mesh;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshActivatorListener;
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshActivatorBuilder;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.ISyteNoActivatorListener;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMeshActivator;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;

/**
 * The gateway is paired in two asynchronous steps, a home token and then an EZ-mode Wi-Fi
 * activator; running is cleared before the first result is passed on, so the listener hears at
 * most one result and one onFinish.
 */
public class MeshGatewayWifiActivator implements ITuyaBlueMeshActivator {
    /** Seconds the pairing waits when the builder sets no time-out (the mesh gateway dialog's pairing sets none). */
    private static final int DEFAULT_TIME_OUT = 100;
    private final TuyaBlueMeshActivatorBuilder builder;
    /**
     * Null until the token arrives; stopActivator can stop it only once it exists.
     */
    private ITuyaActivator activator;
    private boolean running;

    public MeshGatewayWifiActivator(TuyaBlueMeshActivatorBuilder builder) {
        this.builder = builder;
    }

    /**
     * The first search bean's MAC, or an empty string when the builder has none, is the key every
     * listener call uses.
     */
    private String mac() {
        return builder.getSearchDeviceBeans() == null || builder.getSearchDeviceBeans().isEmpty()
                ? "" : builder.getSearchDeviceBeans().get(0).getMacAdress();
    }

    @Override
    public void startActivator() {
        // A second start while one is under way does nothing.
        if (running) return;
        running = true;
        ITuyaBlueMeshActivatorListener listener = builder.getTuyaBlueMeshActivatorListener();
        // Token for the builder's home; if stopActivator runs before it arrives, running is false
        // and no activator is created.
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(builder.getHomeId(), new ITuyaActivatorGetToken() {
            @Override
            public void onSuccess(String token) {
                if (!running) return;
                activator = TuyaHomeSdk.getActivatorInstance().newMultiActivator(new ActivatorBuilder()
                        .setContext(TuyaSdk.getApplication())
                        .setSsid(builder.getWifiSsid())
                        .setPassword(builder.getWifiPassword())
                        .setToken(token)
                        .setActivatorModel(ActivatorModelEnum.TY_EZ)
                        .setTimeOut(builder.getTimeOut() > 0 ? builder.getTimeOut() : DEFAULT_TIME_OUT)
                        .setListener(new ISyteNoActivatorListener() {
                            @Override
                            public void onError(String errorCode, String errorMsg) {
                                if (!running) return;
                                running = false;
                                listener.onError(mac(), errorCode, errorMsg);
                                listener.onFinish();
                            }

                            @Override
                            public void onActiveSuccess(DeviceBean deviceBean) {
                                if (!running) return;
                                running = false;
                                listener.onSuccess(mac(), deviceBean);
                                listener.onFinish();
                            }

                            // Pairing steps are not passed on to the mesh listener.
                            @Override
                            public void onStep(String step, Object data) {
                            }
                        }));
                activator.start();
            }

            @Override
            public void onFailure(String code, String msg) {
                // Without a token there is nothing to pair, so the error and onFinish go out at
                // once.
                if (!running) return;
                running = false;
                listener.onError(mac(), code, msg);
                listener.onFinish();
            }
        });
    }

    @Override
    public void stopActivator() {
        // Stopping tells the listener nothing, not even onFinish.
        running = false;
        if (activator != null) activator.stop();
    }
}
