/*
 * Checks the SD card screen for a camera seeded with record switch, format, format state and
 * record mode points. The screen opens from its own intent builder. The record switch row is
 * tapped and must come back on with a success toast. The format row must ask in a dialog before
 * the card is formatted. The cloud is a field started with each test instance and stopped first in
 * tearDown.
 */
package com.tuya.smart.ipc.panelmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import com.syteno.cloud.CloudStandIn;
import com.tuya.smart.camera.uiview.adapter.item.SwitchItem;
import com.tuya.smart.ipc.panelmore.activity.CameraStorageCardActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** C14 SD card: the record switch follows the camera's data point; the format row asks, then the camera formats its card. */
@RunWith(RobolectricTestRunner.class)
public class CameraStorageJobTest {

    private ActivityController<CameraStorageCardActivity> controller;

    /**
     * JUnit builds a new instance for each test method, so each test gets its own server.
     */
    private final CloudStandIn cloud = CloudStandIn.start(0);

    @After
    public void tearDown() {
        cloud.stop();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void recordSwitchReachesTheCameraAndFormatAsksFirst() {
        Map<String, Object> dps = new HashMap<>();
        // The record switch (150) starts off, so the first row must read as closed before the tap.
        dps.put("150", false);
        dps.put("111", false);
        dps.put("117", 0);
        dps.put("151", "1");
        CameraSettingsJobTest.addCamera(cloud, "cam-sd", new String[][]{{"record_switch", "150"}, {"sd_format", "111"},
                {"sd_format_state", "117"}, {"record_mode", "151"}}, dps);
        controller = Robolectric.buildActivity(CameraStorageCardActivity.class,
                CameraStorageCardActivity.gotoCameraStorageCardActivity("cam-sd", RuntimeEnvironment.getApplication())).setup();
        CameraStorageCardActivity activity = controller.get();
        // Five rows are expected from these four points, with the record-mode row (id
        // FuncRecordModel) second.
        assertEquals(5, activity.items.size());
        assertEquals("FuncRecordModel", activity.items.get(1).getId());
        assertFalse(((SwitchItem) activity.items.get(0)).isOpen());

        // Row 0 is the record switch; idling lets the reply flip the item and show the success
        // toast.
        CameraSettingsJobTest.tapRow(activity.rv, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((SwitchItem) activity.items.get(0)).isOpen());
        assertEquals(activity.getString(R.string.success), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.loading);

        // Row 3 is the format row; tapping it opens a confirm dialog rather than formatting at
        // once.
        CameraSettingsJobTest.tapRow(activity.rv, 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.dialog.isShowing());

        activity.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idleFor moves the looper clock ahead three seconds, so work the format step posts with a
        // delay of up to that long runs before the toast is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(activity.getString(R.string.pps_format_succeed), ShadowToast.getTextOfLatestToast());
    }
}
