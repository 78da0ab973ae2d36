/*
 * Handles the showLoading and hideLoading web bridge actions by driving the UI model's loading
 * indicator and reporting success to the page.
 */
package com.tuya.smart.common.light;

import com.alibaba.fastjson.JSON;

public class LoadingJsBridgeHandler extends H5Plugin {

    @Override
    public boolean handleMessage(String action, String params, WebEventSender callback) {
        // Returns true only for the two known actions, leaving any other action and its callback
        // untouched.
        if ("showLoading".equals(action)) {
            showLoading(params, callback);
            return true;
        }

        if ("hideLoading".equals(action)) {
            hideLoading(params, callback);
            return true;
        }

        return false;
    }

    public final void showLoading(String params, WebEventSender callback) {
        String title = null;

        // Missing or malformed params are swallowed and leave title null, so the loading indicator
        // is still shown, with a null title.
        try {
            com.alibaba.fastjson.JSONObject json = JSON.parseObject(params);
            title = json.getString("title");
        } catch (Exception e) {
        }

        TaskScheduler.getUIModel().showLoading(title);
        callback.success();
    }

    public final void hideLoading(String params, WebEventSender callback) {
        TaskScheduler.getUIModel().hideLoading();
        callback.success();
    }

}
