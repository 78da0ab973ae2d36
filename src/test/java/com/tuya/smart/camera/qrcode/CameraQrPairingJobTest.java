package com.tuya.smart.camera.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import com.syteno.sample.R;
import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum;
import com.tuya.smart.activator.ui.body.ui.activity.CameraConfigHelpActivity;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceActivatorActivity;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceCameraConfigActivity;

import com.syteno.cloud.CloudStandIn;
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceResetActivity;
import com.tuya.smart.activator.ui.body.ui.activity.WifiChooseActivity;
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
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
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
        pairFromTheResetPage(ConfigModeEnum.QC_NO_WIFI, null);
    }

    /** Wi-Fi QR mode: reset page -> Wi-Fi page (name, password) -> QR page, whose code holds the network name, password
     *  and token -> next; the camera joining with the token ends the run. */
    @Test
    public void wifiQrModeShowsTheNetworkInTheCodeAndTheCameraJoins() throws Exception {
        pairFromTheResetPage(ConfigModeEnum.QC, "Attic");
    }

    /** Reset page of a camera category with this link mode -> (with a network name, the Wi-Fi page) -> QR page, whose
     *  code (network name, password, token) the camera scans and joins with; the run reaches its last step. */
    private void pairFromTheResetPage(ConfigModeEnum mode, String ssid) throws Exception {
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
        camera.setLinkModeTypes(Collections.singletonList(mode.getType()));
        DeviceBindNavigator.INSTANCE.navigateToConfig(RuntimeEnvironment.getApplication(), camera, null, false, -1);
        DeviceResetActivity reset = show(DeviceResetActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        reset.findViewById(R.id.btn_reset_next).performClick();
        Intent[] qr = new Intent[1];
        await(() -> (qr[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        if (ssid != null) {
            WifiChooseActivity wifi = show(WifiChooseActivity.class, qr[0]);
            ((EditText) wifi.findViewById(R.id.et_wifi_ssid)).setText(ssid);
            ((EditText) wifi.findViewById(R.id.et_wifi_password)).setText("attic-pass");
            wifi.findViewById(R.id.btn_wifi_next).performClick();
            qr[0] = null;
            await(() -> (qr[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        }
        assertEquals(DeviceCameraConfigActivity.class.getName(), qr[0].getComponent().getClassName());
        DeviceCameraConfigActivity page = show(DeviceCameraConfigActivity.class, qr[0]);
        JSONObject code = JSON.parseObject(decode(((BitmapDrawable) page.qrCode.getDrawable()).getBitmap()));
        assertEquals(Arrays.asList(ssid == null ? "" : ssid, ssid == null ? "" : "attic-pass", qr[0].getStringExtra("token")),
                Arrays.asList(code.getString("s"), code.getString("p"), code.getString("t")));
        page.findViewById(R.id.camera_qr_next).performClick();
        DeviceActivatorActivity activator = show(DeviceActivatorActivity.class, shadowOf(page).getNextStartedActivity());

        // the camera scans the code and joins with its token
        cloud.store().addDevice(home, "cam-qr", "Camera", "camPid");
        cloud.store().markActivated(qr[0].getStringExtra("token").substring(2, 10), "cam-qr");
        await(() -> activator.getCurrentStep() == 3);
        assertEquals(3, activator.getCurrentStep());
        assertNotNull(TuyaHomeSdk.getDataInstance().getDeviceBean("cam-qr"));
    }

    /** The text of the QR code in this picture, as a camera reads it. */
    private static String decode(Bitmap picture) throws Exception {
        int[] pixels = new int[picture.getWidth() * picture.getHeight()];
        picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = pixels[i] == 0 ? 0xffffffff : pixels[i]; // the clear pixels show the white page behind
        }
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(picture.getWidth(),
                picture.getHeight(), pixels))), Map.of(DecodeHintType.PURE_BARCODE, true)).getText();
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
