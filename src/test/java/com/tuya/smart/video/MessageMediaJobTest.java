/*
 * Follows a message's video from the router to the player. UrlRouter.open on the video_or_pic
 * route, given the media address and type VIDEO, must start VideoActivity. That activity, built
 * from the same intent, must put a VideoView first in its layout root and play the given address
 * in it.
 */
package com.tuya.smart.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.tuya.smart.common.light.UrlRouter;
import com.tuya.smart.video.activity.VideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** C6: a message's video (route video_or_pic) opens the media viewer, which plays the given address. */
@RunWith(RobolectricTestRunner.class)
public class MessageMediaJobTest {

    @Test
    public void routeOpensTheViewerPlayingTheVideo() {
        // A bare activity serves only as the context to route from. Robolectric records the
        // activities it starts instead of launching them.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle media = new Bundle();
        media.putString("message_media_url", "https://media/clip.mp4");
        media.putString("message_media_type", "VIDEO");
        UrlRouter.open(home, "video_or_pic", media);
        // The intent recorded by the router's start call is read back here.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), opened.getComponent().getClassName());

        ActivityController<VideoActivity> viewer = Robolectric.buildActivity(VideoActivity.class, opened).setup();
        // The first child of the content frame is the root of the layout the viewer set, and the
        // VideoView must be that root's first child.
        ViewGroup root = (ViewGroup) ((ViewGroup) viewer.get().findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(root.getChildAt(0) instanceof VideoView);
        assertEquals("https://media/clip.mp4", shadowOf((VideoView) root.getChildAt(0)).getVideoURIString());
        // Runs the viewer down its lifecycle so it is not left resumed after the test.
        viewer.pause().stop().destroy();
    }
}
