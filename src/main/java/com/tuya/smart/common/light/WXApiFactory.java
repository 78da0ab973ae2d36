/*
 * Creates an IWXAPI client for an app id and signature-check flag, logging both values before
 * returning a new WXApiImplV10 instance.
 */
package com.tuya.smart.common.light;

import android.content.Context;

import com.tencent.mm.sdk.b.a;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXApiImplV10;

public class WXApiFactory {

    public static IWXAPI createWXApi(Context context, String appId, boolean checkSig) {
        a.bppdpdq("MicroMsg.PaySdk.WXFactory", "createWXAPI, appId = " + appId + ", checkSignature = " + checkSig);
        return new WXApiImplV10(context, appId, checkSig);
    }
}
