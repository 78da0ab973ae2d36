package com.tuya.smart.common.light;

import com.syteno.stencil.bean.CommonDeviceBean;
import com.tuya.smart.activator.core.usecase.bean.ProductInfoBean;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.interior.config.bean.ActiveTokenBean;
import com.tuya.smart.interior.config.bean.ConfigDevResp;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * The cloud calls of pairing: pairing token, the poll of the devices activated with a token, the
 * hand-over of tokens to gateways, product info of a found device, and the NB / GPRS binds.
 * Calls are made in the family of the pairing in progress (ActivatorConfig's current home); the
 * binds take the home from the request (ActivatorRequestBuilder.timestamp holds the home id).
 *
 * <pre>
 * method              API (version 1.0)               post data                    result
 * fetchToken          tuya.m.device.token.create      homeId                       ActiveTokenBean {token, secret, region}
 * pollConfigResult    tuya.m.device.list.token        token (8 chars)              ConfigDevResp {successDevices, errorDevices}
 * bindDevicesByToken  tuya.m.device.token.bind        tokens [..], devIds [..]     true
 * getProductInfo      tuya.m.product.info.get         productId, uuid | mac        ProductInfoBean {name, icon}
 * activate (NB)       tuya.m.nb.device.user.bind      gid, hid, timeZone           DeviceBean
 * activeDevice (GPRS) tuya.m.gprs.device.user.bind    gid, hid, uuid, timeZone     CommonDeviceBean {devId}
 * </pre>
 * "tuya.m.product.info.get" and "tuya.m.nb.device.user.bind" are the names the app's other
 * businesses use (ProductInfoRequest, DeviceApiBusiness); the others are named here.
 */
public class ActiveInteractor extends Business {

    public static final String API_TOKEN_CREATE = "tuya.m.device.token.create";
    public static final String API_LIST_BY_TOKEN = "tuya.m.device.list.token";
    public static final String API_TOKEN_BIND = "tuya.m.device.token.bind";
    public static final String API_PRODUCT_INFO = "tuya.m.product.info.get";
    public static final String API_NB_BIND = "tuya.m.nb.device.user.bind";
    public static final String API_GPRS_BIND = "tuya.m.gprs.device.user.bind";

    private static TuyaApiParams params(String api) {
        TuyaApiParams apiParams = new ApiParams(api, "1.0");
        apiParams.setSessionRequire(true);
        long homeId = ActivatorConfig.instance.getCurrentHomeId();
        if (homeId != 0) {
            apiParams.setGid(homeId);
        }
        return apiParams;
    }

    /** A new pairing token for the current home. */
    public void fetchToken(ResultListener<ActiveTokenBean> listener) {
        TuyaApiParams apiParams = params(API_TOKEN_CREATE);
        apiParams.putPostData("homeId", ActivatorConfig.instance.getCurrentHomeId());
        asyncRequest(apiParams, ActiveTokenBean.class, listener);
    }

    /** The devices activated so far with the token (its 8 characters after the region). */
    public void pollConfigResult(String token, ResultListener<ConfigDevResp> listener) {
        TuyaApiParams apiParams = params(API_LIST_BY_TOKEN);
        apiParams.putPostData("token", token);
        asyncRequest(apiParams, ConfigDevResp.class, listener);
    }

    /** Hands the tokens to the gateways so that they pair the devices they see; no result. */
    public void bindDevicesByToken(List<String> tokens, List<String> devIds) {
        TuyaApiParams apiParams = params(API_TOKEN_BIND);
        apiParams.putPostData("tokens", tokens);
        apiParams.putPostData("devIds", devIds);
        asyncRequest(apiParams);
    }

    /** Name and icon of a product; a non-empty mac is sent instead of the uuid. */
    public void getProductInfo(String productId, String uuid, String mac, ResultListener<ProductInfoBean> listener) {
        TuyaApiParams apiParams = params(API_PRODUCT_INFO);
        apiParams.putPostData("productId", productId);
        boolean hasMac = mac != null && !mac.isEmpty();
        apiParams.putPostData("uuid", hasMac ? "" : uuid);
        apiParams.putPostData("mac", hasMac ? mac : "");
        asyncRequest(apiParams, ProductInfoBean.class, listener);
    }

    /** Binds an NB device, known by its hid, to the home. */
    public void activate(String hid, long homeId, String timeZone, ResultListener<DeviceBean> listener) {
        TuyaApiParams apiParams = params(API_NB_BIND);
        apiParams.setGid(homeId);
        apiParams.putPostData("hid", hid);
        apiParams.putPostData("timeZone", timeZone);
        asyncRequest(apiParams, DeviceBean.class, listener);
    }

    /** Binds a GPRS device, known by its hid and its uuid, to the home. */
    public void activeDevice(long homeId, String hid, String uuid, String timeZone,
                             ResultListener<CommonDeviceBean> listener) {
        TuyaApiParams apiParams = params(API_GPRS_BIND);
        apiParams.setGid(homeId);
        apiParams.putPostData("hid", hid);
        apiParams.putPostData("uuid", uuid);
        apiParams.putPostData("timeZone", timeZone);
        asyncRequest(apiParams, CommonDeviceBean.class, listener);
    }
}
