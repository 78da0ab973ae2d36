/*
 * Checks the basic functions list twice: first for a camera with no data points, then for one with
 * ptz_calibration and a stored call mode count, where it taps the talk mode row and confirms
 * calibration. open closes any earlier screen before building the next, so only one
 * CameraFunctionActivity is alive at a time, and tearDown closes the last one.
 */
package com.tuya.smart.ipc.panelmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import com.syteno.cloud.CloudStandIn;
import com.tuya.smart.common.light.IpcConfigStore;
import com.tuya.smart.ipc.panelmore.activity.CameraFunctionActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraTalkModeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** C10 basic functions of a camera: rows by what the camera offers; talk mode opens its screen, calibration runs. */
@RunWith(RobolectricTestRunner.class)
public class CameraFunctionJobTest {

    private ActivityController<CameraFunctionActivity> controller;

    private final CloudStandIn cloud = CloudStandIn.start(0);

    @After
    public void tearDown() {
        cloud.stop();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Destroys the previous screen first, because the test opens two cameras in turn and the
     * controller field holds only one.
     */
    private CameraFunctionActivity open(String devId) {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        controller = Robolectric.buildActivity(CameraFunctionActivity.class,
                CameraFunctionActivity.getGotoFunctionActivityIntent(devId, RuntimeEnvironment.getApplication())).setup();
        return controller.get();
    }

    @Test
    public void talkModeRowOpensItsScreenAndCalibrationRunsOnTheCamera() {
        CameraSettingsJobTest.addCamera("cam-plain", new String[][]{}, new HashMap<>());
        assertEquals(1, open("cam-plain").items.size());

        Map<String, Object> dps = new HashMap<>();
        dps.put("132", false);
        CameraSettingsJobTest.addCamera(cloud, "cam-fn", new String[][]{{"ptz_calibration", "132"}}, dps);
        // callmode_count 2 is stored in the camera's local config; with it and DP 132 the list has
        // three rows, with talk mode at row 1 and calibration at row 2.
        new IpcConfigStore(RuntimeEnvironment.getApplication(), "cam-fn").putInt("callmode_count", 2);
        CameraFunctionActivity activity = open("cam-fn");
        assertEquals(3, activity.items.size());

        CameraSettingsJobTest.tapRow(activity.rv, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CameraTalkModeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        CameraSettingsJobTest.tapRow(activity.rv, 2);
        shadowOf(Looper.getMainLooper()).idle();
        // Calibration asks for confirmation first; pressing the positive button is what sends it
        // to the camera.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A successful calibration shows the success toast, and loading is off afterwards.
        assertEquals(activity.getString(R.string.success), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.loading);
    }
}
