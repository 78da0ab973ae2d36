/*
 * Registers a camera whose data point 108 carries the basic_wdr code and is off, then opens the
 * old settings' basic functions screen. It checks that the WDR row mirrors the point. It then
 * flips the row's switch, which sends the value to the camera, and once the camera's report has
 * come back the row is expected on and loading is over.
 */
package com.tuya.smart.ipc.old.panelmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;

import com.syteno.cloud.CloudStandIn;
import com.tuya.smart.common.light.NormalListItem;
import com.tuya.smart.ipc.old.panelmore.activity.CameraFunctionActivity;
import com.tuya.smart.ipc.panelmore.CameraSettingsJobTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

/** Old settings, basic functions: the WDR row follows the camera's data point; switching it sets the camera, whose report turns the row on. */
@RunWith(RobolectricTestRunner.class)
public class CameraFunctionOldJobTest {

    /**
     * Set once the screen is built, so teardown destroys it only then.
     */
    private ActivityController<CameraFunctionActivity> controller;

    /**
     * Started per test instance and stopped in teardown.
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
    public void wdrSwitchReachesTheCameraAndItsReportTurnsTheRowOn() {
        Map<String, Object> dps = new HashMap<>();
        dps.put("108", false);
        // The pair maps the basic_wdr code to data point 108, whose starting value is false.
        CameraSettingsJobTest.addCamera(cloud, "cam-wdr", new String[][]{{"basic_wdr", "108"}}, dps);
        controller = Robolectric.buildActivity(CameraFunctionActivity.class,
                CameraFunctionActivity.getGotoFunctionActivityIntent("cam-wdr", RuntimeEnvironment.getApplication())).setup();
        CameraFunctionActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // Two rows, with WDR second.
        assertEquals(2, activity.mAdapter.getItems().size());
        NormalListItem wdr = (NormalListItem) activity.mAdapter.getItems().get(1);
        assertEquals("WDR", wdr.getId());
        assertFalse(wdr.isChecked());

        activity.rv.scrollToPosition(1);
        // A layout pass is forced so the view holder for position 1 exists and its switch can be
        // clicked.
        activity.rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        activity.rv.layout(0, 0, 1080, 1920);
        ((CompoundButton) activity.rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.sb_switch)).performClick();
        // Idling lets the command travel to the camera and the camera's report come back through
        // the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(((NormalListItem) activity.mAdapter.getItems().get(1)).isChecked());
        // The report must also clear the loading flag, not only turn the row on.
        assertFalse(activity.loading);
    }
}
