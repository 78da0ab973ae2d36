/*
 * Opens the multi-camera grid through the navigator's route with two cameras from the device
 * cache, and waits for its cells. It then checks the page layout, the first camera's initial
 * focus, and that a tap moves the title, the selection and the presenter's current device to the
 * tapped camera. Finally the mute button acts on the newly focused camera.
 */
package com.tuya.smart.ipc.camera.multipanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.tuya.sdk.device.presenter.TuyaDevListCacheManager;
import com.tuya.smart.common.light.DeviceNavigator;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.ipc.camera.multipanel.activity.CameraMultiPanelActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** C8: the multi-camera grid opens with the given cameras (a page of four, padded), a tapped cell takes the focus. */
@RunWith(RobolectricTestRunner.class)
public class MultiCameraPanelJobTest {

    /**
     * Set only once the grid activity has been built, so teardown skips it when the test fails
     * before that point.
     */
    private ActivityController<CameraMultiPanelActivity> grid;

    @After
    public void tearDown() {
        if (grid != null) {
            // Drives the grid through pause, stop and destroy so it does not stay alive into the
            // next Robolectric test.
            grid.pause().stop().destroy();
        }
    }

    /**
     * Reads a grid cell's label, which only works while every child of gridView is a TextView.
     */
    private static String cell(CameraMultiPanelActivity screen, int i) {
        return ((TextView) screen.gridView.getChildAt(i)).getText().toString();
    }

    @Test
    public void gridOfTheGivenCamerasAndFocusSwitch() throws InterruptedException {
        ArrayList<String> ids = new ArrayList<>();
        for (String name : List.of("Gate", "Yard")) {
            DeviceRespBean cam = new DeviceRespBean();
            cam.setDevId("cam-" + name);
            cam.setName(name);
            // The cameras go into the shared device list cache before the route opens, and the
            // cell labels "Gate" and "Yard" are expected to come from there.
            TuyaDevListCacheManager.getInstance().addDev(cam);
            ids.add(cam.getDevId());
        }
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceNavigator.openMultiPanel(home, "group-1", ids);
        // The grid is built from the intent the navigator started on the home activity, so the
        // route's extras are what it receives.
        grid = Robolectric.buildActivity(CameraMultiPanelActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        CameraMultiPanelActivity screen = grid.get();
        // The cells appear only after main-looper work. The loop idles the looper and sleeps until
        // any child exists, for at most 500 rounds of 20 ms (about ten seconds). If nothing
        // arrives, the count assertion below fails.
        for (int i = 0; i < 500 && screen.gridView.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // two cameras and two empty cells; the second and third cell of a page trade places
        assertEquals(4, screen.gridView.getChildCount());
        assertEquals("Gate", cell(screen, 0));
        assertEquals("", cell(screen, 1));
        assertEquals("Yard", cell(screen, 2));
        assertEquals("Gate", screen.titleText.getText().toString());
        // Before any tap the first cell, "Gate", holds the selection.
        assertTrue(screen.gridView.getChildAt(0).isSelected());

        screen.gridView.getChildAt(2).performClick();
        assertEquals("Yard", screen.titleText.getText().toString());
        assertTrue(screen.gridView.getChildAt(2).isSelected());
        assertFalse(screen.gridView.getChildAt(0).isSelected());
        assertEquals("cam-Yard", screen.presenter.getCurrentDevId());
        // the focused camera's sound goes on
        screen.muteButton.performClick();
        // The mute button's new label is checked only after the main looper has run the work the
        // click posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sound", screen.muteButton.getText().toString());
    }
}
