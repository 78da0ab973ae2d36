/*
 * Bridge between a device panel web page and native code. handleMessage maps each API name from
 * the page to a method that parses its JSON argument with fastjson, acts on the device, the
 * presenter, the network or navigation, and answers through the WebEventSender. initialize must
 * run first, since it fills in the device, ids, presenter and web view that the handlers use, and
 * it pushes the device's properties to the page at once. Device and network errors go through
 * DeviceDisplayUtil.translateErrorCode. The sound player is created on first use and released in
 * onDestroy.
 */
package com.tuya.smart.common.light;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.Base64;
import com.tuya.smart.android.common.utils.HexUtil;
import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.android.device.api.IPropertyCallback;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.webview.utils.AlertPickDialog;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.TYDevicePublishModeEnum;
import com.syteno.stencil.bean.AlertPickBean;
import com.syteno.stencil.bean.GWDetailMenuBean;
import com.syteno.stencil.bean.location.LocationBean;
import com.syteno.stencil.component.webview.BrowserHybridWebView;
import com.syteno.stencil.component.webview.webview.TuyaWebView;
import com.syteno.stencil.location.LocationService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class SmartDevicePlugin extends H5Plugin {
    /**
     * Receives the title, button, full screen and top bar changes requested by the page.
     */
    public SmartDevicePresenter presenter;
    /**
     * Created lazily by playSound, so it stays null until a DP command arrives; onDestroy checks
     * for that.
     */
    public SoundPlayer soundPlayer;
    public BrowserHybridWebView hybridWebView;
    /**
     * Chooses whether getDevInfo reads the virtual device registry or the cached home data for
     * devId.
     */
    public boolean isVirtual = false;
    public String gwId, devId;
    public ITuyaDevice device;

    @Override
    public void initialize(Context ctx, TuyaWebView webView, Object[] args) {
        this.context = ctx;
        // args is read by position: web view, presenter, gateway id, device id, device handle,
        // virtual flag. With null args every field keeps its default.
        if (null != args) {
            this.hybridWebView = (BrowserHybridWebView) args[0];
            this.presenter = (SmartDevicePresenter) args[1];
            this.gwId = (String) args[2];
            this.devId = (String) args[3];
            this.device = (ITuyaDevice) args[4];
            this.isVirtual = (boolean) args[5];
        }
        // Sends the current properties without being asked, through a sender wrapped around the
        // page's web view.
        getDevProperty(new WebEventSender(hybridWebView));
    }

    /**
     * Expects {"command": DP payload, "option": sound type}. The sound plays before publishing, so
     * it is heard whether or not the publish later fails.
     */
    public void putDpData(String json, final WebEventSender callBack) {
        JSONObject jsonObject = JSON.parseObject(json);
        String command = jsonObject.getString("command");
        int option = jsonObject.getInteger("option");

        playSound(option);
        device.publishDps(command, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                callBack.error(new JsResult(DeviceDisplayUtil.translateErrorCode(code)));
            }

            @Override
            public void onSuccess() {
                callBack.success();
            }
        });
    }

    public final void setDevProperty(String json, final WebEventSender callBack) {
        // Empty input returns with no reply, so the page's callback never fires.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        JSONObject jsonObject = JSON.parseObject(json);
        String code = jsonObject.getString("code");
        String value = jsonObject.getString("value");
        device.saveDeviceProperty(code, value, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                callBack.error(new JsResult(DeviceDisplayUtil.translateErrorCode(code)));
            }

            @Override
            public void onSuccess() {
                callBack.success();
            }
        });
    }

    public final void getDevProperty(final WebEventSender callBack) {
        device.getDeviceProperty(new IPropertyCallback<Map>() {
            @Override
            public void onSuccess(Map map) {
                final JsResult result = new JsResult();
                // The property map is written to a JSON string and read back as an org.json
                // object, the type that setData takes here. If that parse fails, only a stack
                // trace is printed and the page gets no reply.
                String params = JSON.toJSONString((HashMap) map);
                org.json.JSONObject jsonParam;
                try {
                    jsonParam = new org.json.JSONObject(params);
                    result.setData(jsonParam);
                    callBack.success(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String code, String error) {
                callBack.error(new JsResult(DeviceDisplayUtil.translateErrorCode(code)));
            }
        });
    }

    /**
     * Returns "" when devId is not registered, and getDevInfo turns that into an empty object.
     */
    public final String getVirtualDeviceJson() {
        DeviceBean device = VirtualDeviceManager.getInstance().getDeviceBean(devId);
        if (device == null) {
            return "";
        }
        // The stored bean is marked online before it is serialized, and the key isVDevice:true is
        // added to the output.
        device.setIsOnline(true);
        JSONObject jsonSource = JSON.parseObject(JSON.toJSONString(device));
        jsonSource.put("isVDevice", true);
        return jsonSource.toJSONString();
    }

    /**
     * Same contract as putDpData, but the command is published through TYDevicePublishModeLocal
     * instead of the call without a mode.
     */
    public void putLocalDpData(String json, final WebEventSender callBack) {
        JSONObject jsonObject = JSON.parseObject(json);
        String command = jsonObject.getString("command");
        int option = jsonObject.getInteger("option");
        playSound(option);
        device.publishDps(command, TYDevicePublishModeEnum.TYDevicePublishModeLocal, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                callBack.error(new JsResult(DeviceDisplayUtil.translateErrorCode(code)));
            }

            @Override
            public void onSuccess() {
                callBack.success();
            }
        });
    }

    public void setWebViewTitle(String json) {
        if (!TextUtils.isEmpty(json)) {
            JSONObject jsonObject = JSON.parseObject(json);
            String title = jsonObject.getString("titleName");
            presenter.setTitle(title);
        }
    }

    /**
     * Reads "a" as the API name, "v" as its version and "postData" as the body. The request is
     * scoped to this gateway and device ids.
     */
    public void apiRequest(String json, final WebEventSender callBack) {

        JSONObject jsonObject = JSON.parseObject(json);
        String api = jsonObject.getString("a");
        String postData = jsonObject.getString("postData");
        String version = jsonObject.getString("v");

        // A missing API name gets an error reply before any request is built.
        if (TextUtils.isEmpty(api)) {
            callBack.error(new JsResult("api error"));
            return;
        }

        PushSettingModel model = new PushSettingModel();
        model.apiRequest4Json(gwId, devId, api, version, postData, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject jsonObject, String s) {
                callBack.error(new JsResult(DeviceDisplayUtil.translateErrorCode(bizResponse.getErrorCode())));
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject jsonObject, String s) {
                JsResult result = new JsResult();
                // fastjson's JSONObject is a Map, so org.json copies its entries into the object
                // sent back.
                org.json.JSONObject jsonParam = new org.json.JSONObject(jsonObject);
                result.setData(jsonParam);
                callBack.success(result);
            }
        });
    }

    /**
     * Converts a hex string to Base64, so {"value":"0102"} becomes the bytes 01 02 and the reply
     * value "AQI=". Any exception, including a parse failure, is sent as an error carrying its
     * message. Empty input gets no reply.
     */
    public final void toBase64(String json, final WebEventSender callBack) {

        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = JSON.parseObject(json);
                String value = jsonObject.getString("value");
                byte[] bValue = HexUtil.hexStringToBytes(value);
                byte[] base64 = Base64.encodeBase64(bValue);
                JsResult jsResult = new JsResult();
                jsResult.put("value", new String(base64, "utf-8"));
                callBack.success(jsResult);
            }
        } catch (Exception e) {
            callBack.error(new JsResult(e.getMessage()));
        }
    }

    public void setFullScreen(String json) {
        if (!TextUtils.isEmpty(json)) {
            JSONObject jsonObject = JSON.parseObject(json);
            Boolean isFullScreen = jsonObject.getBoolean("isFullScreen");
            // isFullScreen is passed on as a Boolean, so a missing key reaches the presenter as
            // null.
            presenter.setFullScreen(isFullScreen);
        }
    }

    public final void setTopBar(String json) {
        JSONObject jsonObject = JSON.parseObject(json);
        JSONArray jsonArray = jsonObject.getJSONArray("backgroundColor");
        // backgroundColor must be a JSON array of numbers. It is copied element by element into an
        // Integer array for the presenter.
        Integer[] integers = jsonArray.toArray(new Integer[jsonArray.size()]);
        presenter.colorChange(integers);
    }

    public void setLeftButton(String json) {
        if (!TextUtils.isEmpty(json)) {
            JSONObject jsonObject = JSON.parseObject(json);
            String leftTitle = jsonObject.getString("text");
            Boolean showLeftButton = jsonObject.getBoolean("isShow");
            String action = jsonObject.getString("action");
            presenter.setLeftButton(leftTitle, showLeftButton, action);
        }
    }

    public void setRightButton(String json) {
        if (!TextUtils.isEmpty(json)) {
            JSONObject jsonObject = JSON.parseObject(json);
            String rightMenuList = jsonObject.getString("rightMenuList");
            // rightMenuList is itself a JSON string inside the argument and is parsed into menu
            // beans.
            ArrayList<GWDetailMenuBean> rightMenu = (ArrayList<GWDetailMenuBean>) JSON.parseArray(rightMenuList, GWDetailMenuBean.class);
            presenter.setRightButton(rightMenu);
        }
    }

    /**
     * One player is reused for every call. The type comes from the option field of DP commands.
     */
    public final void playSound(int type) {
        if (soundPlayer == null) {
            soundPlayer = new SoundPlayer();
        }
        soundPlayer.playSound(type);
    }

    public final void getMobileInfo(final WebEventSender callBack) {
        JsResult jsResult = new JsResult();
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            // 系统类型
            jsonObject.put("os", "Android");
            // app版本
            jsonObject.put("appVersion", TuyaSdkConfig.appStorage);
            // 系统版本
            jsonObject.put("osSystem", Build.VERSION.RELEASE);

            // Latitude and longitude are added only when a location service is registered. Without
            // one, the keys are absent rather than empty.
            LocationService service = (LocationService) ServiceLocator3.getServiceRegistry().getService(LocationService.class.getName());
            if (null != service) {
                LocationBean bean = service.getLocation();

                jsonObject.put("lat", bean.getLat());
                jsonObject.put("lon", bean.getLon());
            }

            // 当前的语言
            jsonObject.put("lang", TuyaUtil.getLang(TuyaSdk.getApplication()));
            // ele is always sent as an empty string.
            jsonObject.put("ele", "");

            jsonObject.put("platform", Build.MODEL);

            jsonObject.put("ttid", TuyaSmartNetWork.getTtid());

            jsonObject.put("service", TuyaSmartNetWork.getRegion());
        } catch (JSONException e) {
            // On failure the page gets an error string, and the method returns before success can
            // be sent, so only one reply goes out.
            e.printStackTrace();
            callBack.error("JSONException" + e.toString());
            return;
        }

        jsResult.setData(jsonObject);
        callBack.success(jsResult);
    }

    public final void handlerUrl(String json) {
        if (!TextUtils.isEmpty(json)) {

            JSONObject jsonObject = JSON.parseObject(json);
            String url = jsonObject.getString("url");
            // Only URLs that start with this exact, case-sensitive prefix are routed. Any other
            // URL is ignored without a reply.
            if (url.startsWith("syteNo://")) {
                UrlRouter.route(ServiceLocator3.getApplication(), url);
            }
        }
    }

    public final String getDeviceJson() {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean == null) {
            return "";
        }
        // schema is put on top of the serialized bean, replacing any field of the same name.
        JSONObject jsonSource = JSON.parseObject(JSON.toJSONString(deviceBean));
        jsonSource.put("schema", deviceBean.getSchema());
        return JSON.toJSONString(jsonSource);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // super runs first, and the player is released only if playSound ever created it.
        if (null != soundPlayer) {
            soundPlayer.release();
        }
    }

    /**
     * Expects {"dpId": id}. The reply reports only whether the query was sent and carries no DP
     * value. Empty input gets no reply.
     */
    public void queryDpData(String json, final WebEventSender callBack) {
        if (!TextUtils.isEmpty(json)) {
            JSONObject jsonObject = JSON.parseObject(json);
            String dpId = jsonObject.getString("dpId");
            device.getDp(dpId, new IResultCallback() {
                @Override
                public void onError(String s, String s1) {
                    callBack.error(new JsResult(DeviceDisplayUtil.translateErrorCode(s)));
                }

                @Override
                public void onSuccess() {
                    callBack.success();
                }
            });
        }
    }

    public void getDevInfo(final WebEventSender callBack) {
        String deviceJson;
        if (isVirtual)
            deviceJson = getVirtualDeviceJson();
        else {
            deviceJson = getDeviceJson();
        }

        // A missing device is answered as a success with an empty object, not as an error. A JSON
        // parse failure sends nothing.
        if (TextUtils.isEmpty(deviceJson)) {
            callBack.success(new JsResult("{}"));
        } else {
            try {
                final JsResult result = new JsResult();
                org.json.JSONObject jsonParam = new org.json.JSONObject(deviceJson);
                result.setData(jsonParam);
                callBack.success(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * dp is used as a raw string, not parsed as JSON. It travels in the bundle with the gateway
     * and device ids for the alarm route.
     */
    public void goToAlarmListActivity(String dp) {
        if (!TextUtils.isEmpty(dp)) {
            Bundle bundle = new Bundle();
            bundle.putString("extra_gwid", gwId);
            bundle.putString("extra_devid", devId);
            bundle.putString("extra_dp", dp);

            UrlRouter.route(UrlRouter.buildIntent(context, "alarm", bundle));

        }

    }

    public void alertPickerView(String json, final WebEventSender callBack) {
        if (!TextUtils.isEmpty(json)) {
            JSONObject object = JSON.parseObject(json);
            // alertPickBean is a JSON string nested in the argument and is parsed into the bean
            // that configures the picker.
            String alertBean = object.getString("alertPickBean");

            AlertPickBean alertPickBean = JSON.parseObject(alertBean, AlertPickBean.class);
            // The dialog needs an Activity, so the web view's context is cast to one.
            AlertPickDialog.showDialog((Activity) hybridWebView.getContext(), alertPickBean, new AlertPickDialog.AlertPickCallBack() {
                @Override
                public void confirm(String selectedKey) {
                    JsResult jsResult = new JsResult();
                    jsResult.put("selectedKey", selectedKey);
                    callBack.success(jsResult);
                }

                @Override
                public void cancel() {
                    // Cancel is also reported as a success with selectedKey set to "", so it
                    // differs from a choice only by the empty key.
                    JsResult jsResult = new JsResult();
                    jsResult.put("selectedKey", "");
                    callBack.success(jsResult);
                }
            });
        }
    }

    /**
     * Matches the API name exactly and case-sensitively against 17 names. A match returns true as
     * soon as the work is started, while replies arrive later through callBack. Handlers such as
     * setWebViewTitle or setTopBar never reply. Unknown names return false.
     */
    @Override
    public boolean handleMessage(String api, String data, WebEventSender callBack) {
        boolean result;
        if ("putDpData".equals(api)) {
            result = true;
            putDpData(data, callBack);
        } else if ("setWebViewTitle".equals(api)) {
            result = true;
            setWebViewTitle(data);
        } else if ("getDevInfo".equals(api)) {
            result = true;
            getDevInfo(callBack);
        } else if ("queryDpData".equals(api)) {
            result = true;
            queryDpData(data, callBack);
        } else if ("alertPickerView".equals(api)) {
            result = true;
            alertPickerView(data, callBack);
        } else if ("setFullScreen".equals(api)) {
            result = true;
            setFullScreen(data);
        } else if ("setRightButton".equals(api)) {
            result = true;
            setRightButton(data);
        } else if ("goToAlarmListActivity".equals(api)) {
            result = true;
            goToAlarmListActivity(data);
        } else if ("setLeftButton".equals(api)) {
            result = true;
            setLeftButton(data);
        } else if ("setDevProperty".equals(api)) {
            result = true;
            setDevProperty(data, callBack);
        } else if ("getDevProperty".equals(api)) {
            result = true;
            getDevProperty(callBack);
        } else if ("setTopBar".equals(api)) {
            result = true;
            setTopBar(data);
        } else if ("apiRequest".equals(api)) {
            result = true;
            apiRequest(data, callBack);
        } else if ("toBase64".equals(api)) {
            result = true;
            toBase64(data, callBack);
        } else if ("handlerUrl".equals(api)) {
            result = true;
            handlerUrl(data);
        } else if ("getMobileInfo".equals(api)) {
            result = true;
            getMobileInfo(callBack);
        } else if ("putLocalDpData".equals(api)) {
            result = true;
            putLocalDpData(data, callBack);
        } else {
            result = false;
        }
        return result;
    }


}
