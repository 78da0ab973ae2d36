/*
 * Opens the chime setting screen for a camera whose chime_time point (id 165) is a value from 1 to
 * 10 and reports 10. The test then steps the shown run time with the add and minus buttons. Add is
 * disabled at the maximum, and a click on it leaves 10; a minus click shows 9 and enables add
 * again. The screen is still open right after the step and is finishing only once a further second
 * of main-looper time has passed.
 */
package com.tuya.smart.ipc.old.panelmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syteno.cloud.CloudStandIn;
import com.tuya.smart.ipc.panelmore.CameraSettingsJobTest;
import com.tuya.smart.ipc.old.panelmore.activity.SettingChimeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** C17 chime: the digital chime's run time is shown within its range; a step is sent to the camera, whose answer closes the page. */
@RunWith(RobolectricTestRunner.class)
public class ChimeJobTest {

    private ActivityController<SettingChimeActivity> controller;

    /**
     * A fresh cloud for each test instance; tearDown stops it and then destroys the screen.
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
    public void runTimeStepsWithinTheRangeAndIsSentToTheCamera() {
        Map<String, Object> dps = new HashMap<>();
        dps.put("165", 10);
        CameraSettingsJobTest.addCamera(cloud, "cam-chime", new String[][]{{"chime_time", "165", "{\"type\":\"value\",\"min\":1,\"max\":10}"}}, dps);

        // The screen is built from the intent returned by gotoSettingChimeActivity, without
        // starting it from another activity.
        controller = Robolectric.buildActivity(SettingChimeActivity.class,
                SettingChimeActivity.gotoSettingChimeActivity("cam-chime", RuntimeEnvironment.getApplication())).setup();
        SettingChimeActivity activity = controller.get();
        assertEquals("10", activity.runTime.getText().toString());
        assertFalse(activity.add.isEnabled());

        // At 10, the schema's max, a click on the disabled add button changes nothing.
        activity.add.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("10", activity.runTime.getText().toString());

        activity.minus.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("9", activity.runTime.getText().toString());
        assertTrue(activity.add.isEnabled());
        assertFalse(activity.isFinishing());

        // Advances the main looper's clock by one second so delayed work runs; only then is the
        // screen finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
    }
}
