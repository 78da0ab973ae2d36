package com.tuya.smart.ipc.panelmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.syteno.cloud.CloudStandIn;
import com.tuya.smart.ipc.panelmore.activity.CameraElectricActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

/** C18 power: the low-power warning level comes from the camera; a picked level is set on the camera and shown. */
@RunWith(RobolectricTestRunner.class)
public class CameraElectricJobTest {

    private ActivityController<CameraElectricActivity> controller;

    private final CloudStandIn cloud = CloudStandIn.start(0);

    @After
    public void tearDown() {
        cloud.stop();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void pickedLowPowerLevelIsSetOnTheCamera() {
        Map<String, Object> dps = new HashMap<>();
        dps.put("147", 20);
        CameraSettingsJobTest.addCamera(cloud, "cam-power", new String[][]{{"wireless_lowpower", "147"}}, dps);
        controller = Robolectric.buildActivity(CameraElectricActivity.class,
                CameraElectricActivity.getCameraElectricActivityIntent("cam-power", RuntimeEnvironment.getApplication())).setup();
        CameraElectricActivity activity = controller.get();
        // Only one row is listed for this camera, and its text ends with the DP value as a
        // percent.
        assertEquals(1, activity.list.getChildCount());
        assertTrue(((TextView) activity.list.getChildAt(0)).getText().toString().endsWith("20%"));

        activity.list.getChildAt(0).performClick();
        // Tapping the row opens lowPowerDialog; item index 2 is the level this test expects to
        // show as 30%.
        shadowOf(activity.lowPowerDialog).clickOnItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((TextView) activity.list.getChildAt(0)).getText().toString().endsWith("30%"));
        // After the looper runs, loading is off and the dialog has been closed.
        assertFalse(activity.loading);
        assertFalse(activity.lowPowerDialog.isShowing());
    }
}
