/*
 * Checks the rules under the settings screens: which rows a camera's DPs give on the work mode and
 * video layout screens, how VideoLayoutDp and CameraWorkModeHandler turn modes into DP values and
 * refuse other input, and that the remote unlock row and the old settings list's face row start
 * their feature's screen with the camera id. work and layout hold whichever screens a test built,
 * and tearDown closes each one that is not null. The third test reuses work for the old settings
 * screen.
 */
package com.tuya.smart.ipc.panelmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.tuya.smart.camera.devicecontrol.mode.CameraWorkMode;
import com.tuya.smart.camera.devicecontrol.mode.VideoLayoutMode;
import com.tuya.smart.camera.devicecontrol.operate.dp.bean.CameraDeviceBean;
import com.tuya.smart.camera.uiview.adapter.item.SpaceItem;
import com.tuya.smart.common.light.CameraWorkModeHandler;
import com.tuya.smart.common.light.DeviceNavigator;
import com.tuya.smart.common.light.EnumDpFunc;
import com.tuya.smart.common.light.VideoLayoutDp;
import com.tuya.smart.ipc.camera.doorbellpanel.activity.DoorbellRemoteUnlockActivity;
import com.tuya.smart.ipc.old.panelmore.CameraSettingOldJobTest;
import com.tuya.smart.ipc.old.panelmore.activity.CameraSettingActivity;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.panelmore.activity.CameraVideoLayoutActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraWorkModeActivity;
import com.tuya.smart.ipc.recognition.activity.FaceDetectActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Rules the camera settings rest on: rows only for what the camera has, DP values of the modes, and rows that open a feature's route. */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingRulesTest {

    private ActivityController<?> work;
    private ActivityController<?> layout;

    @After
    public void tearDown() {
        // Closes either field that was set; a test that builds only one screen leaves the other
        // null.
        for (ActivityController<?> c : new ActivityController<?>[]{work, layout}) {
            if (c != null) {
                c.pause().stop().destroy();
            }
        }
    }

    /** A setting the camera lacks gives no rows; an enum setting gives one row per value of its range. */
    @Test
    public void rowsFollowTheCameraDataPoints() {
        Map<String, Object> dps = new HashMap<>();
        dps.put("170", "1");
        // The camera has ipc_video_layout DP 170, with the single value "1", and no work mode DP.
        CameraSettingsJobTest.addCamera("cam-rules", new String[][]{{"ipc_video_layout", "170", "{\"type\":\"enum\",\"range\":[\"1\"]}"}}, dps);

        work = Robolectric.buildActivity(CameraWorkModeActivity.class,
                CameraWorkModeActivity.gotoCameraWorkModeActivityIntent("cam-rules", RuntimeEnvironment.getApplication())).setup();
        CameraWorkModeActivity workScreen = (CameraWorkModeActivity) work.get();
        // Without a work mode DP, the work mode screen lists only a SpaceItem.
        assertEquals(1, workScreen.items.size());
        assertEquals(SpaceItem.class, workScreen.items.get(0).getClass());

        layout = Robolectric.buildActivity(CameraVideoLayoutActivity.class,
                CameraVideoLayoutActivity.gotoCameraVideoLayoutActivity("cam-rules", RuntimeEnvironment.getApplication())).setup();
        // One value in the range gives two rows, so the screen adds one row beside the value rows.
        assertEquals(2, ((CameraVideoLayoutActivity) layout.get()).items.size());
    }

    /** Modes go to the camera as their DP values; a value of another kind is refused. */
    @Test
    public void modesMapToTheirDpValues() {
        CameraDeviceBean camera = new CameraDeviceBean(null);
        EnumDpFunc layoutDp = new VideoLayoutDp(camera);
        // ALL, FULL and ZOOM go to "0", "1" and "2".
        assertEquals("0", layoutDp.convertValue(VideoLayoutMode.ALL));
        assertEquals("1", layoutDp.convertValue(VideoLayoutMode.FULL));
        assertEquals("2", layoutDp.convertValue(VideoLayoutMode.ZOOM));
        EnumDpFunc workDp = new CameraWorkModeHandler(camera);
        // The work mode handler sends a mode as the value its own getDpValue gives.
        assertEquals(CameraWorkMode.LOW_POWER.getDpValue(), workDp.convertValue(CameraWorkMode.LOW_POWER));
        // A raw DP string, a mode of the other kind and null are each refused.
        assertRefused(layoutDp, "2");
        assertRefused(layoutDp, CameraWorkMode.LOW_POWER);
        assertRefused(workDp, null);
    }

    /**
     * Passes when convertValue throws any RuntimeException; if it returns, fail reports the
     * accepted value, and because fail sits outside the try its AssertionError is not swallowed.
     */
    private static void assertRefused(EnumDpFunc dp, Object value) {
        try {
            dp.convertValue(value);
        } catch (RuntimeException expected) {
            return;
        }
        fail("accepted " + value);
    }

    /** Rows with no screen of their own open their feature's route: remote unlock (row 1414) and the old list's face recognition (1227). */
    @Test
    public void unlockAndOldFaceRowsOpenTheirFeaturesRoute() {
        // DP 180 is ipc_db_bind_lock; the returned intent is the one the remote unlock row
        // started.
        CameraSettingsJobTest.addCamera("cam-unlock", new String[][]{{"ipc_db_bind_lock", "180"}}, Map.of("180", ""));
        Intent unlock = CameraSettingsJobTest.openFromSettings("cam-unlock", R.string.ipc_settings_remote_unlock);
        assertEquals(DoorbellRemoteUnlockActivity.class.getName(), unlock.getComponent().getClassName());
        assertEquals("cam-unlock", unlock.getStringExtra("extra_camera_uuid"));

        // The old list uses its own helper and row type from the old panelmore package; DP 190,
        // ai_fr_switch, is on.
        CameraSettingOldJobTest.addCamera("cam-old-face", new String[][]{{"ai_fr_switch", "190"}}, Map.of("190", true));
        // A bare Activity serves as the launching screen, so the intent openOldPanelMore starts
        // can be read from its shadow.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceNavigator.openOldPanelMore(home, "cam-old-face", 0);
        work = Robolectric.buildActivity(CameraSettingActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        CameraSettingActivity old = (CameraSettingActivity) work.get();
        // Lets the old list fill its adapter before its rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<?> rows = old.mAdapter.getItems();
        // Old rows use the decimal form of the face recognition string's resource id as their id.
        String faceRow = String.valueOf(com.tuya.smart.ipc.old.panelmore.R.string.ipc_ai_fr);
        int row = 0;
        // The loop has no bound: if the face row is absent, rows.get runs past the end and throws,
        // which fails the test.
        while (!faceRow.equals(((IDisplayableItem) rows.get(row)).getId())) {
            row++;
        }
        CameraSettingsJobTest.tapRow(old.rv, row);
        shadowOf(Looper.getMainLooper()).idle();
        Intent face = shadowOf(old).getNextStartedActivity();
        assertEquals(FaceDetectActivity.class.getName(), face.getComponent().getClassName());
        // The face screen gets the camera id as extra_camera_uuid, as the newer screens do.
        assertEquals("cam-old-face", face.getStringExtra("extra_camera_uuid"));
    }
}
