package com.tuya.smart.camera.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.syteno.sample.R;
import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum;
import com.tuya.smart.activator.ui.body.ui.activity.CameraConfigHelpActivity;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceActivatorActivity;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceCameraConfigActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Camera pairing by QR code: the pairing page shows the code the camera scans; its help row opens the help; "next"
 *  starts the pairing run in QR mode (without a Wi-Fi name, the no-Wi-Fi QR mode) and closes the page. */
@RunWith(RobolectricTestRunner.class)
public class CameraQrPairingJobTest {

    private ActivityController<DeviceCameraConfigActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private DeviceCameraConfigActivity open(String ssid) {
        Activity reset = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceCameraConfigActivity.actionStart(reset, ssid, "attic-pass", "tok-qr");
        controller = Robolectric.buildActivity(DeviceCameraConfigActivity.class, shadowOf(reset).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void pageShowsTheCodeAndNextStartsTheQrRun() {
        DeviceCameraConfigActivity page = open("Attic");
        assertNotNull(((BitmapDrawable) page.qrCode.getDrawable()).getBitmap());

        page.findViewById(R.id.camera_qr_help).performClick();
        assertEquals(CameraConfigHelpActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        page.findViewById(R.id.camera_qr_next).performClick();
        Intent run = shadowOf(page).getNextStartedActivity();
        assertEquals(DeviceActivatorActivity.class.getName(), run.getComponent().getClassName());
        assertEquals(ConfigModeEnum.QC.getType(), run.getIntExtra("link_mode", -1));
        assertEquals("tok-qr", run.getStringExtra("token"));
        assertTrue(page.isFinishing());

        controller.pause().stop().destroy();
        page = open("");
        page.findViewById(R.id.camera_qr_next).performClick();
        assertEquals(ConfigModeEnum.QC_NO_WIFI.getType(), shadowOf(page).getNextStartedActivity().getIntExtra("link_mode", -1));
    }
}
