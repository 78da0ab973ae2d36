package com.tuya.smart.common.light;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syteno.cloud.CloudStandIn;
import com.syteno.cloud.CloudStore;
import com.syteno.device.MeshNodeStandIn;
import com.tuya.sdk.device.presenter.TuyaDevListCacheManager;
import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.smart.activator.core.api.TyDeviceActivator;
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean;
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum;
import com.tuya.smart.activator.core.api.listener.ITyMeshDeviceActiveListener;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.bean.SigMeshSearchDeviceBean;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/** SIG mesh sub-device pairing from the activator service: mesh created, nodes linked and added, per-device results. */
@RunWith(RobolectricTestRunner.class)
public class SigMeshPairingJobTest {
    /**
     * The service UUID the first node advertises; the second node is installed without it.
     */
    private static final UUID PROVISIONING = UUID.fromString("00001827-0000-1000-8000-00805f9b34fb");
    private CloudStandIn cloud;
    private long home;
    /**
     * Filled by onActiveSuccess; stop() uses it to remove each paired device from the SDK's device
     * cache.
     */
    private final List<DeviceBean> added = new ArrayList<>();

    @Before
    public void startCloud() {
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        TuyaSmartNetWork.setSessionId("test-session");
    }

    /** The SDK's static caches outlive this test: the added node and the home's mesh leave them. */
    @After
    public void stop() {
        for (DeviceBean bean : added) {
            TuyaDevListCacheManager.getInstance().removeDev(bean.getDevId());
        }
        // home is still 0 if the test stopped before creating one.
        TuyaHomeRelationCacheManager.getInstance().removeHome(home);
        cloud.stop();
    }

    /**
     * Polls at most 300 times, idling the main looper and sleeping 20 ms each time, so it waits
     * about 6 s plus idle time. It returns quietly if done never turns true, and the asserts that
     * follow then fail.
     */
    private static void idleUntil(boolean[] done) throws InterruptedException {
        for (int i = 0; i < 300 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * A scan result with only the MAC and the product id, given as ASCII bytes, set.
     */
    private static SearchDeviceBean found(String mac) {
        SigMeshSearchDeviceBean bean = new SigMeshSearchDeviceBean();
        bean.setMacAdress(mac);
        bean.setProductId("pSigLamp".getBytes(StandardCharsets.US_ASCII));
        return bean;
    }

    @Test
    public void twoFoundDevicesOneIsAddedToANewMeshTheOtherCanBeRetried() throws InterruptedException {
        home = cloud.store().addHome("Mesh pairing home");
        boolean[] loaded = {false};
        // Loads the home's details into the SDK, so getHomeBean below has the home to read its SIG
        // mesh list from.
        TuyaHomeSdk.newHomeInstance(home).getHomeDetail(new ITuyaHomeResultCallback() {
            public void onSuccess(HomeBean bean) { loaded[0] = true; }
            public void onError(String code, String msg) { }
        });
        idleUntil(loaded);
        new MeshNodeStandIn("DC:23:4D:00:30:01", PROVISIONING, UUID.randomUUID(), UUID.randomUUID()).install();
        // this one offers no provisioning service
        new MeshNodeStandIn("DC:23:4D:00:30:02").install();

        List<TyDeviceActiveErrorBean> failed = new ArrayList<>();
        boolean[] finished = {false};
        // The home id is passed through setTimestamp.
        ActivatorRequestBuilder request = new ActivatorRequestBuilder()
                .setActiveMode(TyDeviceActiveModeEnum.SIGMESH_SUB)
                .setTimestamp(home)
                .setSearchDevices(Arrays.asList(found("DC:23:4D:00:30:01"), found("DC:23:4D:00:30:02")))
                .setActiveListener(new ITyMeshDeviceActiveListener() {
                    public void onActiveSuccess(DeviceBean bean) { added.add(bean); }
                    public void onActiveError(TyDeviceActiveErrorBean error) { failed.add(error); }
                    public void onFinish() { finished[0] = true; }
                });
        TyDeviceActivator.INSTANCE.getActiveManager().startActive(request);
        idleUntil(finished);

        // The first SIG mesh of the home, as the SDK holds it after pairing; the paired node must
        // belong to it.
        String meshId = TuyaHomeSdk.newHomeInstance(home).getHomeBean().getSigMeshList().get(0).getMeshId();
        assertEquals(1, added.size());
        assertEquals(meshId, added.get(0).getMeshId());
        assertEquals("0001", added.get(0).getNodeId());
        CloudStore.Device node = cloud.store().device(added.get(0).getDevId());
        assertEquals(home, node.homeId);
        assertEquals("pSigLamp", node.productId);
        // The cloud keeps the MAC lowercased without colons: "DC:23:4D:00:30:01" becomes
        // "dc234d003001".
        assertEquals("dc234d003001", node.mac);
        assertEquals(1, failed.size());
        // The failure is reported under the MAC of the node without the provisioning service, and
        // marked as retryable.
        assertEquals("DC:23:4D:00:30:02", failed.get(0).getId());
        assertEquals(true, failed.get(0).getCanRetry());
    }
}
