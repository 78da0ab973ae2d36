/*
 * Runs bell chime flows under Robolectric, and each test that needs a CloudStandIn stops it in a
 * finally block. The first test walks real screens from the doorbell panel, through the settings
 * list and the bell chime screen, to the ring sound list, building each next screen from the
 * intent its opener started. The second drives CameraBellChimePresenter.setVolume with a view that
 * does nothing, and the third feeds the presenter messages directly and records the intents it
 * starts. Screens built with open are kept in screens and destroyed after each test, while the
 * home-side screens go in a separate list that CameraSettingsJobTest.closeHome closes.
 */
package com.tuya.smart.ipc.panelmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;

import com.syteno.cloud.CloudStandIn;
import com.tuya.sdk.device.presenter.TuyaDevListCacheManager;
import com.tuya.smart.camera.uiview.adapter.item.CheckItem;
import com.tuya.smart.common.light.CameraBellChimePresenter;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.ipc.camera.doorbellpanel.activity.DoorBellCameraPanelActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSettingActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSettingBellChimeActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraMatchDoorBellRingActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSelectBellChimeActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSelectBellRingSoundActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraSettingListActivity;
import com.tuya.smart.ipc.panelmore.view.ICameraSettingBellChimeView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Bell chime settings: the settings list's ring row leads to the ring sounds; removing the chime shows loading until the next answer; 1226/1221/1222 open the chime, match-ring and ring-sound screens for the camera. */
@RunWith(RobolectricTestRunner.class)
public class CameraBellChimeJobTest {

