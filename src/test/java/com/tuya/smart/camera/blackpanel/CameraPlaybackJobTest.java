/*
 * Drives the camera's live panel and its SD-card playback screen, with records kept per device id
 * by the camera's P2P layer. addSdCamera puts a product and a device with an sd_status point into
 * the SDK caches. openLive opens the live panel through CameraPanelOpener, and openPlayback clicks
 * that panel's playback button. Each one first closes any screens the last call left open, so one
 * test can open several cameras in turn. The tests cover the calendar and played pieces, the
 * status text for each card and online state, and the snapshot, album and record buttons in both
 * orientations.
 */
package com.tuya.smart.camera.blackpanel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.syteno.cloud.CloudStandIn;
import com.tuya.sdk.device.presenter.TuyaDevListCacheManager;
import com.tuya.sdk.device.presenter.TuyaProductCacheManager;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.camera.blackpanel.activity.CameraPanelActivity;
import com.tuya.smart.camera.blackpanel.activity.CameraPlaybackActivity;
import com.tuya.smart.camera.middleware.p2p.StandInCameraP2P;
import com.tuya.smart.common.light.CameraPanelModel3;
import com.tuya.smart.common.light.CameraPanelOpener;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.ipc.localphotovideo.activity.LocalPhotoVideoActivity;
import com.tuya.smart.ipc.localphotovideo.bean.MediaBean;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.sdk.bean.ProductBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** C3: the live panel opens the camera's SD-card playback; the calendar lists the days with records, and a picked day plays. */
@RunWith(RobolectricTestRunner.class)
public class CameraPlaybackJobTest {

    /**
     * The cloud starts when the test object is built, once per test method, and tearDown stops it.
     */
    private final CloudStandIn cloud = CloudStandIn.start(0);
    private ActivityController<CameraPanelActivity> live;
    private ActivityController<CameraPlaybackActivity> playback;

    @After
    public void tearDown() {
        closeScreens();
        cloud.stop();
    }

    private void closeScreens() {
        if (playback != null) {
            // Playback is paused and stopped before it is destroyed, so it goes through its full
            // lifecycle.
            playback.pause().stop().destroy();
        }
        if (live != null) {
            // openPlayback leaves the live panel paused, so pause is sent only while the panel is
            // still resumed, before stop and destroy.
            if (live.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                live.pause();
            }
            live.stop().destroy();
        }
        // Cleared so that a later close does not act on screens already destroyed.
        playback = null;
        live = null;
    }

    /** Puts a camera of panel uiName with an sd_status point holding sdStatus into the device list. */
    public static void addSdCamera(String devId, String name, String uiName, int sdStatus, boolean online) {
        // The UI info's name is the panel name the javadoc refers to; the tests pass
        // commonCamera2.
        ProductBean.UiInfoBean ui = new ProductBean.UiInfoBean();
        ui.setType("NA");
        ui.setName(uiName);
        SchemaBean sd = new SchemaBean();
        sd.setCode("sd_status");
        // Point id 110 is used both in the schema, under the code sd_status, and as the key of the
        // device's dps, so the two must change together.
        sd.setId("110");
        ProductBean.SchemaInfoBean schema = new ProductBean.SchemaInfoBean();
        schema.setSchemaMap(Collections.singletonMap("110", sd));
        ProductBean product = new ProductBean();
        product.setId("p-" + devId);
        product.setUiInfo(ui);
        product.setSchemaInfo(schema);
        TuyaProductCacheManager.getInstance().addProduct(product);
        DeviceRespBean cam = new DeviceRespBean();
        cam.setDevId(devId);
        cam.setName(name);
        cam.setProductId("p-" + devId);
        // online sets the device's cloud-online flag; the offline case of the status test passes
        // false.
        cam.setCloudOnline(online);
        cam.setDps(Collections.singletonMap("110", sdStatus));
        TuyaDevListCacheManager.getInstance().addDev(cam);
    }

