// Pairing tokens from the cloud, the EZ / AP, free-pass, gateway-router and QR-code pairing runs, the lightning (gateway) pairing manager and the camera QR code.
package com.tuya.sdk.config;

import com.tuya.sdk.config.presenter.TuyaWifiDevActiveManager;
import com.tuya.sdk.config.presenter.TuyaGwDevActiveManager;
import com.tuya.sdk.config.presenter.TuyaGwSubDevActiveManager;
import com.tuya.sdk.config.presenter.TuyaGwSearcher;
import com.tuya.sdk.config.presenter.TuyaAutoConfigDevActiveManager;
import com.tuya.sdk.config.presenter.TuyaQRCodeDevActiveManager;
import com.tuya.smart.home.sdk.api.ITuyaGwSearcher;
import com.tuya.smart.home.sdk.builder.TuyaGwSubDevActivatorBuilder;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.api.ITuyaDeviceActivator;
import com.tuya.smart.home.sdk.api.ITuyaGwActivator;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaAutoConfigActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaCameraActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaGwActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaQRCodeActivatorBuilder;
import com.tuya.smart.interior.config.bean.ActiveTokenBean;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaCameraDevActivator;
import com.tuya.smart.home.sdk.api.ITuyaLightningActivator;
import com.tuya.sdk.config.presenter.TuyaLightningDevActiveManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A stateless factory for pairing. It hands out tokens and wraps each builder in the presenter for
 * that mode, so every call returns a new object.
 */
public class TuyaDeviceActivator implements ITuyaDeviceActivator {
    public static final String API_TOKEN_CREATE = "tuya.m.device.token.create";

    /** The token handed out is region + token + secret, as the cloud answers them. */
    @Override
    public void getActivatorToken(long homeId, ITuyaActivatorGetToken callback) {
        TuyaApiParams params = new ApiParams(API_TOKEN_CREATE, "1.0");
        params.setSessionRequire(true);
        // The home id goes out twice: as the request's gid and again in the post data.
        params.setGid(homeId);
        params.putPostData("homeId", homeId);
        // A fresh Business object serves each call, and the cloud's answer arrives only through
        // this listener.
        new Business().asyncRequest(params, ActiveTokenBean.class, new Business.ResultListener<ActiveTokenBean>() {
            @Override
            public void onFailure(BusinessResponse response, ActiveTokenBean bean, String apiName) {
                // The cloud's error code and message pass to the caller unchanged.
                callback.onFailure(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, ActiveTokenBean bean, String apiName) {
                // The three parts are joined with no separator, so region "AY", token "abc" and
                // secret "xyz" give "AYabcxyz". Any null part appears as the text "null".
                callback.onSuccess(bean.getRegion() + bean.getToken() + bean.getSecret());
            }
        });
    }

    /** The home's online gateways (devAttribute bit 0x8, as ActivatorManager reads a gateway) run the lightning search. */
    @Override
    public List<String> getSupportLightningActiveDevices(long homeId) {
        List<String> ids = new ArrayList<>();
        // Uses the cached device list; a null list counts as empty, so the result is then empty.
        List<DeviceBean> devices = TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId);
        for (DeviceBean device : devices == null ? Collections.<DeviceBean>emptyList() : devices) {
            // A device counts only when it is online and bit 0x8 is set. An online device with
            // attribute 0x9 passes, while one with 0x6, or any offline one, is skipped.
            if (device.getIsOnline() && (device.getDevAttribute() & 0x8L) > 0) {
                ids.add(device.getDevId());
            }
        }
        return ids;
    }

    @Override
    public ITuyaActivator newActivator(ActivatorBuilder builder) {
        // This presenter receives the builder unchanged, so the pairing mode is whatever the
        // builder already holds.
        return new TuyaWifiDevActiveManager(builder);
    }

    @Override
    public ITuyaActivator newMultiActivator(ActivatorBuilder builder) {
        // Uses the same presenter as newActivator with the unchanged builder, so the two methods
        // behave alike.
        return new TuyaWifiDevActiveManager(builder);
    }

    @Override
    public ITuyaActivator newEZWifiConfigDevActivator(ActivatorBuilder builder) {
        // the Wi-Fi settings go out as the EZ broadcast; the device is not bound until the app adds it
        return new TuyaWifiDevActiveManager(builder.setActivatorModel(ActivatorModelEnum.TY_EZ));
    }

    @Override
    public ITuyaActivator newAutoConfigDevActivator(TuyaAutoConfigActivatorBuilder builder) {
        // Runs the auto-config pairing from its builder.
        return new TuyaAutoConfigDevActiveManager(builder);
    }

    @Override
    public ITuyaActivator newGatewayRouterDevActivator(TuyaAutoConfigActivatorBuilder builder) {
        // Uses the same presenter and builder type as newAutoConfigDevActivator.
        return new TuyaAutoConfigDevActiveManager(builder);
    }

    @Override
    public ITuyaActivator newGwActivator(TuyaGwActivatorBuilder builder) {
        return new TuyaGwDevActiveManager(builder);
    }

    @Override
    public ITuyaGwActivator newTuyaGwActivator() {
        // A small adapter: each newSearcher or newSubDevActivator call creates a fresh object.
        return new ITuyaGwActivator() {
            @Override
            public ITuyaGwSearcher newSearcher() {
                return new TuyaGwSearcher();
            }

            @Override
            public ITuyaActivator newSubDevActivator(TuyaGwSubDevActivatorBuilder subBuilder) {
                // The sub-device pairing runs entirely from the given sub-device builder.
                return new TuyaGwSubDevActiveManager(subBuilder);
            }
        };
    }

    @Override
    public ITuyaActivator newQRCodeDevActivator(TuyaQRCodeActivatorBuilder builder) {
        // QR-code pairing is handled by its own presenter.
        return new TuyaQRCodeDevActiveManager(builder);
    }

    @Override
    public ITuyaLightningActivator newLightningActivator() {
        // The lightning manager takes no builder.
        return new TuyaLightningDevActiveManager();
    }

    @Override
    public ITuyaCameraDevActivator newCameraDevActivator(TuyaCameraActivatorBuilder builder) {
        // The camera activator keeps this builder, which createQRCode and start then read for the
        // Wi-Fi details, token, timeout and listener.
        return new TuyaCameraDevActivator(builder);
    }
}
