/*
 * Seeds the cloud object with a camera's storage plan state and its clips, then opens cloud
 * playback through the navigator's route. The tests check the day list, the clip rows and the
 * joined time ranges of the day, and that the first clip starts playing. They also check pause,
 * playing a picked clip, reaching the last clip of a long day by dragging, and the no-data code
 * for a missing or inactive plan. Each screen a test opens is kept, so teardown can destroy it
 * before the cloud stops.
 */
package com.tuya.smart.ipc.cloud.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.syteno.cloud.CameraCloudApis;
import com.syteno.cloud.CameraStorageCloud;
import com.syteno.cloud.CloudStandIn;
import com.tuya.sdk.device.presenter.TuyaDevListCacheManager;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.common.light.DeviceNavigator;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.ipc.cloud.panel.activity.CameraCloudPlaybackActivity;
import com.tuya.smart.light.LightsTestBase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

/** C4: cloud-storage playback lists the days with clips and a day's clips, plays the first and a picked one. */
@RunWith(RobolectricTestRunner.class)
public class CloudPlaybackJobTest {

    /**
     * Started per test instance; open points the network layer at its url().
     */
    private final CloudStandIn cloud = CloudStandIn.start(0);
    /**
     * A list, because one test opens two screens in a row and each must be destroyed in teardown.
     */
    private final List<ActivityController<CameraCloudPlaybackActivity>> screens = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<CameraCloudPlaybackActivity> screen : screens) {
            // Screens are destroyed before the cloud is stopped, so requests made while they close
            // still reach it.
            screen.pause().stop().destroy();
        }
        cloud.stop();
    }

    /**
     * Polls for at most 500 rounds, idling the main looper and sleeping 20 ms each time, and
     * returns early once done holds. It never throws on timeout, so the caller's assertion reports
     * the failure.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** A camera with this cloud-storage plan state, its playback opened through the route. */
    private CameraCloudPlaybackActivity open(String devId, String plan) throws InterruptedException {
        // Every screen opened here talks to this test's cloud with a fixed session.
        TuyaSmartNetWork.setApiUrl(cloud.url());
        TuyaSmartNetWork.setSessionId("test-session");
        // A null plan stores no serve status at all, which is the "cam-none" case expecting code
        // 10001.
        if (plan != null) {
            JSONObject status = new JSONObject();
            status.put("ServedStatus", plan);
            CameraCloudApis.putServeStatus(cloud, devId, "cloud_storage", status);
        }
        DeviceRespBean cam = new DeviceRespBean();
        cam.setDevId(devId);
        cam.setName("Yard");
        TuyaDevListCacheManager.getInstance().addDev(cam);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceNavigator.openCloudPanel(home, devId, 0, true);
        ActivityController<CameraCloudPlaybackActivity> screen =
                Robolectric.buildActivity(CameraCloudPlaybackActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        screens.add(screen);
        CameraCloudPlaybackActivity activity = screen.get();
        // Returns once noDataCode is nonzero or the poll cap runs out. Callers that expect
        // playback wait again on playing.
        idleUntil(() -> activity.noDataCode != 0);
        return activity;
    }

    @Test
    public void daysClipsAndPlayback() throws InterruptedException {
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, 10);
        at.set(Calendar.MINUTE, 0);
        // Today at 10:00 local time, in seconds as addClip takes them.
        long ten = at.getTimeInMillis() / 1000;
        CameraStorageCloud.addClip(cloud, "cam-cloud", ten, ten + 60);
        // Two clips: 10:00 to 10:01 (60 s) and 11:00 to 11:02 (3600 s later, lasting 120 s). Both
        // fall on one day, giving one day row and two clip rows.
        CameraStorageCloud.addClip(cloud, "cam-cloud", ten + 3600, ten + 3720);
        CameraCloudPlaybackActivity screen = open("cam-cloud", "activated");
        idleUntil(() -> screen.playing);

        // The day label is expected as year-month-day with zero padding, for example 2026-01-10.
        assertEquals(String.format("%1$tY-%1$tm-%1$td", at), screen.dayText.getText().toString());
        assertEquals(1, screen.daysView.getChildCount());
        assertEquals(2, screen.piecesView.getChildCount());
        assertEquals("10:00-10:01", ((TextView) screen.piecesView.getChildAt(0)).getText().toString());
        // The day's ranges are joined with a single space in start order.
        assertEquals("10:00-10:01 11:00-11:02", screen.rangesText.getText().toString());
        assertEquals(screen.getString(R.string.ipc_status_stream), screen.statusText.getText().toString());
        // pause, then the second clip plays
        screen.playButton.performClick();
        // The flag has to drop before the button label is read, since the pause is applied through
        // the looper.
        idleUntil(() -> !screen.playing);
        assertEquals("Play", screen.playButton.getText().toString());
        screen.piecesView.getChildAt(1).performClick();
        idleUntil(() -> screen.playing);
        assertEquals("Pause", screen.playButton.getText().toString());
    }

    /** A day of six clips runs past the screen: a finger drags the page up, and the last clip plays when tapped. */
    @Test
    public void lastClipOfALongDayIsReachedAndPlays() throws InterruptedException {
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, 8);
        at.set(Calendar.MINUTE, 0);
        long eight = at.getTimeInMillis() / 1000;
        for (int i = 0; i < 6; i++) {
            // Six one-minute clips, one per hour from 08:00 to 13:00, all on today.
            CameraStorageCloud.addClip(cloud, "cam-long", eight + i * 3600, eight + i * 3600 + 60);
        }
        CameraCloudPlaybackActivity screen = open("cam-long", "activated");
        idleUntil(() -> screen.playing);
        // The first clip starts on its own. It is paused so that the later playing flag can only
        // come from the tapped last clip.
        screen.playButton.performClick();
        idleUntil(() -> !screen.playing);
        View root = screen.getWindow().getDecorView();
        for (int y = 400; y >= 0; y -= 50) {
            // Steps y from 400 down to 0 by 50: down at 400, moves from 350 to 50, up at 0. The
            // event time 400 - y grows from 0 to 400 ms, making an upward drag at x = 100.
            int action = y == 400 ? MotionEvent.ACTION_DOWN : y == 0 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            root.dispatchTouchEvent(MotionEvent.obtain(0, 400 - y, action, 100, y, 0));
        }
        // Index 5 is the 13:00 clip, reached only after the drag has scrolled the page.
        LightsTestBase.tap(screen.piecesView.getChildAt(5));
        idleUntil(() -> screen.playing);
        assertTrue(screen.playing);
    }

    @Test
    public void planStateDecidesWhatIsShown() throws InterruptedException {
        // No plan stored gives code 10001.
        assertEquals(10001, open("cam-none", null).noDataCode);
        CameraCloudPlaybackActivity expired = open("cam-old", "nonactivated");
        assertEquals(10005, expired.noDataCode);
        // A nonactivated plan gives code 10005 and lists no days.
        assertEquals(0, expired.daysView.getChildCount());
    }
}
