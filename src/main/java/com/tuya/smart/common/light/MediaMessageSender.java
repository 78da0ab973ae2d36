/*
 * Routes a media URL and its type to the "video_or_pic" page: it packs both into a Bundle and
 * posts the route call through the given context.
 */
package com.tuya.smart.common.light;

import android.os.Bundle;

/**
 * 发送媒体文件，图片或视频。
 *
 */
public class MediaMessageSender {
    public static void sendMediaMessage(final ComponentContext context, final String url, final String type) {
        final Bundle bundle = new Bundle();
        bundle.putString("message_media_url", url);
        bundle.putString("message_media_type", type);
        // A null context drops the request silently.
        if (context != null) {
            context.post(new Runnable() {
                @Override
                public void run() {
                    UrlRouter.execute(UrlRouter.makeBuilder(context, "video_or_pic", bundle));
                }
            });
        }
    }
}
