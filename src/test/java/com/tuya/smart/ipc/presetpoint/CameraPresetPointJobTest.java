/*
 * Checks the preset point screen for a camera with a preset action point (178) and a p2pType
 * skill, reached through DeviceNavigator.openPresetPoint. Its status text starts empty. A point
 * named Gate is saved with a success toast and shows as the only list child, and a tap on that
 * child removes it. The cloud is a field started with each test instance; tearDown destroys the
 * screen before stopping it.
 */
package com.tuya.smart.ipc.presetpoint;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.syteno.cloud.CloudStandIn;
import com.tuya.sdk.device.presenter.TuyaDevListCacheManager;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.common.light.DeviceNavigator;
import com.tuya.smart.ipc.panelmore.CameraSettingsJobTest;
import com.tuya.smart.ipc.presetpoint.activity.CameraPresetPointActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** C16 preset points: the route opens the live picture; a named point is saved on the camera, listed, and deleted by a tap. */
@RunWith(RobolectricTestRunner.class)
public class CameraPresetPointJobTest {

    private final CloudStandIn cloud = CloudStandIn.start(0);
    private ActivityController<CameraPresetPointActivity> screen;

    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        cloud.stop();
    }

    @Test
    public void aPointIsSavedListedAndDeleted() {
        TuyaSmartNetWork.setApiUrl(cloud.url());
        CameraSettingsJobTest.addCamera(cloud, "cam-preset", new String[][]{{"ipc_preset_action", "178"}}, new java.util.HashMap<>());
        // The skills map is set on the cached device after addCamera, so the screen sees p2pType 1
        // when it opens.
        TuyaDevListCacheManager.getInstance().getDevRespBean("cam-preset").setSkills(Collections.singletonMap("p2pType", 1));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceNavigator.openPresetPoint(home, "cam-preset");
        screen = Robolectric.buildActivity(CameraPresetPointActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        CameraPresetPointActivity page = screen.get();
        // Idling once after setup lets startup work finish, so the status text is read in its
        // settled state.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", page.statusText.getText().toString());

        page.nameInput.setText("Gate");
        // The name is set before the save click, which must store the point under that name.
        page.findViewById(R.id.preset_point_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        // The list holds one TextView child per saved point.
        assertEquals(1, page.pointList.getChildCount());
        assertEquals("Gate", ((TextView) page.pointList.getChildAt(0)).getText().toString());

        // A tap on a listed point deletes it; after idling, the list must be empty.
        page.pointList.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, page.pointList.getChildCount());
    }
}