    /** A camera ("commonCamera2") whose sd_status point holds this status, tapped: the live panel it opens. */
    private CameraPanelActivity openLive(String devId, int sdStatus, boolean online) {
        closeScreens();
        TuyaSmartNetWork.setApiUrl(cloud.url());
        // Grants write storage to the application before the panel opens, since the snapshot test
        // saves files.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        addSdCamera(devId, "Garden", "commonCamera2", sdStatus, online);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // CameraPanelOpener starts the panel from a plain host; the started intent is taken back
        // to build the live panel.
        new CameraPanelOpener(home).onDeal(TuyaHomeSdk.getDataInstance().getDeviceBean(devId));
        live = Robolectric.buildActivity(CameraPanelActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return live.get();
    }

    /** That camera's live panel's playback button: the playback it opens. */
    private CameraPlaybackActivity openPlayback(String devId, int sdStatus, boolean online) {
        openLive(devId, sdStatus, online).findViewById(R.id.camera_panel_playback).performClick();
        Intent opened = shadowOf(live.get()).getNextStartedActivity();
        // The live panel is paused, as when playback comes in front, before playback is built.
        live.pause();
        playback = Robolectric.buildActivity(CameraPlaybackActivity.class, opened).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return playback.get();
    }

    @Test
    public void pickedDayWithRecordsPlaysAndPauses() {
        // the SD card holds a minute from 10:00 today; on a day of last month, a minute from 10:00 and a quarter of an hour from 11:00
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 10);
        today.set(Calendar.MINUTE, 0);
        Calendar other = (Calendar) today.clone();
        other.add(Calendar.MONTH, -1);
        // Seconds since the epoch, truncated to int, as the record and playback times are given in
        // seconds.
        int start = (int) (other.getTimeInMillis() / 1000);
        int todayStart = (int) (today.getTimeInMillis() / 1000);
        // Records are keyed by camera and by the day formatted as year, month, day digits, here
        // for today.
        StandInCameraP2P.addRecord("cam-pb", String.format(Locale.US, "%1$tY%1$tm%1$td", today), todayStart, todayStart + 60);
        StandInCameraP2P.addRecord("cam-pb", String.format(Locale.US, "%1$tY%1$tm%1$td", other), start, start + 60);
        // The second record on the other day starts an hour (3600 s) after the first and lasts 900
        // s, which shows as 11:00-11:15.
        StandInCameraP2P.addRecord("cam-pb", String.format(Locale.US, "%1$tY%1$tm%1$td", other), start + 3600, start + 4500);
        CameraPlaybackActivity panel = openPlayback("cam-pb", 1, true);

        panel.calendarButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout days = panel.findViewById(R.id.camera_calendar_days);
        // The first day cell of the calendar shows today's day of the month, since the current
        // month holds today's record.
        assertEquals(String.format(Locale.US, "%1$td", today), ((TextView) days.getChildAt(0)).getText().toString());
        // Going to the previous month leaves a single day cell, the other day's.
        panel.findViewById(R.id.camera_calendar_pre).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, days.getChildCount());
        assertEquals(String.format(Locale.US, "%1$td", other), ((TextView) days.getChildAt(0)).getText().toString());
        days.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(String.format(Locale.US, "%1$tY-%1$tm-%1$td", other), panel.dayText.getText().toString());
        // Both pieces of the picked day are listed as start-end clock times.
        assertEquals(Arrays.asList("10:00-10:01", "11:00-11:15"), LightsTestBase.texts(panel.piecesView));
        assertEquals("", panel.statusText.getText().toString());
        // A picked day starts playing at once: the status is empty and the play button is
        // selected.
        assertTrue(panel.playButton.isSelected());
        // the second piece tapped plays, then the first
        StandInCameraP2P camera = (StandInCameraP2P) ((CameraPanelModel3) panel.presenter.model).p2pCamera;
        LightsTestBase.tap(panel.piecesView.getChildAt(1));
        // The three values getPlayback returns are asserted as the piece's start, its end, and its
        // start again, so tapping the second piece plays it from its own start.
        assertArrayEquals(new int[]{start + 3600, start + 4500, start + 3600}, camera.getPlayback());
        assertEquals("", panel.statusText.getText().toString());
        LightsTestBase.tap(panel.piecesView.getChildAt(0));
        assertArrayEquals(new int[]{start, start + 60, start}, camera.getPlayback());

        // Play toggles: one click pauses and clears the selection, and a second click resumes.
        panel.playButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(panel.playButton.isSelected());
        panel.playButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(panel.playButton.isSelected());

