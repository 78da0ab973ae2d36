package com.tuya.sdk.bluemesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syteno.cloud.CloudStandIn;
import com.syteno.cloud.CloudStore;
import com.tuya.sdk.device.cache.TuyaGroupCache;
import com.tuya.sdk.device.presenter.TuyaDevListCacheManager;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.interior.device.bean.GroupRespBean;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.sdk.api.IGroupListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Mesh jobs reached through the SDK manager's mesh plugin: node DP publish, mesh group dismiss (heard by the group's listeners). */
@RunWith(RobolectricTestRunner.class)
public class MeshJobsTest {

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
     * Polls at most 250 times with a 20 ms sleep, so it gives up after roughly five seconds. It
     * never fails by itself: it leaves a null slot for the assertion that follows to report. Each
     * pass runs the tasks queued on the main looper so that callbacks posted there can run.
     */
    private static void awaitAnswer(Object[] answer) throws InterruptedException {
        for (int i = 0; i < 250 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Maps success to "ok" and an error to "error:" plus its code, so each test compares one
     * string.
     */
    private static IResultCallback into(final Object[] answer) {
        return new IResultCallback() {
            @Override
            public void onSuccess() {
                answer[0] = "ok";
            }

            @Override
            public void onError(String code, String message) {
                answer[0] = "error:" + code;
            }
        };
    }

    @Test
    public void dpsPublishedToAMeshNodeReachItsDevice() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        cloud.store().addDevice(home, "node1", "Lamp", "p1");
        DeviceRespBean lamp = new DeviceRespBean();
        lamp.setDevId("node1");
        lamp.setProductId("p1");
        // The mesh id and node id set here are what the publish calls below look the lamp up by;
        // the second publish uses node id 0b00, which no cached device has.
        lamp.setMeshId("mesh1");
        lamp.setNodeId("0a00");
        lamp.setCloudOnline(true);
        // Only the phone-side device cache learns the mesh fields; the cloud store's device was
        // added with id, name and product alone.
        TuyaDevListCacheManager.getInstance().addDev(lamp);

        Object[] answer = new Object[1];
        // The lamp is addressed by node id, not device id, so the SDK must map 0a00 in mesh1 back
        // to node1 for the cloud store check below to see DP 1 set to true.
        TuyaLightSdk.newSigMeshDeviceInstance("mesh1").publishDps("0a00", "1001", "{\"1\":true}", into(answer));
        awaitAnswer(answer);
        assertEquals("ok", answer[0]);
        assertEquals(true, cloud.store().device("node1").dps.get("1"));

        // A node id the mesh does not hold fails before anything is sent.
        Object[] unknown = new Object[1];
        // This call goes through the Blue Mesh instance rather than the SIG one, and it is
        // asserted with no wait, so the error callback must run before publishDps returns.
        TuyaLightSdk.newBlueMeshDeviceInstance("mesh1").publishDps("0b00", "1001", "{\"1\":false}", into(unknown));
        assertEquals("error:11002", unknown[0]);
    }

    @Test
    public void sigMeshGroupRefusesAStrangerAndIsDismissedInTheCloud() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        CloudStore.Group group = cloud.store().addGroup(home, 0, "Mesh group", "p1", 3);
        // The mesh id is set on the cloud group and on the cached GroupRespBean alike, so both
        // sides put the group in mesh1.
        group.meshId = "mesh1";
        GroupRespBean bean = new GroupRespBean();
        bean.setId(group.id);
        bean.setName("Mesh group");
        bean.setMeshId("mesh1");
        bean.setLocalId("8001");
        TuyaGroupCache.getInstance().addGroup(bean);

        // A device the mesh does not hold is refused before any routing.
        Object[] refused = new Object[1];
        // As with the unknown node, the refusal is asserted without awaiting, so it must arrive
        // before addLightingDevice returns.
        TuyaLightSdk.newSigMeshGroupInstance(group.id).addLightingDevice("stranger", into(refused));
        assertEquals("error:11002", refused[0]);

        // a panel's instance of the group hears the removal from the cloud (MQTT 37)
        List<Long> removed = new ArrayList<>();
        // The listener is registered on the result of one newSigMeshGroupInstance call, and the
        // dismiss is made on the result of another.
        TuyaLightSdk.newSigMeshGroupInstance(group.id).registerGroupListener(new IGroupListener() {
            public void onDpUpdate(long groupId, String dps) { }
            public void onGroupInfoUpdate(long groupId) { }
            public void onGroupRemoved(long groupId) { removed.add(groupId); }
            public void onDpCodeUpdate(long groupId, Map<String, Object> dpCodes) { }
        });
        Object[] answer = new Object[1];
        // On success the dismiss answers with a Map; the test checks only its type, not its
        // contents.
        TuyaLightSdk.newSigMeshGroupInstance(group.id).lightingDismissGroup(new ITuyaResultCallback<Map>() {
            @Override
            public void onSuccess(Map result) {
                answer[0] = result;
            }

            @Override
            public void onError(String code, String message) {
                answer[0] = "error:" + code;
            }
        });
        awaitAnswer(answer);
        assertEquals(true, answer[0] instanceof Map);
        assertFalse(cloud.store().hasGroup(group.id));
        // A second wait, up to 100 passes of about 20 ms, because the listener may not yet have
        // been called when the dismiss callback answered.
        for (int i = 0; i < 100 && removed.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The singleton list checks that the listener heard exactly one removal and that it
        // carried this group's id.
        assertEquals(Collections.singletonList(group.id), removed);
    }
}
