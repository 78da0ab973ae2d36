/*
 * Issues three asynchronous API requests, for the splash ad list, experience data and the
 * send-code whitelist. Each delivers its parsed result to a ResultListener.
 */
package com.tuya.smart.common.light;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.splash.bean.ExperienceBean;
import com.tuya.smart.splash.bean.SplashAdBean;

import java.util.ArrayList;

public class SplashAdBusiness extends Business {

    public void requestSplashAds(int width, int height, ResultListener<ArrayList<SplashAdBean>> listener){
        // Width and height travel as a JSON string in the inputJson post field. For example, 1080
        // and 1920 become {"width":1080,"height":1920}.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("width", width);
        jsonObject.put("height", height);
        TuyaApiParams apiParams = new ApiParams("tuya.m.app.ad.list", "2.0");
        // The session is attached only for a logged-in user, so the ad list can also be requested
        // before login.
        if (TuyaHomeSdk.getUserInstance().isLogin()) {
            apiParams.setSessionRequire(true);
        } else {
            apiParams.setSessionRequire(false);
        }
        apiParams.putPostData("inputJson", jsonObject.toJSONString());
        // The response is parsed as an array of SplashAdBean and handed to the listener.
        asyncArrayList(apiParams, SplashAdBean.class, listener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void requestExperience(ResultListener<ExperienceBean> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.app.experience.get", "1.0");
        // This request sends no session and no post data, and the body is parsed as a single
        // ExperienceBean.
        apiParams.setSessionRequire(false);
        asyncRequest(apiParams, ExperienceBean.class, listener);
    }

    public void requestSendCodeWhitelist(ResultListener<String> listener) {
        TuyaApiParams apiParams = new ApiParams("tuya.m.user.mobile.sendcode.whitelist", "1.0");
        apiParams.setSessionRequire(false);
        asyncRequest(apiParams, String.class, listener);
    }

}
