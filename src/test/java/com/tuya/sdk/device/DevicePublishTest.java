package com.tuya.sdk.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syteno.cloud.CloudStandIn;
import com.tuya.sdk.device.presenter.TuyaDevListCacheManager;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** DP publish to a device: the dps go over the MQTT channel, the device takes them and reports back. */
@RunWith(RobolectricTestRunner.class)
public class DevicePublishTest {

    private CloudStandIn cloud;

    @Before
    public void startCloud() {
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        TuyaSmartNetWork.setSessionId("test-session");
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    /**
     * Waits up to 1000 passes of about 20 ms, running main-looper tasks on each pass; on timeout
     * the slot stays null and the "ok" assertion fails.
     */
    private static void awaitAnswer(String[] answer) throws InterruptedException {
        for (int i = 0; i < 1000 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void publishedDpsReachTheDeviceAndItsReportTheCache() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        cloud.store().addDevice(home, "lamp1", "Lamp", "p1");
        // The lamp is known on the phone, as after the home's device list was loaded.
        DeviceRespBean lamp = new DeviceRespBean();
        lamp.setDevId("lamp1");
        lamp.setProductId("p1");
        lamp.setCloudOnline(true);
        Map<String, Object> dps = new HashMap<>();
        // DP 1 starts false in the cache, so a true value afterwards can only have come from the
        // report.
        dps.put("1", false);
        lamp.setDps(dps);
        TuyaDevListCacheManager.getInstance().addDev(lamp);

        ITuyaDevice device = TuyaHomeSdk.newDeviceInstance("lamp1");
        assertNotNull(device);
        final String[] answer = new String[1];
        device.publishDps("{\"1\":true}", new IResultCallback() {
            @Override
            public void onSuccess() {
                answer[0] = "ok";
            }

            @Override
            public void onError(String code, String message) {
                answer[0] = "error:" + code;
            }
        });
        awaitAnswer(answer);

        assertEquals("ok", answer[0]);
        assertEquals(true, cloud.store().device("lamp1").dps.get("1"));
        // The cached bean is read by device id after the publish; DP 1 turning true shows the
        // report reached the phone, apart from the cloud store check above.
        assertEquals(true, TuyaDevListCacheManager.getInstance().getDevRespBean("lamp1").getDps().get("1"));
        // The device instance is destroyed so it does not outlive the test.
        device.onDestroy();
    }
}
