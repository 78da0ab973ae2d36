// Route handler of a message's media: "video_or_pic" opens VideoActivity with the route's extras (the media's
// "message_media_url" and "message_media_type").
package com.tuya.smart.video;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.common.light.ActivityLauncher;
import com.tuya.smart.common.light.RouteHandler;
import com.tuya.smart.video.activity.VideoActivity;

public class VideoApp extends RouteHandler {

    @Override
    public void route(Context context, String url, Bundle extraParams, int requestCode) {
        ActivityLauncher.startActivityWithExtras(context, extraParams, requestCode, VideoActivity.class);
    }
}
