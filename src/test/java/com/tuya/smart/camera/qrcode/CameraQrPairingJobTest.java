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

import com.syteno.cloud.CloudStandIn;
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceResetActivity;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.common.light.DeviceBindNavigator;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Camera pairing by QR code: the pairing page shows the code the camera scans; its help row opens the help; "next"
 *  starts the pairing run in QR mode (without a Wi-Fi name, the no-Wi-Fi QR mode) and closes the page. */
@RunWith(RobolectricTestRunner.class)
public class CameraQrPairingJobTest {

    private ActivityController<DeviceCameraConfigActivity> controller;
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private CloudStandIn cloud;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        if (cloud != null) {
            cloud.stop();
        }
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    private <T extends Activity> T show(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** A camera without Wi-Fi settings: reset page -> QR page -> next; the camera that scans the code joins the home
     *  with its token, and the pairing run reaches its last step with the camera in the app. */
    @Test
    public void aCameraJoiningWithTheCodesTokenEndsThePairingRun() throws Exception {
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        long home = cloud.store().addHome("Home");
        User user = new User();
        user.setUid("uid-1");
        user.setSid("sid-1");
        TuyaHomeSdk.getUserInstance().loginSuccess(user);
        AbsFamilyService family = ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        await(() -> family.getCurrentHomeId() == home);
        CategoryLevelThirdBean camera = new CategoryLevelThirdBean();
        camera.setLinkModeTypes(Collections.singletonList(ConfigModeEnum.QC_NO_WIFI.getType()));
        DeviceBindNavigator.INSTANCE.navigateToConfig(RuntimeEnvironment.getApplication(), camera, null, false, -1);
        DeviceResetActivity reset = show(DeviceResetActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        reset.findViewById(R.id.btn_reset_next).performClick();
        Intent[] qr = new Intent[1];
        await(() -> (qr[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        DeviceCameraConfigActivity page = show(DeviceCameraConfigActivity.class, qr[0]);
        page.findViewById(R.id.camera_qr_next).performClick();
        DeviceActivatorActivity activator = show(DeviceActivatorActivity.class, shadowOf(page).getNextStartedActivity());

        // the camera scans the code and joins with its token
        cloud.store().addDevice(home, "cam-qr", "Camera", "camPid");
        cloud.store().markActivated(qr[0].getStringExtra("token").substring(2, 10), "cam-qr");
        await(() -> activator.getCurrentStep() == 3);
        assertEquals(3, activator.getCurrentStep());
        assertNotNull(TuyaHomeSdk.getDataInstance().getDeviceBean("cam-qr"));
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