    /**
     * Every controller built through open lands here, so tearDown can pause, stop and destroy it
     * after the test, even when an assertion failed midway.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            // Runs each screen down in the same pause, stop, destroy order a real activity goes
            // through when it finishes.
            screen.pause().stop().destroy();
        }
    }

    /** The started screen of this class, set up from the intent its opener started. */
    private <T extends CameraSettingListActivity> T open(Class<T> type, Intent intent) {
        // setup runs create, start and resume, so the returned activity has built its list before
        // the test reads it.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /**
     * Linear search for the first row whose id equals id; it returns -1 when no row matches, which
     * the waitFor condition treats as the row not being listed yet.
     */
    private static int rowOf(List<com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem> rows, String id) {
        for (int i = 0; i < rows.size(); i++) {
            if (id.equals(rows.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    /** From the home screen: the doorbell's settings button opens the settings list, whose ring row (a digital chime)
     *  opens the bell chime; its ring sound row lists the doorbell's sounds that the app names (not ring_9), its own
     *  checked; a checked sound is set on the doorbell, which the cloud keeps. */
    @Test
    public void panelSettingsRingRowLeadsToTheRingSoundsWhichSetTheCheckedOne() throws InterruptedException {
        CloudStandIn cloud = CloudStandIn.start(0);
        // Home-side controllers, those tapInManageTab builds plus the panel, collect here for
        // closeHome in the finally block; screens built by open go to the screens field instead.
        List<ActivityController<?>> started = new ArrayList<>();
        try {
            // The camera offers chime_type as DP 171 and chime_ring_tune as DP 172, whose enum
            // range is ring_1, ring_9, ring_3; it starts as a digital chime ringing ring_1.
            Intent tapped = CameraSettingsJobTest.tapInManageTab(cloud, started, "bell-tune", "CameraPbList", new String[][]{
                    {"chime_type", "171"}, {"chime_ring_tune", "172", "{\"type\":\"enum\",\"range\":[\"ring_1\",\"ring_9\",\"ring_3\"]}"}},
                    new HashMap<>(Map.of("171", "digital", "172", "ring_1")));
            ActivityController<DoorBellCameraPanelActivity> panel = Robolectric.buildActivity(DoorBellCameraPanelActivity.class, tapped).setup();
            started.add(panel);
            // The panel's settings button starts the settings list, and the started intent is read
            // back from the panel's shadow rather than launched.
            panel.get().findViewById(R.id.camera_panel_settings).performClick();
            CameraSettingActivity settings = open(CameraSettingActivity.class, shadowOf(panel.get()).getNextStartedActivity());
            // Settings rows use the decimal form of their title resource id as their id, so the
            // ring row is looked up by that string.
            String ring = String.valueOf(R.string.ipc_settings_ring);
            // The settings list fills its rows after setup, so the test polls until the ring row
            // shows up before tapping it.
            CameraSettingsJobTest.waitFor(() -> rowOf(settings.items, ring) >= 0);
            CameraSettingsJobTest.tapRow(settings.rv, rowOf(settings.items, ring));
            // Idling the main looper runs the work the tap posted, after which the started intent
            // can be read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent opened = shadowOf(settings).getNextStartedActivity();
            assertEquals(CameraSettingBellChimeActivity.class.getName(), opened.getComponent().getClassName());
            CameraSettingBellChimeActivity chime = open(CameraSettingBellChimeActivity.class, opened);
            CameraSettingsJobTest.tapRow(chime.rv, rowOf(chime.items, "FuncDoorBellRingSounds"));
            shadowOf(Looper.getMainLooper()).idle();
            CameraSelectBellRingSoundActivity sounds = open(CameraSelectBellRingSoundActivity.class, shadowOf(chime).getNextStartedActivity());
            // a space, the title, the two sounds
            assertEquals(4, sounds.items.size());
            // Row 2 is ring_1, checked because DP 172 holds ring_1; ring_9 is left out, so row 3
            // is ring_3.
            assertTrue(((CheckItem) sounds.items.get(2)).isChecked());

            // Tapping row 3 picks ring_3: after the looper runs, DP 172 in the store holds ring_3,
            // the check has moved from row 2 to row 3, and loading is off again.
            CameraSettingsJobTest.tapRow(sounds.rv, 3);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("ring_3", cloud.store().device("bell-tune").dps.get("172"));
            assertTrue(((CheckItem) sounds.items.get(3)).isChecked());
            assertFalse(((CheckItem) sounds.items.get(2)).isChecked());
            assertFalse(sounds.loading);
        } finally {
            CameraSettingsJobTest.closeHome(started);
            cloud.stop();
        }
    }

    /** A ring volume chosen on the bell chime screen is set on the doorbell, which the cloud keeps. */
    @Test
    public void chosenRingVolumeIsSetOnTheDoorbell() {
        CloudStandIn cloud = CloudStandIn.start(0);
        try {
            com.tuya.smart.android.network.TuyaSmartNetWork.setApiUrl(cloud.url());
            // DP 160 is chime_ring_volume and starts at 3.
            CameraSettingsJobTest.addCamera(cloud, "bell-volume", new String[][]{{"chime_ring_volume", "160"}},
                    new HashMap<>(Map.of("160", 3)));
            // The view is a dynamic proxy whose handler returns null for every call, so the
            // presenter's view callbacks do nothing and the test checks only the presenter and the
            // cloud.
            CameraBellChimePresenter presenter = new CameraBellChimePresenter(RuntimeEnvironment.getApplication(), "bell-volume",
                    (ICameraSettingBellChimeView) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                            new Class<?>[]{ICameraSettingBellChimeView.class}, (proxy, method, args) -> null));
            // Volume goes from 3 to 7: after the looper runs, the presenter reports 7 and DP 160
            // holds 7, read through Number so that any numeric type the store keeps compares as an
            // int.
            presenter.setVolume(7);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(7, presenter.getVolume());
            assertEquals(7, ((Number) cloud.store().device("bell-volume").dps.get("160")).intValue());
        } finally {
            cloud.stop();
        }
    }

    @Test
    public void bellChimeCodesOpenTheirScreensForTheCamera() {
        // The camera goes into the device list cache under cam-bell, the id the presenter is built
        // with.
        DeviceRespBean cam = new DeviceRespBean();
        cam.setDevId("cam-bell");
        cam.setName("Doorbell");
        TuyaDevListCacheManager.getInstance().addDev(cam);
        List<Intent> opened = new ArrayList<>();
        // A one-element array lets the anonymous view, which can only capture effectively final
        // locals, change a flag the test then reads.
        boolean[] loading = {false};
        ICameraSettingBellChimeView view = new ICameraSettingBellChimeView() {
            public void gotoActivity(Intent intent) { opened.add(intent); }
            public void updateSettingList(Object list) { }
            public void hideChimeRuntimeDialog() { }
            public void hideLoading() { loading[0] = false; }
            public void showChimeRuntimDialog() { }
            public void showLoading() { loading[0] = true; }
        };
        CameraBellChimePresenter presenter = new CameraBellChimePresenter(RuntimeEnvironment.getApplication(), "cam-bell", view);
        // removeChime must switch loading on at once; the messages handled below must switch it
        // off again, which is checked after the loop.
        presenter.removeChime();
        assertTrue(loading[0]);
        Class<?>[] screens = {CameraSelectBellChimeActivity.class, CameraMatchDoorBellRingActivity.class,
                CameraSelectBellRingSoundActivity.class};
        // codes[i] pairs with screens[i], and opened.get(i) relies on each message starting
        // exactly one intent, in order.
        int[] codes = {1226, 1221, 1222};
        for (int i = 0; i < codes.length; i++) {
            // Message.obtain(null, code) builds a message with no target handler; it is passed
            // straight to handleMessage, so no looper is involved.
            presenter.handleMessage(Message.obtain(null, codes[i]));
            assertEquals(screens[i].getName(), opened.get(i).getComponent().getClassName());
            // Each opened screen gets the camera's id as extra_camera_uuid.
            assertEquals("cam-bell", opened.get(i).getStringExtra("extra_camera_uuid"));
        }
        assertFalse(loading[0]);
    }
}
