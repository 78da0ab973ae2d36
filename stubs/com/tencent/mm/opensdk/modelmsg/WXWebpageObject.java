// Stand-in for the Tencent WeChat open SDK (wechat-sdk-android), which no registry here serves; written from the
// project's callers. One kind of shared content.
package com.tencent.mm.opensdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;

    @Override
    public int type() {
        return 5;
    }
}
