package com.tuya.smart.ipc.panelmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syteno.cloud.CloudStandIn;
import com.tuya.smart.android.network.TuyaSmartNetWork;

import com.tuya.smart.ipc.panelmore.activity.CameraDisplayAdjustActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

/** C12 display adjustment (the settings list's display row): the brightness bar spans the camera's range at its value; a released bar sets the camera. */
@RunWith(RobolectricTestRunner.class)
public class CameraDisplayAdjustJobTest {

    /**
     * Kept in fields so tearDown can close them; both stay null if the test fails before building
     * them.
     */
    private ActivityController<CameraDisplayAdjustActivity> controller;
    private CloudStandIn cloud;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (cloud != null) {
            cloud.stop();
        }
    }

    @Test
    public void brightnessBarFollowsTheCameraAndSetsIt() {
        Map<String, Object> dps = new HashMap<>();
        dps.put("158", 40);
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        CameraSettingsJobTest.addCamera(cloud, "cam-da", new String[][]{{"ipc_bright", "158", "{\"type\":\"value\",\"min\":10,\"max\":90}"}}, dps);
        controller = Robolectric.buildActivity(CameraDisplayAdjustActivity.class,
                CameraSettingsJobTest.openFromSettings("cam-da", R.string.ipc_settings_display_adjust_title)).setup();
        CameraDisplayAdjustActivity activity = controller.get();
        // The bar spans max minus min, 90 - 10 = 80, and its progress is the value less the min,
        // 40 - 10 = 30.
        assertEquals(80, activity.brightness.getMax());
        assertEquals(30, activity.brightness.getProgress());

        activity.brightness.setProgress(60);
        // Calls the listener's release callback by hand, since setProgress alone is not a touch;
        // 60 on the bar becomes 60 + 10 = 70 on the camera.
        shadowOf(activity.brightness).getOnSeekBarChangeListener().onStopTrackingTouch(activity.brightness);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(70, activity.presenter.getBrightness());
        assertFalse(activity.loading);
    }
}
