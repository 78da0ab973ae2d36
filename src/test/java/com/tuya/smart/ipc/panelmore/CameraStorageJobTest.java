package com.tuya.smart.ipc.panelmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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

import java.util.HashMap;
import java.util.Map;

/** C14 SD card: the record switch follows the camera's data point; the format row asks before formatting. */
@RunWith(RobolectricTestRunner.class)
public class CameraStorageJobTest {

    private ActivityController<CameraStorageCardActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void recordSwitchReachesTheCameraAndFormatAsksFirst() {
        Map<String, Object> dps = new HashMap<>();
        dps.put("150", false);
        CameraSettingsJobTest.addCamera("cam-sd", new String[][]{{"record_switch", "150"}}, dps);
        controller = Robolectric.buildActivity(CameraStorageCardActivity.class,
                CameraStorageCardActivity.gotoCameraStorageCardActivity("cam-sd", RuntimeEnvironment.getApplication())).setup();
        CameraStorageCardActivity activity = controller.get();
        assertEquals(4, activity.items.size());
        assertFalse(((SwitchItem) activity.items.get(0)).isOpen());

        CameraSettingsJobTest.tapRow(activity.rv, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((SwitchItem) activity.items.get(0)).isOpen());
        assertEquals(activity.getString(R.string.success), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.loading);

        CameraSettingsJobTest.tapRow(activity.rv, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.dialog.isShowing());
    }
}
