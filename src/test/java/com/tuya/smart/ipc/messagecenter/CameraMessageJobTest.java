/*
 * Seeds the cloud object with a camera's messages for today, then opens the message list through
 * the navigator's route for that date. The tests check filtering by message kind, the calendar's
 * days with messages, and a clip message that opens a video player which plays and pauses. They
 * also check deleting a selected message in edit mode and deleting a picture message from its own
 * screen, after which the day is empty. A last test checks that a sound message opens an audio
 * player that plays and pauses.
 */
package com.tuya.smart.ipc.messagecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syteno.cloud.CameraMessageCloud;
import com.syteno.cloud.CloudStandIn;
import com.tuya.sdk.device.presenter.TuyaDevListCacheManager;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.common.light.DeviceNavigator;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.ipc.messagecenter.activity.CameraMessageAudioActivity;
import com.tuya.smart.ipc.messagecenter.activity.CameraMessagePhotoActivity;
import com.tuya.smart.ipc.messagecenter.activity.CameraMessageVideoActivity;
import com.tuya.smart.ipc.messagecenter.activity.CameraMotionMessageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

/** C6: a camera's messages of a day, by kind and by calendar; a clip message opens and plays; deletion. */
@RunWith(RobolectricTestRunner.class)
public class CameraMessageJobTest {

    /**
     * Started per test instance; openMessages points the network layer at its url().
     */
    private final CloudStandIn cloud = CloudStandIn.start(0);
    private ActivityController<CameraMotionMessageActivity> list;
    /**
     * Held so teardown can destroy the player, which exists only in the test that opens it.
     */
    private ActivityController<CameraMessageVideoActivity> video;
    /**
     * Fixed when the test instance is made, so every message and every date string in one test
     * share the same day.
     */
    private final Calendar today = Calendar.getInstance();

    /**
     * The player is destroyed before the list that started it, and the cloud is stopped last.
     */
    @After
    public void tearDown() {
        if (video != null) {
            video.pause().stop().destroy();
        }
        if (list != null) {
            list.pause().stop().destroy();
        }
        cloud.stop();
    }

    private void message(String id, String code, int hour, String video, String pic) {
        // Cloned so that setting the hour does not move the shared today.
        Calendar at = (Calendar) today.clone();
        at.set(Calendar.HOUR_OF_DAY, hour);
        JSONObject m = new JSONObject();
        m.put("id", id);
        // The title is the code and the hour, for example "ipc_motion 10", which is the text the
        // list rows show.
        m.put("msgTitle", code + " " + hour);
        m.put("msgCode", code);
        m.put("time", at.getTimeInMillis() / 1000);
        // A message with no clip gets an empty array rather than no field.
        m.put("attachVideos", video == null ? new JSONArray() : new JSONArray(List.of(video)));
        m.put("attachPics", pic);
        CameraMessageCloud.addMessage(cloud, "cam-msg", m);
    }

