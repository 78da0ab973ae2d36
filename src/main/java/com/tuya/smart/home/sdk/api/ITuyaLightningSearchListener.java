package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.LightningSearchBean;

/** Listener for devices found by a lightning search. */
public interface ITuyaLightningSearchListener {
    void onSearchResponse(LightningSearchBean lightningSearchBean);
}
