// Stand-in for the older Tencent WeChat SDK (com.tencent.mm.sdk), which no registry here serves; written from the
// project's callers. The app's receiver of WeChat's answers (its entry screen).
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
    int ERR_OK = 0;
    int ERR_USER_CANCEL = -2;

    /** WeChat's answer to a sign-in request: ERR_OK with the code, or an error (ERR_USER_CANCEL) with none. */
    void onResp(int errCode, String code);
}
