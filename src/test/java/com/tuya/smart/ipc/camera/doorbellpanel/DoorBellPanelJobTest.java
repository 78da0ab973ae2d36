/*
 * Tests the doorbell call panel, DoorBellCameraPanelActivity, from two kinds of entry point. Three
 * tests get their intent from CameraSettingsJobTest.tapInManageTab, which sets up a doorbell whose
 * ui name is "CameraPbList" for the home's manage tab and returns the intent its tap starts. The
 * fourth test builds the product schema and device by hand and opens the panel through
 * CameraPanelOpener. Every test builds the panel from the intent that was actually started and
 * idles the main looper after taps so that posted work runs before checks. tearDown destroys the
 * panel, then passes the recorded activities to closeHome, then stops the cloud.
 */
package com.tuya.smart.ipc.camera.doorbellpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import com.syteno.cloud.CloudStandIn;
import com.syteno.cloud.MqttStandIn;
import com.tuya.sdk.device.presenter.TuyaDevListCacheManager;
import com.tuya.sdk.device.presenter.TuyaProductCacheManager;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.common.light.CameraPanelOpener;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.ipc.camera.doorbellpanel.activity.DoorBellCameraPanelActivity;
import com.tuya.smart.ipc.localphotovideo.activity.LocalPhotoVideoActivity;
import com.tuya.smart.ipc.localphotovideo.bean.MediaBean;
import com.tuya.smart.ipc.panelmore.CameraSettingsJobTest;
import com.tuya.smart.ipc.panelmore.activity.CameraSettingActivity;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** C9: a tapped doorbell ("CameraPbList") opens its call panel, wakes the sleeping doorbell, streams, shows the Wi-Fi signal it reports, answers (talk) and hangs up. */
@RunWith(RobolectricTestRunner.class)
public class DoorBellPanelJobTest {

    /**
     * One cloud per test instance, started when the instance is constructed.
     */
    private final CloudStandIn cloud = CloudStandIn.start(0);
    /**
     * The panel under test, destroyed in tearDown; the turn test rebuilds its activity with
     * recreate but keeps this controller.
     */
    private ActivityController<DoorBellCameraPanelActivity> screen;

