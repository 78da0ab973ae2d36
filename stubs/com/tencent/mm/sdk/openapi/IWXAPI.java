// Stand-in for the older Tencent WeChat SDK (com.tencent.mm.sdk), which no registry here serves; written from the
// project's callers. bdpdqbp keeps the name the callers use for sending a request.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean bdpdqbp(Object req);

    /** Hands WeChat's answer in the intent that started the app's entry screen to the handler; false when there is none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
