package com.tuya.smart.home.sdk.api;

import com.tuya.smart.android.hardware.bean.HgwBean;

/** Listener for gateways found on the local network. */
public interface IGwSearchListener {
    void onDevFind(HgwBean bean);
}
