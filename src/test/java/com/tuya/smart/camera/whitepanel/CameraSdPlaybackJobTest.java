/*
 * Robolectric tests that drive the camera live panel through its Playback tab and back. Each test
 * first puts records on the camera's SD card with StandInCameraP2P.addRecord, then opens the panel
 * the way the device list does. It then taps tabs, calendar controls and pieces, and checks the
 * pieces list, title, status text, board buttons and the camera's connection, preview and playback
 * range. open must run before tab or camera, since both read the panel it returns. open also keeps
 * the controller in screen so tearDown can destroy it before the cloud is stopped.
 */
package com.tuya.smart.camera.whitepanel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syteno.cloud.CloudStandIn;
import com.tuya.smart.camera.blackpanel.CameraPlaybackJobTest;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.camera.middleware.p2p.StandInCameraP2P;
import com.tuya.smart.camera.whitepanel.activity.CameraPanelActivity;
import com.tuya.smart.common.light.CameraPanelOpener;
import com.tuya.smart.common.light.CameraPlaybackPanelModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.light.LightsTestBase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/** C2/C3: the live panel's board (first generation, "commonCamera") plays the camera's SD-card records of a day. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraSdPlaybackJobTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own CloudStandIn;
     * open hands its url to TuyaSmartNetWork.
     */
    private final CloudStandIn cloud = CloudStandIn.start(0);
    /**
     * Stays null when a test never calls open, hence the null check in tearDown.
     */
    private ActivityController<CameraPanelActivity> screen;

    @After
    public void tearDown() {
        if (screen != null) {
            // Runs the activity through pause, stop and destroy in lifecycle order before the
            // cloud it talked to is stopped.
            screen.pause().stop().destroy();
        }
        cloud.stop();
    }

    /** A camera whose SD card has this status (sd_status 1 normal, 5 none), tapped in the device list: its live panel,
     *  connected and previewing. */
    private CameraPanelActivity open(String devId, int sdStatus) {
        // The API url is set before the camera is added and the panel opens, so the requests they
        // make go to this cloud.
        TuyaSmartNetWork.setApiUrl(cloud.url());
        CameraPlaybackJobTest.addSdCamera(devId, "Porch", "commonCamera", sdStatus, true);
        // A plain Activity hosts CameraPanelOpener so that the intent it starts can be taken with
        // getNextStartedActivity and used to build the panel.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        new CameraPanelOpener(home).onDeal(TuyaHomeSdk.getDataInstance().getDeviceBean(devId));
        screen = Robolectric.buildActivity(CameraPanelActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        // Drains the main looper so posted connect and preview work has run before the panel is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return screen.get();
    }

    /** The board's tab with this title (Live, Playback). */
    private static View tab(CameraPanelActivity panel, int title) {
        // The tabs are the board's first child, and every tab is cast to TextView; contentEquals
        // compares the String with the CharSequence text.
        ViewGroup tabs = (ViewGroup) panel.board.getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (panel.getString(title).contentEquals(((TextView) tabs.getChildAt(i)).getText())) {
                return tabs.getChildAt(i);
            }
        }
        throw new AssertionError(panel.getString(title));
    }

    private static StandInCameraP2P camera(CameraPanelActivity panel) {
        // Throws ClassCastException if the presenter's model or its p2pCamera is of another type.
        return (StandInCameraP2P) ((CameraPlaybackPanelModel) panel.presenter.model).p2pCamera;
    }

    /** A minute's record from 10:00 of this day on the camera's SD card; its piece as the pieces line shows it. */
    private static String record(String devId, Calendar day) {
        // Mutates the caller's Calendar to 10:00 but keeps its seconds and milliseconds;
        // eachPieceOfTheDayPlaysWhenTapped reads the changed time afterwards.
        day.set(Calendar.HOUR_OF_DAY, 10);
        day.set(Calendar.MINUTE, 0);
        int start = (int) (day.getTimeInMillis() / 1000);
        // The day key is the four-digit year, two-digit month and two-digit day with no
        // separators; the record spans 60 seconds from start.
        StandInCameraP2P.addRecord(devId, String.format(Locale.US, "%1$tY%1$tm%1$td", day), start, start + 60);
        // A fixed label holds because every record made here starts at 10:00 and lasts one minute.
        return "10:00-10:01";
    }

    private static void assertBoardButtonsEnabled(CameraPanelActivity panel, String... tags) {
        for (String tag : tags) {
            // The tag is the message, so a failing check names the button.
            assertTrue(tag, panel.board.buttons.findViewWithTag(tag).isEnabled());
        }
    }

    @Test
    public void playbackTabPlaysTodayThenACalendarDayAndGoesBackToLive() throws Exception {
        Calendar today = Calendar.getInstance();
        // the other day is in last month, reached through the calendar's previous-month control
        Calendar other = (Calendar) today.clone();
        // Calendar.add clamps the day of month when last month is shorter.
        other.add(Calendar.MONTH, -1);
        String todayPiece = record("cam-sd", today);
        String otherPiece = record("cam-sd", other);
        CameraPanelActivity panel = open("cam-sd", 1);

        LightsTestBase.tap(tab(panel, R.string.camera_panel_playback));
        assertTrue(camera(panel).isConnected());
        // Opening Playback keeps the connection but stops the live preview; an empty status below
        // means the day has records.
        assertFalse(camera(panel).isPreviewing());
        assertEquals(Arrays.asList(todayPiece), LightsTestBase.texts(panel.piecesView));
        assertEquals("", panel.statusText.getText().toString());
        assertBoardButtonsEnabled(panel, "CalendarFunc", "RecordFunc", "SnapshotPanelFunc", "PhotoPanelFunc");

        LightsTestBase.tap(panel.board.buttons.findViewWithTag("CalendarFunc"));
        ViewGroup days = panel.findViewById(R.id.camera_calendar_days);
        assertEquals(String.format(Locale.US, "%1$td", today), ((TextView) days.getChildAt(0)).getText().toString());
        LightsTestBase.tap(panel.findViewById(R.id.camera_calendar_pre));
        assertEquals(String.format(Locale.US, "%1$tY-%1$tm", other), ((TextView) panel.findViewById(R.id.camera_calendar_month)).getText().toString());
        // Last month holds a single record, so its days list shows exactly one cell.
        assertEquals(1, days.getChildCount());
        TextView otherDay = (TextView) days.getChildAt(0);
        assertEquals(String.format(Locale.US, "%1$td", other), otherDay.getText().toString());
        LightsTestBase.png(panel.getWindow().getDecorView(), "camera-sd-playback-calendar");
        LightsTestBase.tap(otherDay);
        // Picking a day hides the days list, loads that day's pieces and puts the date in the
        // title.
        assertEquals(View.GONE, panel.daysView.getVisibility());
        assertEquals(Arrays.asList(otherPiece), LightsTestBase.texts(panel.piecesView));
        assertEquals(String.format(Locale.US, "%1$tY-%1$tm-%1$td", other), panel.titleText.getText().toString());
        assertEquals("", panel.statusText.getText().toString());
        assertBoardButtonsEnabled(panel, "CalendarFunc", "RecordFunc", "SnapshotPanelFunc", "PhotoPanelFunc");
        LightsTestBase.png(panel.getWindow().getDecorView(), "camera-sd-playback-other-day");

        LightsTestBase.tap(panel.board.buttons.findViewWithTag("CalendarFunc"));
        // The today control returns to today's pieces without a pick from the days list.
        LightsTestBase.tap(panel.findViewById(R.id.camera_calendar_today));
        assertEquals(Arrays.asList(todayPiece), LightsTestBase.texts(panel.piecesView));
        assertEquals(String.format(Locale.US, "%1$tY-%1$tm-%1$td", today), panel.titleText.getText().toString());

        LightsTestBase.tap(tab(panel, R.string.camera_panel_live));
        // Live restarts the preview, empties the pieces and puts the device name given in open
        // back in the title.
        assertTrue(camera(panel).isPreviewing());
        assertEquals(0, panel.piecesView.getChildCount());
        assertEquals("Porch", panel.titleText.getText().toString());
        LightsTestBase.png(panel.getWindow().getDecorView(), "camera-sd-playback-live-again");
    }

    /** Two pieces of today, read as times of day: a tapped piece plays from its start. */
    @Test
    public void eachPieceOfTheDayPlaysWhenTapped() throws Exception {
        Calendar today = Calendar.getInstance();
        record("cam-sd-two", today);
        // Because record moved today to 10:00, ten is the first record's start; the second runs
        // from ten + 3600 to ten + 4500, shown as 11:00-11:15.
        int ten = (int) (today.getTimeInMillis() / 1000);
        StandInCameraP2P.addRecord("cam-sd-two", String.format(Locale.US, "%1$tY%1$tm%1$td", today), ten + 3600, ten + 4500);
        CameraPanelActivity panel = open("cam-sd-two", 1);

        LightsTestBase.tap(tab(panel, R.string.camera_panel_playback));
        assertEquals(Arrays.asList("10:00-10:01", "11:00-11:15"), LightsTestBase.texts(panel.piecesView));
        LightsTestBase.tap(panel.piecesView.getChildAt(1));
        // The checked array is the piece's start, its end and then its start again as the point it
        // plays from.
        assertArrayEquals(new int[]{ten + 3600, ten + 4500, ten + 3600}, camera(panel).getPlayback());
        assertEquals("", panel.statusText.getText().toString());
        LightsTestBase.png(panel.getWindow().getDecorView(), "camera-sd-playback-second-piece");
        LightsTestBase.tap(panel.piecesView.getChildAt(0));
        assertArrayEquals(new int[]{ten, ten + 60, ten}, camera(panel).getPlayback());
    }

    /** A day with no records says so, and the Live tab then goes back to the live picture; with no SD card (sd_status 5)
     *  every playback button is disabled. */
    @Test
    public void dayWithNoRecordsSaysSoAndLiveTabGoesBackToLive() throws Exception {
        Calendar lastYear = Calendar.getInstance();
        // The only record is a year back, so today has none while the card is still normal (status
        // 1).
        lastYear.add(Calendar.YEAR, -1);
        record("cam-sd-none", lastYear);
        CameraPanelActivity panel = open("cam-sd-none", 1);

        LightsTestBase.tap(tab(panel, R.string.camera_panel_playback));
        assertEquals(panel.getString(R.string.ipc_playback_no_records_today), panel.statusText.getText().toString());
        assertFalse(camera(panel).isPreviewing());
        assertBoardButtonsEnabled(panel, "CalendarFunc", "PhotoPanelFunc");
        // With no records, Record is disabled while Calendar and Photo stay enabled.
        assertFalse(panel.board.buttons.findViewWithTag("RecordFunc").isEnabled());
        LightsTestBase.png(panel.getWindow().getDecorView(), "camera-sd-playback-no-records");

        LightsTestBase.tap(tab(panel, R.string.camera_panel_live));
        assertTrue(camera(panel).isPreviewing());
        assertEquals("", panel.statusText.getText().toString());
        assertTrue(panel.board.buttons.findViewWithTag("SnapshotPanelFunc").isEnabled());

        // The first panel is destroyed here because open replaces screen, after which tearDown
        // destroys only the second.
        screen.pause().stop().destroy();
        // No records are added for this camera; status 5 alone must disable each playback button.
        panel = open("cam-sd-out", 5);
        LightsTestBase.tap(tab(panel, R.string.camera_panel_playback));
        for (String tag : new String[]{"CalendarFunc", "RecordFunc", "SnapshotPanelFunc", "PhotoPanelFunc"}) {
            assertFalse(tag, panel.board.buttons.findViewWithTag(tag).isEnabled());
        }
        LightsTestBase.png(panel.getWindow().getDecorView(), "camera-sd-playback-no-card");
    }
}
