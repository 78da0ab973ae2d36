// Stand-in for the Tencent WeChat open SDK (wechat-sdk-android), which no registry here serves; written from the
// project's callers. A request sent to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;
    public String openId;

    public abstract int getType();

    public boolean checkArgs() {
        return true;
    }
}