        panel.calendarButton.performClick();
        // The calendar's today button jumps back to today, and only today's piece is listed.
        panel.findViewById(R.id.camera_calendar_today).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(String.format(Locale.US, "%1$tY-%1$tm-%1$td", today), panel.dayText.getText().toString());
        assertEquals(Arrays.asList("10:00-10:01"), LightsTestBase.texts(panel.piecesView));
    }

    /** Playback needs an online camera with a usable SD card: no card, a card being formatted, or an offline camera say so. */
    @Test
    public void noCardFormattingCardAndOfflineCameraSaySo() {
        // sd_status 5 shows no card and 4 shows formatting; an offline camera with status 1 shows
        // offline.
        CameraPlaybackActivity panel = openPlayback("cam-nocard", 5, true);
        assertEquals(panel.getString(R.string.ipc_status_nosdcard), panel.statusText.getText().toString());
        panel = openPlayback("cam-format", 4, true);
        assertEquals(panel.getString(R.string.ipc_status_sdcard_format), panel.statusText.getText().toString());
        panel = openPlayback("cam-offline", 1, false);
        assertEquals(panel.getString(R.string.camera_panel_offline), panel.statusText.getText().toString());
    }

    /** The live panel's and the playback's Snapshot save the camera's picture and say so, their Album lists
     *  it; leaving the live panel saves a silent one for the album; with no session Snapshot fails. Drawn upright and
     *  turned while Record records. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void snapshotIsSavedAndListedInTheAlbum() throws Exception {
        // Snapshot on the live panel shows the saved toast and leaves one .jpg in the album.
        CameraPanelActivity panel = openLive("cam-shot", 1, true);
        LightsTestBase.tap(panel.findViewById(R.id.camera_panel_snapshot));
        assertEquals("Screenshot saved", ShadowToast.getTextOfLatestToast());
        List<String> photos = album(panel);
        assertEquals(1, photos.size());
        assertTrue(photos.get(0).endsWith(".jpg"));
        // Pausing the live panel saves a second, silent picture; after sorting, it is the other
        // name besides the snapshot's.
        live.pause();
        List<String> left = album(panel);
        Collections.sort(left);
        assertEquals(Arrays.asList(photos.get(0), "tuya_camera"), left);

        // the SD card holds a minute from midnight today, which the playback plays
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        int start = (int) (today.getTimeInMillis() / 1000);
        StandInCameraP2P.addRecord("cam-shot-pb", String.format(Locale.US, "%1$tY%1$tm%1$td", today), start, start + 60);
        CameraPlaybackActivity played = openPlayback("cam-shot-pb", 1, true);
        // Toasts are reset so the check below sees only the playback's snapshot toast.
        ShadowToast.reset();
        LightsTestBase.tap(played.findViewById(R.id.camera_panel_snapshot));
        assertEquals("Screenshot saved", ShadowToast.getTextOfLatestToast());
        assertEquals(2, album(played).size());
        // Record is checked on the playback screen, then on a fresh live panel of another camera.
        drawRecording(playback);
        openLive("cam-shot-rec", 1, true);
        drawRecording(live);

        // An offline camera has no session, so its Snapshot fails with the fail string.
        panel = openLive("cam-shot-off", 1, false);
        LightsTestBase.tap(panel.findViewById(R.id.camera_panel_snapshot));
        assertEquals(panel.getString(R.string.fail), ShadowToast.getTextOfLatestToast());
    }

    /** Draws the screen upright and turned (recreated) while its Record records: Record's icon drawn in another colour;
     *  stopped, the recording is told saved. */
    private static void drawRecording(ActivityController<? extends Activity> screen) throws Exception {
        for (String turn : new String[]{"port", "land"}) {
            // Each pass adds an orientation qualifier and recreates the screen so it is laid out
            // again for that orientation.
            RuntimeEnvironment.setQualifiers("+" + turn);
            screen.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            TextView record = screen.get().findViewById(R.id.camera_panel_record);
            // The colour before recording is kept so the check can show that the tap changes it.
            int idle = iconColour(record);
            LightsTestBase.tap(record);
            assertTrue(record.isSelected());
            assertNotEquals(idle, iconColour(record));
            // Saves a picture of the whole window under a name built from the screen class and the
            // orientation.
            LightsTestBase.png(screen.get().getWindow().getDecorView(), "black-" + screen.get().getClass().getSimpleName() + "-recording-" + turn);
            LightsTestBase.tap(record);
            // The second tap stops recording and must show the saved toast.
            assertEquals("Video saved", ShadowToast.getTextOfLatestToast());
        }
    }

    /** The colour drawn at the middle of a button's start icon. */
    private static int iconColour(TextView button) {
        // Draws the button into an ARGB bitmap of its own size and samples the icon's centre:
        // start padding plus half the icon width across, half the height down. With 24 px padding
        // and a 48 px icon, x is 48.
        Bitmap drawn = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(drawn));
        return drawn.getPixel(button.getPaddingStart() + button.getCompoundDrawablesRelative()[0].getIntrinsicWidth() / 2, button.getHeight() / 2);
    }

    /** The Album button of this screen tapped: the names of the files that the album it opens lists. */
    private static List<String> album(Activity screen) {
        LightsTestBase.tap(screen.findViewById(R.id.camera_panel_photos));
        // The album is built from the intent the tap started, so it lists what this screen passed
        // it.
        ActivityController<LocalPhotoVideoActivity> album = Robolectric.buildActivity(LocalPhotoVideoActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        // The first item is skipped; each item after it is a media bean whose path gives a file
        // name.
        for (Object entry : album.get().items.subList(1, album.get().items.size())) {
            names.add(new File(((MediaBean) entry).getPath()).getName());
        }
        // The album screen is closed before returning so it does not stay open into the next step.
        album.pause().stop().destroy();
        return names;
    }
}
