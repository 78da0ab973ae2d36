/*
 * Reads the url, title and media type from the launching intent's extras and builds a bare
 * FrameLayout as the screen. It fills that layout with a Fresco image view for the two picture
 * types. Every other type, NA included, gets a VideoView with a MediaController. An absent or
 * empty url closes the activity before any view is added.
 */
package com.tuya.smart.video.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.video.bean.MediaType;

/**
 * VideoActivity: full-screen viewer of a message attachment. Extras: "message_media_url",
 * "message_media_type" (a MediaType name), "message_media_title" and "message_media_date".
 * Pictures show in an image view; videos and audio play in a VideoView with media controls.
 */
public class VideoActivity extends Activity {
    public static final String EXTRA_URL = "message_media_url";
    public static final String EXTRA_TYPE = "message_media_type";
    public static final String EXTRA_TITLE = "message_media_title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        String url = extras != null ? extras.getString(EXTRA_URL) : null;
        String title = extras != null ? extras.getString(EXTRA_TITLE) : null;
        // A missing or unknown type name becomes NA through parseType, and NA then plays as a
        // video, not as a picture.
        MediaType type = parseType(extras != null ? extras.getString(EXTRA_TYPE) : null);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        FrameLayout root = new FrameLayout(this);
        setContentView(root);
        // This check runs after the title and the empty content view are set, so a bad url ends on
        // a blank screen that finishes at once.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        if (type == MediaType.PIC || type == MediaType.ENCRYPT_PIC) {
            SimpleDraweeView imageView = new SimpleDraweeView(this);
            root.addView(imageView, params);
            imageView.setImageURI(url);
        } else {
            VideoView videoView = new VideoView(this);
            root.addView(videoView, params);
            MediaController controller = new MediaController(this);
            controller.setAnchorView(videoView);
            videoView.setMediaController(controller);
            videoView.setVideoURI(Uri.parse(url));
            // Playback starts as soon as the URI is set, with the controller anchored to this
            // video view.
            videoView.start();
        }
    }

    /**
     * Maps an exact MediaType constant name to its value; valueOf is case-sensitive, so "pic", a
     * null name or any other text gives NA.
     */
    private static MediaType parseType(String name) {
        if (name == null) {
            return MediaType.NA;
        }
        try {
            return MediaType.valueOf(name);
        } catch (IllegalArgumentException e) {
            return MediaType.NA;
        }
    }
}
