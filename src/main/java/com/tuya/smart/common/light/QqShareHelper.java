/*
 * Builds a ShareRequest for the QQ platform from an app name, title, image URL, summary and target
 * link, adding fixed req_type 1 and cflag 2 values.
 */
package com.tuya.smart.common.light;

import com.tuya.share.core.model.SharePlatform;

public final class QqShareHelper {

    public static ShareRequest buildQqParams(String appName, String title, String imageUrl,
                                             String summary, String targetUrl) {
        ShareRequest.Builder builder = new ShareRequest.Builder(SharePlatform.QQ);
        builder.putInt("req_type", 1);
        builder.putString("appName", appName);
        builder.putString("title", title);
        builder.putString("imageUrl", imageUrl);
        builder.putString("summary", summary);
        builder.putString("targetUrl", targetUrl);
        builder.putInt("cflag", 2);

        return builder.build();
    }
}
