/*
 * Checks the siren volume screen against a local CloudStandIn. A camera is seeded whose
 * siren-volume point has a range of 1 to 10 and a value of 4. The screen is reached by tapping the
 * settings row and the bar is checked; then the bar is moved to 9 and the presenter must hold the
 * new value. The cloud and the controller are both created inside the test, so tearDown checks
 * each for null before closing it.
 */
package com.tuya.smart.ipc.panelmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.syteno.cloud.CloudStandIn;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.ipc.panelmore.activity.CameraSirenAdjustActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSeekBar;

import java.util.HashMap;
import java.util.Map;

/** C15 siren (the settings list's siren row, shown for a camera with siren volume but no siren switch): the volume bar
 *  shows the camera's volume within its range; a new volume is set on the camera. */
@RunWith(RobolectricTestRunner.class)
public class CameraSirenJobTest {

    /**
     * Null until the test builds the screen; tearDown skips it in that case.
     */
    private ActivityController<CameraSirenAdjustActivity> controller;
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
    public void sirenVolumeIsShownAndSetOnTheCamera() {
        Map<String, Object> dps = new HashMap<>();
        // Point 120 is the one mapped to ipc_siren_volume below; 4 is the starting volume the bar
        // must show.
        dps.put("120", 4);
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        // The schema gives min 1, max 10, step 1, so the bar's max is expected to be 10 and its
        // progress 4.
        CameraSettingsJobTest.addCamera(cloud, "cam-siren",
                new String[][]{{"ipc_siren_volume", "120", "{\"type\":\"value\",\"min\":1,\"max\":10,\"step\":1}"}}, dps);
        Intent opened = CameraSettingsJobTest.openFromSettings("cam-siren", R.string.ipc_settings_siren_adjust);
        controller = Robolectric.buildActivity(CameraSirenAdjustActivity.class, opened).setup();
        CameraSirenAdjustActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.volumeBar.getVisibility());
        // Only the volume bar is shown for this camera; the duration bar stays hidden.
        assertEquals(View.GONE, activity.durationBar.getVisibility());
        assertEquals(10, activity.volumeBar.getMax());
        assertEquals(4, activity.volumeBar.getProgress());

        activity.volumeBar.setProgress(9);
        ShadowSeekBar bar = shadowOf(activity.volumeBar);
        // setProgress does not run the stop-tracking callback, so the test calls it by hand to end
        // the drag and send the volume.
        bar.getOnSeekBarChangeListener().onStopTrackingTouch(activity.volumeBar);
        // Runs the work posted to the main looper by the send, so the result is applied before
        // loading and the presenter state are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.loading);
        assertEquals(9, activity.presenter.getSirenState());
    }
}
