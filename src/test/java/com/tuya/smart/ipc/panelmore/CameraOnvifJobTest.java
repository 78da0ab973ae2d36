package com.tuya.smart.ipc.panelmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.syteno.cloud.CloudStandIn;
import com.syteno.cloud.MqttStandIn;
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
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * C19 ONVIF (the settings list's ONVIF row): the switch row follows the camera's ONVIF data point; the password row
 * opens its screen, whose form is sent to the camera and shows the camera's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraOnvifJobTest {

    /**
     * Each field is null until built, so tearDown skips any the test never reached.
     */
    private ActivityController<CameraOnVifActivity> controller;
    private ActivityController<CameraOnvifChangePwdActivity> pwdController;
    private CloudStandIn cloud;

    @After
    public void tearDown() {
        if (pwdController != null) {
            pwdController.pause().stop().destroy();
        }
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
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        CameraSettingsJobTest.addCamera(cloud, "cam-onvif", new String[][]{{"onvif_switch", "160"}, {"onvif_change_pwd", "161"}}, dps);
        controller = Robolectric.buildActivity(CameraOnVifActivity.class,
                CameraSettingsJobTest.openFromSettings("cam-onvif", R.string.ipc_settings_onvif)).setup();
        CameraOnVifActivity activity = controller.get();
        // Four rows, with the switch at row 1 and the password row at row 3.
        assertEquals(4, activity.items.size());
        assertFalse(((SwitchItem) activity.items.get(1)).isOpen());

        // Tapping the switch turns it on, and the item reads open once the looper has run.
        CameraSettingsJobTest.tapRow(activity.rv, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((SwitchItem) activity.items.get(1)).isOpen());

        CameraSettingsJobTest.tapRow(activity.rv, 3);
        shadowOf(Looper.getMainLooper()).idle();
        Intent pwdScreen = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraOnvifChangePwdActivity.class.getName(), pwdScreen.getComponent().getClassName());

        pwdController = Robolectric.buildActivity(CameraOnvifChangePwdActivity.class, pwdScreen).setup();
        CameraOnvifChangePwdActivity pwd = pwdController.get();
        pwd.oldPwd.setText("old-secret");
        pwd.newPwd.setText("new-secret");
        // Save sends the form; nothing shows until the camera answers through DP 161, which answer
        // supplies.
        pwd.findViewById(R.id.onvif_change_pwd_save).performClick();
        // the camera answers the change: refused (its error code), then done
        assertEquals(pwd.getString(R.string.fail), answer("{\"res\":\"failed\",\"errcode\":3}"));
        assertEquals(pwd.getString(R.string.success), answer("{\"res\":\"ok\"}"));
    }

    /** The camera reports its onvif_change_pwd result: the toast the screen shows for it. */
    private static String answer(String result) {
        // Clears the last toast so that the loop below waits for the toast this report brings,
        // instead of returning an earlier one such as the fail toast from the previous call.
        ShadowToast.reset();
        // Reports DP 161 with the given JSON as if it came from the camera.
        MqttStandIn.shared().pushDpReport("cam-onvif", Collections.singletonMap("161", result));
        // Waits up to 250 rounds of 20 ms, idling the main looper each round; it returns null if
        // no toast came in time, which then fails the caller's assertEquals.
        for (int wait = 0; ShadowToast.getTextOfLatestToast() == null && wait < 250; wait++) {
            SystemClock.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
