/*
 * Checks which found device FastSigMeshConnectModule links to. A MeshNodeStandIn installed for
 * each MAC decides which addresses offer the three UUIDs below. The connect helper runs the module
 * on a list of search beans until it reports success or failure. The first call expects the second
 * address, which is the first in its list to offer the service. The second call expects a failure
 * because the only device with the service is third in its list.
 */
package com.tuya.sdk.sigmesh.fast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syteno.device.MeshNodeStandIn;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.bean.SigMeshSearchDeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.UUID;

/** Fast SIG mesh provisioning's link: of the first two found devices, the first with the provisioning service is linked, MTU set, notifications on. */
@RunWith(RobolectricTestRunner.class)
public class FastSigMeshConnectTest {
    /**
     * The three UUIDs a node must offer for the module to link it. The first node installed below
     * offers none of them.
     */
    private static final UUID PROVISIONING = UUID.fromString("00001827-0000-1000-8000-00805f9b34fb");
    private static final UUID DATA_IN = UUID.fromString("00002adb-0000-1000-8000-00805f9b34fb");
    private static final UUID DATA_OUT = UUID.fromString("00002adc-0000-1000-8000-00805f9b34fb");

    /**
     * Only the MAC address is set, so the result string compares devices by address alone.
     */
    private static SigMeshSearchDeviceBean found(String mac) {
        SigMeshSearchDeviceBean bean = new SigMeshSearchDeviceBean();
        bean.setMacAdress(mac);
        return bean;
    }

    private static String connect(SigMeshSearchDeviceBean... devices) throws InterruptedException {
        String[] result = new String[1];
        // Whichever callback fires first fills the slot. Success records the linked device's MAC,
        // so the assertion can tell which device was chosen.
        FastSigMeshConnectModule module = new FastSigMeshConnectModule(null, new FastSigMeshConnectModule.ComponentCallback() {
            public void onModuleFail(String code, String message) { result[0] = "fail"; }
            public void onConnectAndNotificationSuccess(SearchDeviceBean bean) { result[0] = "ok:" + bean.getMacAdress(); }
        });
        module.startConnectModule(Arrays.asList(devices));
        // Up to 100 rounds, each moving the main looper's clock on by 100 ms, let the module's
        // timed steps run without real waiting. The loop stops once a callback has fired.
        for (int i = 0; i < 100 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // Called whether or not an answer came, before the result is returned.
        module.onDestroy();
        return result[0];
    }

    @Test
    public void theFirstOfTwoDevicesWithTheProvisioningServiceIsLinked() throws InterruptedException {
        // Installed once for the whole test; both connect calls below use them.
        new MeshNodeStandIn("DC:23:4D:00:50:01").install();
        new MeshNodeStandIn("DC:23:4D:00:50:02", PROVISIONING, DATA_IN, DATA_OUT).install();
        new MeshNodeStandIn("DC:23:4D:00:50:03", PROVISIONING, DATA_IN, DATA_OUT).install();
        assertEquals("ok:DC:23:4D:00:50:02", connect(found("DC:23:4D:00:50:01"), found("DC:23:4D:00:50:02")));
        // only two devices are tried
        assertEquals("fail", connect(found("DC:23:4D:00:50:01"), found("DC:23:4D:00:50:01"), found("DC:23:4D:00:50:03")));
    }
}
