// Stand-in for the older Tencent WeChat SDK (com.tencent.mm.sdk), which no registry here serves; written from the
// project's callers. bdpdqbp keeps the name the callers use for sending a request.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean bdpdqbp(Object req);
}
