package com.tuya.smart.camera.whitepanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.syteno.cloud.CloudStandIn;
import com.tuya.sdk.device.presenter.TuyaDevListCacheManager;
import com.tuya.sdk.device.presenter.TuyaProductCacheManager;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.camera.whitepanel.activity.CameraPanelActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraMotionMonitorActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSettingActivity;
import com.tuya.smart.common.light.CameraPanelOpener;
import com.tuya.smart.ipc.localphotovideo.activity.LocalPhotoVideoActivity;
import com.tuya.smart.ipc.localphotovideo.bean.MediaBean;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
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
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** C2: a tapped camera opens its live panel ("commonCamera": the first generation, "commonCamera2": the newer one), which streams and switches clarity, sound and recording. */
@RunWith(RobolectricTestRunner.class)
public class CameraLivePanelJobTest {

    private final CloudStandIn cloud = CloudStandIn.start(0);
    private ActivityController<? extends Activity> screen;

    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        cloud.stop();
    }

    /** A camera whose product names this native panel, tapped in the device list: the screen it starts. */
    private Intent tapCamera(String devId, String uiName, boolean online) {
        TuyaSmartNetWork.setApiUrl(cloud.url());
        ProductBean.UiInfoBean ui = new ProductBean.UiInfoBean();
        ui.setType("NA");
        ui.setName(uiName);
        ProductBean product = new ProductBean();
        product.setId("p-" + devId);
        product.setUiInfo(ui);
        TuyaProductCacheManager.getInstance().addProduct(product);
        DeviceRespBean cam = new DeviceRespBean();
        cam.setDevId(devId);
        cam.setName("Porch");
        cam.setProductId("p-" + devId);
        cam.setCloudOnline(online);
        TuyaDevListCacheManager.getInstance().addDev(cam);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(1, new CameraPanelOpener(home).onDeal(TuyaHomeSdk.getDataInstance().getDeviceBean(devId)));
        return shadowOf(home).getNextStartedActivity();
    }

    /** The first generation's live panel, opened with the tap's intent and started. */
    private CameraPanelActivity open(Intent tapped) {
        ActivityController<CameraPanelActivity> opened = Robolectric.buildActivity(CameraPanelActivity.class, tapped).setup();
        screen = opened;
        shadowOf(Looper.getMainLooper()).idle();
        return opened.get();
    }

    @Test
    public void tappedCameraStreamsAndSwitchesClaritySoundAndRecording() {
        CameraPanelActivity panel = open(tapCamera("cam-live", "commonCamera", true));
        // connected and previewing: no stream message, the camera's clarity (HD) and its stored mute
        assertEquals("Porch", panel.titleText.getText().toString());
        assertEquals("", panel.statusText.getText().toString());
        assertEquals("HD", panel.clarityButton.getText().toString());
        assertTrue(panel.muteButton.isSelected());

        panel.clarityButton.performClick();
        panel.muteButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("SD", panel.clarityButton.getText().toString());
        assertFalse(panel.muteButton.isSelected());

        panel.recordButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(2100, TimeUnit.MILLISECONDS);
        assertTrue(panel.recordButton.isSelected());
        assertEquals("00:00:02", panel.recordTimeText.getText().toString());
        panel.recordButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, panel.recordTimeText.getVisibility());
        assertEquals(panel.getString(R.string.pps_video_saved), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newerPanelStreamsAndSwitchesClaritySoundAndRecording() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<com.tuya.smart.camera.blackpanel.activity.CameraPanelActivity> opened =
                Robolectric.buildActivity(com.tuya.smart.camera.blackpanel.activity.CameraPanelActivity.class, tapCamera("cam-live2", "commonCamera2", true)).setup();
        screen = opened;
        com.tuya.smart.camera.blackpanel.activity.CameraPanelActivity panel = opened.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Porch", panel.titleText.getText().toString());
        assertEquals("", panel.statusText.getText().toString());
        assertEquals("HD", panel.clarityButton.getText().toString());
        assertTrue(panel.muteButton.isSelected());

        panel.clarityButton.performClick();
        panel.muteButton.performClick();
        panel.recordButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("SD", panel.clarityButton.getText().toString());
        assertFalse(panel.muteButton.isSelected());
        assertTrue(panel.recordButton.isSelected());
        panel.recordButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(panel.recordButton.isSelected());
        assertEquals(panel.getString(R.string.ipc_video_saved_tips_android), ShadowToast.getTextOfLatestToast());
        // its settings button opens the camera's settings list
        panel.findViewById(R.id.camera_panel_settings).performClick();
        assertEquals(CameraSettingActivity.class.getName(), shadowOf(panel).getNextStartedActivity().getComponent().getClassName());
    }

    /** C1: a TOSEE camera and a single half-fisheye camera open the live panel too (toco_camera_panel, ipc_camera_panel_3). */
    @Test
    public void toseeAndFisheyeCamerasOpenTheLivePanel() {
        for (String[] cam : new String[][]{{"live-tosee", "TOSEECamera"}, {"live-fish", "singleHalfFisheyeCamera"}}) {
            Intent tapped = tapCamera(cam[0], cam[1], true);
            assertEquals(CameraPanelActivity.class.getName(), tapped.getComponent().getClassName());
            ActivityController<CameraPanelActivity> opened = Robolectric.buildActivity(CameraPanelActivity.class, tapped).setup();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Porch", opened.get().titleText.getText().toString());
            opened.pause().stop().destroy();
        }
    }

    /** A camera's and a doorbell's live panel on a 1080x1920 screen show each button of their row with a size
     *  on the screen, and a tap on the drawn Settings button opens the camera's settings list. The camera's
     *  Playback button switches its board to playback; the doorbell, which has no playback, shows none. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void drawnSettingsButtonOpensTheSettingsOfACameraAndADoorbell() throws Exception {
        for (String[] cam : new String[][]{{"row-cam", "commonCamera"}, {"row-bell", "CameraPbList"}}) {
            Intent tapped = tapCamera(cam[0], cam[1], true);
            ActivityController<? extends Activity> opened = Robolectric.buildActivity(
                    Class.forName(tapped.getComponent().getClassName()).asSubclass(Activity.class), tapped).setup();
            screen = opened;
            shadowOf(Looper.getMainLooper()).idle();
            View root = opened.get().getWindow().getDecorView();
            LightsTestBase.png(root, "camera-panel-" + cam[1]);
            boolean doorbell = cam[1].equals("CameraPbList");
            assertEquals(cam[1], doorbell ? View.GONE : View.VISIBLE, root.findViewById(R.id.camera_panel_playback).getVisibility());
            for (int id : new int[]{R.id.camera_panel_clarity, R.id.camera_panel_mute, R.id.camera_panel_talk,
                    R.id.camera_panel_record, doorbell ? R.id.camera_panel_settings : R.id.camera_panel_playback, R.id.camera_panel_settings}) {
                View button = root.findViewById(id);
                int[] at = new int[2];
                button.getLocationInWindow(at);
                assertTrue(cam[1], button.getWidth() > 0 && at[0] + button.getWidth() <= root.getWidth());
            }
            if (!doorbell) {
                LightsTestBase.tap(root.findViewById(R.id.camera_panel_playback));
                assertTrue(((CameraPanelActivity) opened.get()).board.playbackPage);
                LightsTestBase.png(root, "camera-panel-playback");
            }
            LightsTestBase.tap(root.findViewById(R.id.camera_panel_settings));
            Intent settings = shadowOf(opened.get()).getNextStartedActivity();
            assertEquals(CameraSettingActivity.class.getName(), settings.getComponent().getClassName());
            assertEquals(cam[0], settings.getStringExtra("extra_camera_uuid"));
            opened.pause().stop().destroy();
            screen = null;
        }
    }

    @Test
    public void offlineCameraShowsOfflineInsteadOfConnecting() {
        CameraPanelActivity panel = open(tapCamera("cam-off", "commonCamera", false));
        assertEquals(panel.getString(R.string.camera_panel_offline), panel.statusText.getText().toString());
        // talking to the unreached camera fails: the control board does not take it as talking
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        panel.talkButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(panel.boardPresenter.boardModel.isSpeaking());
    }

    /** The live panel's control board: the camera's buttons (record, snapshot, album: no talk, PTZ or playback here),
     *  enabled once the camera is connected; the album button opens the camera's local album, the record button records. */
    @Test
    public void controlBoardShowsTheCamerasButtonsAndItsAlbumButtonOpensTheAlbum() throws InterruptedException {
        CameraPanelActivity panel = open(tapCamera("cam-board", "commonCamera", true));
        assertEquals(3, panel.board.buttons.getChildCount());
        assertTrue(panel.board.buttons.findViewWithTag("SnapshotPanelFunc").isEnabled());
        panel.board.buttons.findViewWithTag("PhotoPanelFunc").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LocalPhotoVideoActivity.class.getName(), shadowOf(panel).getNextStartedActivity().getComponent().getClassName());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        panel.board.buttons.findViewWithTag("RecordFunc").performClick();
        for (int i = 0; i < 300 && !panel.recordButton.isSelected(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // recording: the panel shows it, the board selects record and disables its other buttons
        assertTrue(panel.recordButton.isSelected());
        assertTrue(panel.board.buttons.findViewWithTag("RecordFunc").isSelected());
        assertFalse(panel.board.buttons.findViewWithTag("SnapshotPanelFunc").isEnabled());
    }

    /** The live panel's Snapshot saves a picture and a stopped recording its file; the album lists both. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void snapshotAndRecordingAreSavedAndListedInTheAlbum() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CameraPanelActivity panel = open(tapCamera("cam-save", "commonCamera", true));
        LightsTestBase.tap(panel.board.buttons.findViewWithTag("SnapshotPanelFunc"));
        for (int i = 0; i < 300 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(panel.getString(R.string.success), ShadowToast.getTextOfLatestToast());
        LightsTestBase.tap(panel.recordButton);
        LightsTestBase.png(panel.getWindow().getDecorView(), "camera-panel-recording");
        LightsTestBase.tap(panel.recordButton);
        assertEquals(panel.getString(R.string.pps_video_saved), ShadowToast.getTextOfLatestToast());

        LightsTestBase.tap(panel.board.buttons.findViewWithTag("PhotoPanelFunc"));
        ActivityController<LocalPhotoVideoActivity> album = Robolectric.buildActivity(LocalPhotoVideoActivity.class, shadowOf(panel).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        LightsTestBase.png(album.get().getWindow().getDecorView(), "camera-album-saved");
        List<String> saved = new ArrayList<>();
        for (Object entry : album.get().items.subList(1, album.get().items.size())) {
            File file = new File(((MediaBean) entry).getPath());
            assertTrue(file.length() > 0);
            saved.add(file.getParentFile().getName());
        }
        Collections.sort(saved);
        assertEquals(Arrays.asList("Photo", "Video"), saved);
        album.pause().stop().destroy();
    }

    /** The newer panel of a tapped camera with a data point (code, id 105) of this value and more points (ids 106...), opened. */
    private com.tuya.smart.camera.blackpanel.activity.CameraPanelActivity newerPanel(String devId, String code, Object value, String... more) {
        Intent tapped = tapCamera(devId, "commonCamera2", true);
        Map<String, SchemaBean> points = new java.util.HashMap<>();
        for (int i = 0; i <= more.length; i++) {
            SchemaBean point = new SchemaBean();
            point.setCode(i == 0 ? code : more[i - 1]);
            point.setId(String.valueOf(105 + i));
            points.put(point.getId(), point);
        }
        ProductBean.SchemaInfoBean schema = new ProductBean.SchemaInfoBean();
        schema.setSchemaMap(points);
        TuyaProductCacheManager.getInstance().getProductBean("p-" + devId).setSchemaInfo(schema);
        TuyaDevListCacheManager.getInstance().getDevRespBean(devId).setDps(new java.util.HashMap<>(Map.of("105", value)));
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        ActivityController<com.tuya.smart.camera.blackpanel.activity.CameraPanelActivity> opened =
                Robolectric.buildActivity(com.tuya.smart.camera.blackpanel.activity.CameraPanelActivity.class, tapped).setup();
        screen = opened;
        shadowOf(Looper.getMainLooper()).idle();
        return opened.get();
    }

    /** The newer panel of a sleeping camera (its basic_private on) tells that it sleeps instead of streaming. */
    @Test
    public void newerPanelOfASleepingCameraTellsItSleeps() {
        com.tuya.smart.camera.blackpanel.activity.CameraPanelActivity panel = newerPanel("cam-sleep", "basic_private", true);
        assertEquals(panel.getString(R.string.ipc_errmsg_device_sleep_tip), panel.statusText.getText().toString());
    }

    /** The newer panel's PTZ checks (PTZ moves, the full-screen PTZ pad) are the camera's PTZ point: for a camera with
     *  ptz_stop a tap on the video hides the buttons and shows the PTZ pad, whose buttons move the camera (its
     *  ptz_control point); for one without, the tap hides the buttons only. */
    @Test
    public void newerPanelOffersPtzForACameraWithThePtzPoint() {
        cloud.store().addDevice(cloud.store().addHome("Home"), "cam-ptz", "Porch", "p-cam-ptz");
        com.tuya.smart.camera.blackpanel.activity.CameraPanelActivity panel = newerPanel("cam-ptz", "ptz_stop", false, "ptz_control");
        assertTrue(panel.presenter.isPtzSupported());
        panel.findViewById(R.id.camera_panel_video).performClick();
        assertEquals(View.GONE, panel.controls.getVisibility());
        assertEquals(View.VISIBLE, panel.ptzPad.getVisibility());
        panel.findViewById(R.id.camera_panel_ptz_up).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("up", cloud.store().device("cam-ptz").dps.get("106"));
        panel.findViewById(R.id.camera_panel_ptz_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("left", cloud.store().device("cam-ptz").dps.get("106"));
        panel = newerPanel("cam-fixed", "basic_private", false);
        assertFalse(panel.presenter.isPtzSupported());
        panel.findViewById(R.id.camera_panel_video).performClick();
        assertEquals(View.GONE, panel.controls.getVisibility());
        assertEquals(View.GONE, panel.ptzPad.getVisibility());
    }

    /** On the live panel of each of two PTZ cameras (ptz_control 119, ptz_stop 116) drawn at 1080x1920, the
     *  board's direction button shows the PTZ pad; a pad button pressed moves the camera that way and let go stops it.
     *  The board's tabs and its buttons are drawn apart, of equal widths; its Playback tab tapped is drawn chosen and
     *  the pad, which moves nothing in playback, is gone. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void directionButtonShowsThePtzPadWhichMovesAndStopsTheCamera() throws Exception {
        long home = cloud.store().addHome("Home");
        for (Object[] cam : new Object[][]{{"ptz-a", R.id.camera_panel_ptz_up, "up"}, {"ptz-b", R.id.camera_panel_ptz_left, "left"}}) {
            String devId = (String) cam[0];
            Intent tapped = tapCamera(devId, "commonCamera", true);
            cloud.store().addDevice(home, devId, "Porch", "p-" + devId);
            SchemaBean move = new SchemaBean();
            move.setCode("ptz_control");
            move.setId("119");
            SchemaBean stop = new SchemaBean();
            stop.setCode("ptz_stop");
            stop.setId("116");
            ProductBean.SchemaInfoBean schema = new ProductBean.SchemaInfoBean();
            schema.setSchemaMap(Map.of("119", move, "116", stop));
            TuyaProductCacheManager.getInstance().getProductBean("p-" + devId).setSchemaInfo(schema);
            if (screen != null) {
                screen.pause().stop().destroy();
            }
            CameraPanelActivity panel = open(tapped);
            View root = panel.getWindow().getDecorView();
            LightsTestBase.tap(panel.board.buttons.findViewWithTag("PtzDirectionFunc"));
            View pad = root.findViewById(R.id.camera_panel_ptz);
            assertTrue(pad.isShown() && pad.getWidth() > 0 && pad.getHeight() > 0);
            LightsTestBase.png(root, "camera-panel-ptz-" + devId);
            View button = root.findViewById((Integer) cam[1]);
            press(button, MotionEvent.ACTION_DOWN);
            assertEquals(cam[2], cloud.store().device(devId).dps.get("119"));
            assertEquals(null, cloud.store().device(devId).dps.get("116"));
            press(button, MotionEvent.ACTION_UP);
            assertEquals(true, cloud.store().device(devId).dps.get("116"));
            View live = panel.board.tabs.getChildAt(0);
            View playback = panel.board.tabs.getChildAt(1);
            assertApart(live, playback);
            for (int i = 1; i < panel.board.buttons.getChildCount(); i++) {
                assertApart(panel.board.buttons.getChildAt(i - 1), panel.board.buttons.getChildAt(i));
            }
            LightsTestBase.tap(playback);
            assertTrue(panel.board.playbackPage && playback.isSelected() && !live.isSelected());
            assertFalse(pad.isShown());
            LightsTestBase.png(root, "camera-panel-ptz-playback-" + devId);
        }
    }

    /** Two neighbours of a drawn row: the next starts past the first's end, and both have one width. */
    private static void assertApart(View first, View next) {
        int[] a = new int[2];
        int[] b = new int[2];
        first.getLocationInWindow(a);
        next.getLocationInWindow(b);
        assertTrue(a[0] + first.getWidth() < b[0] && a[1] < b[1] + next.getHeight() && b[1] < a[1] + first.getHeight());
        assertTrue(Math.abs(first.getWidth() - next.getWidth()) <= 1);
    }

    /** Presses (ACTION_DOWN) or lets go (ACTION_UP) of a drawn view where it is on the screen. */
    private static void press(View view, int action) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** C2 -> C11: a camera with motion detection has the board's link button, which opens its motion detection settings;
     *  one with an SD card has its playback button. */
    @Test
    public void linkButtonOpensTheMotionDetectionSettings() {
        Intent tapped = tapCamera("cam-link", "commonCamera", true);
        SchemaBean motion = new SchemaBean();
        motion.setCode("motion_switch");
        motion.setId("134");
        SchemaBean card = new SchemaBean();
        card.setCode("sd_status");
        card.setId("110");
        ProductBean.SchemaInfoBean schema = new ProductBean.SchemaInfoBean();
        schema.setSchemaMap(Map.of("134", motion, "110", card));
        TuyaProductCacheManager.getInstance().getProductBean("p-cam-link").setSchemaInfo(schema);
        CameraPanelActivity panel = open(tapped);
        assertTrue(panel.board.buttons.findViewWithTag("PlaybackPanelFunc") != null);
        panel.board.buttons.findViewWithTag("LinkFunc").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(panel).getNextStartedActivity();
        assertEquals(CameraMotionMonitorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("cam-link", next.getStringExtra("extra_camera_uuid"));
    }
}
