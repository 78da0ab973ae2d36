package com.tuya.share.core.model;

import android.text.TextUtils;

import com.tuya.smart.common.light.ShareRequest;

/** Builds WeChat share requests. */
public final class WechatShareInfo {

    /** SHARE_TYPE value of a web page share. */
    public static final int TYPE_PAGE = 4;

    private WechatShareInfo() {
    }

    /**
     * A web page share to a chat (timeline false) or to the timeline: title, summary, page URL and,
     * when imgUrl is set, its image (a URL is downloaded before sending).
     */
    public static ShareRequest create(boolean timeline, String title, String summary, String targetUrl, String imgUrl) {
        ShareRequest.Builder builder = new ShareRequest.Builder(
                timeline ? SharePlatform.WECHAT_TIMELINE : SharePlatform.WECHAT_SESSION);
        builder.putInt("SHARE_TYPE", TYPE_PAGE);
        builder.putString("TITLE", title);
        builder.putString("SUMMARY", summary);
        builder.putString("PAGE_URL", targetUrl);
        if (!TextUtils.isEmpty(imgUrl)) {
            builder.putString("LOCAL_IMG", imgUrl);
        }
        return builder.build();
    }
}