    /**
     * Activities that tapInManageTab records as started; closeHome tears them down after each
     * test.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void tearDown() throws InterruptedException {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        CameraSettingsJobTest.closeHome(started);
        cloud.stop();
    }

    /** From the home screen's manage tab: the doorbell's panel switches its clarity, and its settings button opens its
     *  settings list. */
    @Test
    public void doorbellFromHomeSwitchesClarityAndOpensItsSettings() throws InterruptedException {
        // No extra points, no point values and p2pType 1 in the skills; every manage-tab test here
        // uses this same setup with its own device id.
        Intent tapped = CameraSettingsJobTest.tapInManageTab(cloud, started, "bell-home", "CameraPbList", new String[0][], new HashMap<>(),
                Map.of("p2pType", 1));
        screen = Robolectric.buildActivity(DoorBellCameraPanelActivity.class, tapped).setup();
        DoorBellCameraPanelActivity panel = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        // The panel opens in HD, and one tap switches it to SD; the label is read after idling so
        // the posted change is seen.
        assertEquals("HD", panel.clarityButton.getText().toString());
        panel.clarityButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("SD", panel.clarityButton.getText().toString());

        panel.findViewById(R.id.camera_panel_settings).performClick();
        // The settings button's intent is read from the panel's shadow; it must name the settings
        // activity and carry the doorbell id under extra_camera_uuid.
        Intent settings = shadowOf(panel).getNextStartedActivity();
        assertEquals(CameraSettingActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("bell-home", settings.getStringExtra("extra_camera_uuid"));
    }

    /** The doorbell's Snapshot saves a picture, Record tapped twice records one; the album lists both; a
     *  panel made again after a turn takes a picture too. Drawn at 1080x1920 and turned. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void snapshotAndRecordingAreSavedAndListedInTheAlbum() throws Exception {
        Intent tapped = CameraSettingsJobTest.tapInManageTab(cloud, started, "bell-save", "CameraPbList", new String[0][], new HashMap<>(),
                Map.of("p2pType", 1));
        screen = Robolectric.buildActivity(DoorBellCameraPanelActivity.class, tapped).setup();
        DoorBellCameraPanelActivity panel = screen.get();
        // Snapshot reports success only through a toast, which is the check that the photo was
        // saved before the album step.
        LightsTestBase.tap(panel.findViewById(R.id.camera_panel_snapshot));
        assertEquals(panel.getString(R.string.pps_photo_saved), ShadowToast.getTextOfLatestToast());
        LightsTestBase.tap(panel.recordButton);
        // recordButton stays selected while recording; the second tap stops recording, clears the
        // selection and shows the video-saved toast.
        assertTrue(panel.recordButton.isSelected());
        LightsTestBase.png(panel.getWindow().getDecorView(), "doorbell-recording");
        LightsTestBase.tap(panel.recordButton);
        assertFalse(panel.recordButton.isSelected());
        assertEquals(panel.getString(R.string.pps_video_saved), ShadowToast.getTextOfLatestToast());

        LightsTestBase.tap(panel.findViewById(R.id.camera_panel_photos));
        // The album is built from the intent the photos button started, so it lists what the panel
        // saved.
        ActivityController<LocalPhotoVideoActivity> album = Robolectric.buildActivity(LocalPhotoVideoActivity.class, shadowOf(panel).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> saved = new ArrayList<>();
        // Every item after the first is cast to MediaBean, and the name of the folder holding its
        // file is collected.
        for (Object entry : album.get().items.subList(1, album.get().items.size())) {
            saved.add(new File(((MediaBean) entry).getPath()).getParentFile().getName());
        }
        // Sorted so the check does not depend on the album's order; exactly one item from Photo
        // and one from Video must be listed.
        Collections.sort(saved);
        assertEquals(List.of("Photo", "Video"), saved);
        album.pause().stop().destroy();

        // turned: Android makes the panel again, which connects anew
        RuntimeEnvironment.setQualifiers("+land");
        // setQualifiers adds landscape to the current configuration and recreate rebuilds the
        // activity with it. The panel must be fetched again because the old instance is destroyed.
        screen.recreate();
        panel = screen.get();
        // Cleared so the photo-saved toast from before the turn cannot pass the check below.
        ShadowToast.reset();
        View snapshot = panel.findViewById(R.id.camera_panel_snapshot);
        // Asks the button's parents to bring it fully on screen in the landscape layout before it
        // is tapped.
        snapshot.requestRectangleOnScreen(new Rect(0, 0, snapshot.getWidth(), snapshot.getHeight()), true);
        LightsTestBase.tap(snapshot);
        LightsTestBase.png(panel.getWindow().getDecorView(), "doorbell-turned");
        assertEquals(panel.getString(R.string.pps_photo_saved), ShadowToast.getTextOfLatestToast());
    }

    /** With no session (the doorbell offline), Snapshot fails. */
    @Test
    public void offlineDoorbellTakesNoPicture() throws InterruptedException {
        Intent tapped = CameraSettingsJobTest.tapInManageTab(cloud, started, "bell-off", "CameraPbList", new String[0][], new HashMap<>(),
                Map.of("p2pType", 1));
        // The cloud marks the device offline and settle runs before the cached bean is set offline
        // too. All of this happens before the panel is built, so the panel starts with the device
        // offline.
        cloud.store().device("bell-off").online = false;
        LightsTestBase.settle();
        TuyaDevListCacheManager.getInstance().getDevRespBean("bell-off").setCloudOnline(false);
        screen = Robolectric.buildActivity(DoorBellCameraPanelActivity.class, tapped).setup();
        screen.get().findViewById(R.id.camera_panel_snapshot).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The toast is the generic fail string and not the photo-saved one.
        assertEquals(screen.get().getString(R.string.fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sleepingDoorbellWakesStreamsAndTalks() throws InterruptedException {
        // Builds the product by hand with ui type NA named CameraPbList and a schema mapping 149
        // to wireless_awake and 150 to DpWifiSignal. Point 149 starts false, so the doorbell
        // starts asleep.
        TuyaSmartNetWork.setApiUrl(cloud.url());
        ProductBean.UiInfoBean ui = new ProductBean.UiInfoBean();
        ui.setType("NA");
        ui.setName("CameraPbList");
        SchemaBean awake = new SchemaBean();
        awake.setCode("wireless_awake");
        awake.setId("149");
        SchemaBean signal = new SchemaBean();
        signal.setCode("DpWifiSignal");
        signal.setId("150");
        Map<String, SchemaBean> points = new HashMap<>();
        points.put("149", awake);
        points.put("150", signal);
        ProductBean.SchemaInfoBean schema = new ProductBean.SchemaInfoBean();
        schema.setSchemaMap(points);
        ProductBean product = new ProductBean();
        product.setId("p-bell");
        product.setUiInfo(ui);
        product.setSchemaInfo(schema);
        TuyaProductCacheManager.getInstance().addProduct(product);
        DeviceRespBean bell = new DeviceRespBean();
        bell.setDevId("bell-1");
        bell.setName("Front door");
        bell.setProductId("p-bell");
        bell.setCloudOnline(true);
        Map<String, Object> dps = new HashMap<>();
        dps.put("149", false);
        bell.setDps(dps);
        bell.setSkills(Collections.singletonMap("p2pType", 1));
        TuyaDevListCacheManager.getInstance().addDev(bell);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // onDeal is expected to return 1 for this device and to have started an activity from
        // home, whose intent then opens the panel.
        assertEquals(1, new CameraPanelOpener(home).onDeal(TuyaHomeSdk.getDataInstance().getDeviceBean("bell-1")));
        Intent opened = shadowOf(home).getNextStartedActivity();

        screen = Robolectric.buildActivity(DoorBellCameraPanelActivity.class, opened).setup();
        DoorBellCameraPanelActivity panel = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        // woken (its wireless_awake point now true), connected and previewing: no status message
        assertEquals("Front door", panel.titleText.getText().toString());
        // isWirelessAwake being true after setup shows that the panel woke the doorbell, and the
        // empty statusText means no status message is shown.
        assertTrue(panel.presenter.model.isWirelessAwake());
        assertEquals("", panel.statusText.getText().toString());
        // the doorbell reports its Wi-Fi signal point: the panel shows the reported value
        MqttStandIn.shared().pushDpReport("bell-1", Collections.singletonMap("150", 72));
        // Polls up to 500 times 10 ms for the MQTT report on point 150 to reach the label; the
        // assertion after the loop fails if it never does.
        for (int i = 0; i < 500 && !"72".equals(panel.signalText.getText().toString()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("72", panel.signalText.getText().toString());

        // answering needs the microphone
        panel.talkButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without RECORD_AUDIO the talk tap leaves the button unselected and shows
        // pps_not_recording.
        assertFalse(panel.talkButton.isSelected());
        assertEquals(panel.getString(R.string.pps_not_recording), ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        panel.talkButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Once the permission is granted, the same tap answers, which shows as the selected state;
        // the next tap hangs up and clears the selection.
        assertTrue(panel.talkButton.isSelected());
        // hang up
        panel.talkButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(panel.talkButton.isSelected());
    }
}
