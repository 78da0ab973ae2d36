/*
 * Checks the time zone picker reached through DeviceNavigator.openTimeZoneSelect. A bare Activity
 * starts the route, and the intent it would launch is built into the picker. The list must hold
 * two rows with the second checked, and a tap on the first must move the check. No cloud is
 * started; the camera is added with the addCamera overload that takes none.
 */
package com.tuya.smart.ipc.panelmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.tuya.smart.camera.uiview.adapter.item.CheckItem;
import com.tuya.smart.common.light.DeviceNavigator;
import com.tuya.smart.ipc.panelmore.activity.CameraTimeZoneSelectActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

/** C19 time zone: the route camera_time_zone_select opens the choice, the device's zone checked at first; a tapped
 *  row becomes the one checked. */
@RunWith(RobolectricTestRunner.class)
public class CameraTimeZoneJobTest {

    private ActivityController<CameraTimeZoneSelectActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void routeOpensTheChoiceAndATappedZoneIsChosen() {
        CameraSettingsJobTest.addCamera("cam-tz", new String[0][], new HashMap<>());
        // A plain Activity serves only as the launcher; its shadow records the intent the
        // navigator starts.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceNavigator.openTimeZoneSelect(home, "cam-tz");
        controller = Robolectric.buildActivity(CameraTimeZoneSelectActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        CameraTimeZoneSelectActivity activity = controller.get();
        // Two rows are expected, and the device's zone is the second, so index 1 starts checked.
        assertEquals(2, activity.items.size());
        assertFalse(((CheckItem) activity.items.get(0)).isChecked());
        assertTrue(((CheckItem) activity.items.get(1)).isChecked());

        // Tapping row 0 must uncheck row 1, so only one zone is checked at a time, and loading
        // must be over once the looper is idle.
        CameraSettingsJobTest.tapRow(activity.rv, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((CheckItem) activity.items.get(0)).isChecked());
        assertFalse(((CheckItem) activity.items.get(1)).isChecked());
        assertFalse(activity.loading);
    }
}
