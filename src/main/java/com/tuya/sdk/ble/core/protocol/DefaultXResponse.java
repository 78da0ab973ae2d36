/*
 * Implements XResponse with empty callbacks, so errors and success are ignored and the tag is only
 * stored.
 */
package com.tuya.sdk.ble.core.protocol;

import com.tuya.sdk.ble.service.request.XResponse;

public class DefaultXResponse implements XResponse  {
    public String mTag;
    public DefaultXResponse(String tag){
        this.mTag = tag;
    }

    @Override
    public void onError(Exception e) {

    }

    @Override
    public void onCommandSuccess() {

    }
}
