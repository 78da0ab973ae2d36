package com.tuya.smart.ipc.panelmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syteno.cloud.CloudStandIn;
import com.tuya.smart.android.network.TuyaSmartNetWork;

import com.tuya.smart.camera.uiview.adapter.item.SwitchItem;
import com.tuya.smart.ipc.panelmore.activity.CameraOnVifActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraOnvifChangePwdActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

/** C19 ONVIF (the settings list's ONVIF row): the switch row follows the camera's ONVIF data point; the password row opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class CameraOnvifJobTest {

    private ActivityController<CameraOnVifActivity> controller;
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
    public void onvifSwitchReachesTheCameraAndPasswordRowOpensItsScreen() {
        Map<String, Object> dps = new HashMap<>();
        dps.put("160", false);
        CameraSettingsJobTest.addCamera("cam-onvif", new String[][]{{"onvif_switch", "160"}}, dps);
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        controller = Robolectric.buildActivity(CameraOnVifActivity.class,
                CameraSettingsJobTest.openFromSettings("cam-onvif", R.string.ipc_settings_onvif)).setup();
        CameraOnVifActivity activity = controller.get();
        assertEquals(4, activity.items.size());
        assertFalse(((SwitchItem) activity.items.get(1)).isOpen());

        CameraSettingsJobTest.tapRow(activity.rv, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((SwitchItem) activity.items.get(1)).isOpen());

        CameraSettingsJobTest.tapRow(activity.rv, 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CameraOnvifChangePwdActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
