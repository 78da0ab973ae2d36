// Base of the screens that show a camera message's media; getMediaActivity builds the intent that opens one
// message's attachment: a clip (type 100) in CameraMessageVideoActivity, a sound (101) in CameraMessageAudioActivity,
// a picture (102) in CameraMessagePhotoActivity.
package com.tuya.smart.ipc.messagecenter.activity;

import android.content.Context;
import android.content.Intent;

import com.syteno.stencil.base.activity.BaseActivity;

public abstract class BaseCameraMediaActivity extends BaseActivity {

    /**
     * Keys the media screens read back from the intent built below.
     */
    public static final String EXTRA_URL = "extra_media_url";
    public static final String EXTRA_TYPE = "extra_media_type";
    public static final String EXTRA_PROTOCOL = "extra_media_protocol";
    public static final String EXTRA_LOCAL = "extra_media_local";
    public static final String EXTRA_TITLE = "extra_media_title";
    public static final String EXTRA_TIME = "extra_media_time";
    public static final String EXTRA_MSG_ID = "extra_media_msg_id";

    /**
     * Every argument is copied into the intent unchanged; the caller still has to start it.
     */
    public static Intent getMediaActivity(String url, int mediaType, String protocol, Context context, String devId,
                                          boolean local, String title, long time, String msgId) {
        // Only 100 and 101 pick the video and audio screens; any other type, 102 or not, opens the
        // photo screen.
        Intent intent = new Intent(context, mediaType == 100 ? CameraMessageVideoActivity.class
                : mediaType == 101 ? CameraMessageAudioActivity.class : CameraMessagePhotoActivity.class);
        // Stored under the camera id key the video and audio screens read; without it they close
        // at once.
        intent.putExtra("extra_camera_uuid", devId);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TYPE, mediaType);
        intent.putExtra(EXTRA_PROTOCOL, protocol);
        intent.putExtra(EXTRA_LOCAL, local);
        intent.putExtra(EXTRA_TITLE, title);
        // A long extra, so it must be read with getLongExtra.
        intent.putExtra(EXTRA_TIME, time);
        intent.putExtra(EXTRA_MSG_ID, msgId);
        return intent;
    }
}
