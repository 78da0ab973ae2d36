package com.tuya.smart.common.light;

import com.tuya.smart.android.network.TuyaSmartNetWork;

/**
 * Reads app resources from the application context kept by the network layer, and holds the
 * loading overlay of the web page in front (the UI model the JS bridge shows loading on).
 */
public class TaskScheduler {

    public static WebViewOverlayManager uiModel;

    /** The web container in front sets its overlay manager here, and null when it closes. */
    public static void setUIModel(WebViewOverlayManager model) {
        uiModel = model;
    }

    /** Without a web container in front, a detached manager whose loading calls do nothing. */
    public static WebViewOverlayManager getUIModel() {
        WebViewOverlayManager model = uiModel;
        return model != null ? model : new WebViewOverlayManager(TuyaSmartNetWork.mAppContext, null);
    }

    public static String getString(int resId) {
        return TuyaSmartNetWork.mAppContext.getString(resId);
    }
}
