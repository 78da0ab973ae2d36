package com.tuya.smart.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.syteno.cloud.CloudStandIn;
import com.syteno.cloud.CloudStore;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.common.light.UrlRouter;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.scan.activity.ScanActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The QR scan screen (route "scan"): a decoded code goes to the cloud's parse; a virtual-device code is handed to
 * the pairing manager (route "scan_parse_qrcode_device_bind"), which adds the device to the current home; a code
 * the cloud does not know is shown as text (a failure dialog when it is no link).
 */
@RunWith(RobolectricTestRunner.class)
public class QrScanTest {
    private CloudStandIn cloud;
    private long home;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void start() throws Exception {
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        home = cloud.store().addHome("Scan home");
        User user = new User();
        user.setUid("uid-1");
        user.setSid("sid-1");
        TuyaHomeSdk.getUserInstance().loginSuccess(user);
        AbsFamilyService family = ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        await(() -> family.getCurrentHomeId() == home);
    }

    @After
    public void stop() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        cloud.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private <T extends Activity> T show(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    @Test
    public void aVirtualDeviceCodeAddsTheDeviceAndAnUnknownCodeShowsTheFailure() throws Exception {
        JSONObject product = new JSONObject();
        product.put("name", "Virtual lamp");
        cloud.store().putProduct("virtPid", product);
        JSONObject data = new JSONObject();
        data.put("productId", "virtPid");
        data.put("token", "tk-scan");
        cloud.qrCodes.put("code-virtual-1", "device_net_conn_virtual", data);
        UrlRouter.execute(UrlRouter.makeBuilder(show(Activity.class, new Intent()), "scan"));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), opened.getComponent().getClassName());
        ScanActivity scan = show(ScanActivity.class, opened);

        scan.onDecoded("code-virtual-1");
        await(() -> !cloud.store().devicesOfHome(home).isEmpty());
        List<CloudStore.Device> devices = cloud.store().devicesOfHome(home);
        assertEquals(1, devices.size());
        assertEquals("virtPid", devices.get(0).productId);
        assertEquals("Virtual lamp", devices.get(0).name);

        scan.onDecoded("just some text");
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(hasText(dialog.getWindow().getDecorView(), scan.getString(R.string.ty_scanning_fail)));
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