    /** The camera's message screen, opened through the route for today. */
    private CameraMotionMessageActivity openMessages() throws InterruptedException {
        TuyaSmartNetWork.setApiUrl(cloud.url());
        TuyaSmartNetWork.setSessionId("test-session");
        DeviceRespBean cam = new DeviceRespBean();
        cam.setDevId("cam-msg");
        cam.setName("Porch");
        TuyaDevListCacheManager.getInstance().addDev(cam);
        // m1 is a motion message at 10:00 with a clip; m2 is a doorbell message at 11:00 with a
        // picture.
        message("m1", "ipc_motion", 10, "https://clips/m1.mp4", null);
        message("m2", "ipc_doorbell", 11, null, "https://pics/m2.jpg");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The route takes the date as yyyyMMdd, for example 20260110.
        DeviceNavigator.openMessagePanelDefault(home, "cam-msg", String.format("%1$tY%1$tm%1$td", today));
        list = Robolectric.buildActivity(CameraMotionMessageActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        CameraMotionMessageActivity screen = list.get();
        // Both the list and the kind filter must be populated before the screen is returned, since
        // each test reads both.
        idleUntil(() -> screen.listView.getChildCount() > 0 && screen.classifyView.getChildCount() > 0);
        return screen;
    }

    /** Idles the main looper until the cloud's answer has reached the screen. */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Reads a row's text, which only works while each list child is a TextView.
     */
    private static String row(CameraMotionMessageActivity screen, int i) {
        return ((TextView) screen.listView.getChildAt(i)).getText().toString();
    }

    @Test
    public void dayKindsCalendarAndAClipThatPlays() throws InterruptedException {
        CameraMotionMessageActivity screen = openMessages();
        assertEquals(2, screen.listView.getChildCount());
        // The 10:00 motion message is listed first.
        assertEquals("ipc_motion 10", row(screen, 0));
        // kinds of message, one filters the list
        assertEquals(2, screen.classifyView.getChildCount());
        // The first kind shown filters to the doorbell message, leaving one row.
        screen.classifyView.getChildAt(0).performClick();
        idleUntil(() -> screen.listView.getChildCount() == 1);
        assertEquals(1, screen.listView.getChildCount());
        assertEquals("ipc_doorbell 11", row(screen, 0));
        // the calendar shows today as a day with messages
        screen.findViewById(R.id.camera_message_calendar).performClick();
        idleUntil(() -> screen.daysText.getText().length() > 0);
        // The calendar's days text is expected to hold just today's two-digit day of the month.
        assertEquals(String.format("%1$td", today), screen.daysText.getText().toString());

        // The second kind brings the motion message back, so its row can be tapped.
        screen.classifyView.getChildAt(1).performClick();
        idleUntil(() -> row(screen, 0).startsWith("ipc_motion"));
        screen.listView.getChildAt(0).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        // Tapping a clip message outside edit mode starts the video screen with the clip's address
        // under "extra_media_url".
        assertEquals("https://clips/m1.mp4", opened.getStringExtra("extra_media_url"));
        video = Robolectric.buildActivity(CameraMessageVideoActivity.class, opened).setup();
        shadowOf(Looper.getMainLooper()).idle();
        CameraMessageVideoActivity player = video.get();
        // The player starts playing by itself, so the button offers Pause.
        assertTrue(player.presenter.isPlaying());
        assertEquals("Pause", player.playButton.getText().toString());
        player.playButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Play", player.playButton.getText().toString());
    }

    @Test
    public void selectedMessagesAreDeletedAndAPictureIsDeletedFromItsScreen() throws InterruptedException {
        CameraMotionMessageActivity screen = openMessages();
        // Edit mode turns row taps into selection.
        screen.editButton.performClick();
        screen.listView.getChildAt(0).performClick();
        // In edit mode a tap starts no activity.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        // The delete button counts the selection, here one message.
        assertEquals("Delete (1)", screen.deleteButton.getText().toString());
        screen.deleteButton.performClick();
        // Deleting m1 leaves only the doorbell message.
        idleUntil(() -> screen.listView.getChildCount() == 1);
        assertEquals("ipc_doorbell 11", row(screen, 0));

        // outside selection mode the picture message opens its screen, whose delete removes it and closes
        screen.editButton.performClick();
        screen.listView.getChildAt(0).performClick();
        ActivityController<CameraMessagePhotoActivity> photo =
                Robolectric.buildActivity(CameraMessagePhotoActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
        photo.get().findViewById(R.id.camera_message_photo_delete).performClick();
        // Deleting from the photo screen removes the message through the cloud and then finishes
        // that screen.
        idleUntil(() -> photo.get().isFinishing());
        assertTrue(photo.get().isFinishing());
        // The photo screen is not held in a field, so it is destroyed here.
        photo.pause().stop().destroy();
        // the cloud holds no message of today any more
        screen.presenter.loadToday();
        // The reload is confirmed by the empty view becoming visible.
        idleUntil(() -> screen.emptyText.getVisibility() == android.view.View.VISIBLE);
        assertEquals(0, screen.listView.getChildCount());
    }

    @Test
    public void aSoundMessagePlaysAndPauses() throws InterruptedException {
        JSONObject cry = new JSONObject();
        cry.put("id", "m3");
        cry.put("msgTitle", "cry");
        cry.put("msgCode", "ipc_cry");
        // The sound message is stamped at the moment today was taken, so its place among m1 and m2
        // depends on the time of day the test runs.
        cry.put("time", today.getTimeInMillis() / 1000);
        cry.put("attachAudios", new JSONArray(List.of("https://sounds/m3.aac")));
        CameraMessageCloud.addMessage(cloud, "cam-msg", cry);
        CameraMotionMessageActivity screen = openMessages();
        int row = 0;
        // Its row is therefore found by its title rather than by a fixed index.
        while (!"cry".equals(row(screen, row))) {
            row++;
        }
        screen.listView.getChildAt(row).performClick();
        ActivityController<CameraMessageAudioActivity> sound =
                Robolectric.buildActivity(CameraMessageAudioActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The audio screen starts playing on its own, so the button offers Pause, and a click
        // turns it to Play.
        assertEquals("Pause", sound.get().playButton.getText().toString());
        sound.get().playButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Play", sound.get().playButton.getText().toString());
        sound.pause().stop().destroy();
    }
}
