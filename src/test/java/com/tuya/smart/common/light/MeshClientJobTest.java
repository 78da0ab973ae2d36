/*
 * Exercises BlueMeshManager's SIG mesh client against MeshNodeStandIn devices and a CloudStandIn
 * home. Each test first loads the home's nodes into the SDK caches through getHomeDetail and
 * registers their product as SIG mesh. It then starts the client with fixed network and app keys
 * and polls until the client reports CONNECTED. The first test tracks which devices' listeners
 * hear online and offline as the proxy link comes up, carries a message from another node and
 * drops. The second adds a node to a group over the link and checks both the node's subscriptions
 * and the cloud's group.
 */
package com.tuya.smart.common.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syteno.cloud.CloudStandIn;
import com.syteno.cloud.CloudStore;
import com.syteno.device.MeshNodeStandIn;
import com.tuya.sdk.device.presenter.TuyaDevListCacheManager;
import com.tuya.sdk.device.presenter.TuyaProductCacheManager;
import com.tuya.sdk.sigmesh.transport.MeshTransport;
import com.tuya.sdk.sigmesh.util.SecureUtils;
import com.tuya.sdk.sigmesh.util.SigMeshUtil;
import com.tuya.smart.android.blemesh.bean.MeshClientStatusEnum;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * BlueMeshManager's connect: the SIG mesh client links a proxy node and the device's listener hears it;
 * a message that another node sends through the proxy is decrypted and that node shows online too.
 */
@RunWith(RobolectricTestRunner.class)
public class MeshClientJobTest {
    /**
     * A fresh server for each test; startCloud also sets a session id on the network layer.
     */
    private CloudStandIn cloud;

    @Before
    public void startCloud() {
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        TuyaSmartNetWork.setSessionId("test-session");
    }

    @After
    public void stop() {
        // The mesh is destroyed while the cloud is still up; the cloud is stopped last.
        BlueMeshManager.getInstance().destroyMesh2();
        cloud.stop();
    }

    /**
     * startClient and the hand-encoded message in the first test use this same key pair, so the
     * client can decode what that message carries.
     */
    private static final String NET_KEY = "7dd7364cd842ad18c17c2b820c84c3d6";
    private static final String APP_KEY = "6351a8f2f6682d87a87fec9357e0a69f";

    /** The home's mesh nodes as the cloud lists them, loaded through the home detail. */
    private void loadHome(long home, String meshId, String[][] nodes) throws InterruptedException {
        // Each row is {devId, nodeId, mac}. Every device starts offline, so any online report the
        // listeners hear comes from the mesh.
        for (String[] n : nodes) {
            CloudStore.Device d = cloud.store().addDevice(home, n[0], "Lamp", "p-sigmesh-client");
            d.meshId = meshId;
            d.nodeId = n[1];
            d.mac = n[2];
            d.online = false;
        }
        // A one-element array lets the anonymous callback set the flag that the loop below polls.
        boolean[] loaded = {false};
        TuyaHomeSdk.newHomeInstance(home).getHomeDetail(new ITuyaHomeResultCallback() {
            public void onSuccess(HomeBean bean) { loaded[0] = true; }
            public void onError(String code, String msg) { }
        });
        // At most 250 rounds of idling plus a 20 ms sleep, about 5 s of real time.
        for (int i = 0; i < 250 && !loaded[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Registers the product the devices were created with as having SIG mesh.
        ProductBean product = new ProductBean();
        product.setId("p-sigmesh-client");
        product.setHasSigMesh(true);
        TuyaProductCacheManager.getInstance().addProduct(product);
    }

    /** Starts the SIG mesh client of the home's mesh and waits until it links a node. */
    private static void startClient(String meshId) throws InterruptedException {
        SigMeshBean mesh = new SigMeshBean();
        mesh.setMeshId(meshId);
        mesh.setNetWorkkey(NET_KEY);
        mesh.setAppkey(APP_KEY);
        // The mesh and its keys are handed to the manager before the client is started.
        BlueMeshManager.getInstance().initMesh2(mesh);
        BlueMeshManager.getInstance().startClient2();
        // At most 200 rounds of 10 ms, about 2 s; callers check the status themselves afterwards.
        for (int i = 0; i < 200 && TuyaLightSdk.getTuyaSigMeshClient().getStatus() != MeshClientStatusEnum.CONNECTED; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void theClientLinksTheNodeWithTheProxyServiceAndReportsItsLoss() throws InterruptedException {
        // a node without the proxy service is passed over
        new MeshNodeStandIn("DC:23:4D:00:20:01", UUID.randomUUID(), UUID.randomUUID(), UUID.randomUUID()).install();
        // Built from its address alone, unlike the node above, which lists three random UUIDs.
        MeshNodeStandIn proxy = new MeshNodeStandIn("DC:23:4D:00:20:02").install();
        // Node 2002 has the same MAC as the proxy, so meshclient2 is the device the link reaches.
        loadHome(cloud.store().addHome("Mesh home"), "sigmesh-client", new String[][]{{"meshclient1", "2001", "dc234d002001"}, {"meshclient2", "2002", "dc234d002002"}});
        List<String> heard = new ArrayList<>();
        BlueMeshManager manager = BlueMeshManager.getInstance();
        IDevListener listener = new DeviceStatusListener() {
            public void onStatusChanged(String devId, boolean online) { heard.add(devId + "=" + online); }
        };
        // One listener serves both devices, so heard records their reports in the order they
        // arrive.
        manager.addDevListener("meshclient1", listener);
        manager.addDevListener("meshclient2", listener);
        startClient("sigmesh-client");
        assertEquals(MeshClientStatusEnum.CONNECTED, TuyaLightSdk.getTuyaSigMeshClient().getStatus());
        // When the client connects, only the linked node is reported online; meshclient1 is not
        // heard yet.
        assertEquals("[meshclient2=true]", heard.toString());
        assertTrue(proxy.links() == 1);

        // node 2001 reports its on/off state (Generic OnOff Status) through the proxy: it is online too
        byte[] appKey = SigMeshUtil.toByteArray(APP_KEY);
        // A second transport with the same keys encodes an access message whose first address
        // bytes are 20 01. Each PDU is split by proxyPackets with 20 as the size and pushed
        // through the proxy.
        MeshTransport node = new MeshTransport();
        node.init(SigMeshUtil.toByteArray(NET_KEY), appKey, 0, null, null, null);
        for (byte[] pdu : node.encodeAccessMessage(new byte[]{0x20, 0x01}, new byte[]{0x7F, (byte) 0xFF}, appKey,
                SecureUtils.calculateK4(appKey), new byte[]{(byte) 0x82, 0x04, 0x01})) {
            for (byte[] packet : MeshTransport.proxyPackets(pdu, 20)) proxy.send(packet);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The message is matched to meshclient1 by node id 2001, so that device comes online after
        // meshclient2.
        assertEquals("[meshclient2=true, meshclient1=true]", heard.toString());

        // Dropping the proxy reports both devices offline, in the order they came online, and
        // leaves the client DISCONNECTED.
        proxy.drop();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[meshclient2=true, meshclient1=true, meshclient2=false, meshclient1=false]", heard.toString());
        assertEquals(MeshClientStatusEnum.DISCONNECTED, TuyaLightSdk.getTuyaSigMeshClient().getStatus());
    }

    @Test
    public void aNodeJoinsAGroupOverTheLinkAndThenInTheCloud() throws InterruptedException {
        // The node holds the network key, address bytes 20 12 and the same device key that is set
        // on the cached bean below.
        MeshNodeStandIn node = new MeshNodeStandIn("DC:23:4D:00:20:12").meshNode(SigMeshUtil.toByteArray(NET_KEY),
                new byte[]{0x20, 0x12}, SigMeshUtil.toByteArray("9d6dd0e96eb25dc19a40ed9914f8f03f")).install();
        long home = cloud.store().addHome("Mesh group home");
        // Group local id c001 in mesh sigmesh-group is the value that appears in the node's
        // subscriptions after the join.
        CloudStore.Group group = cloud.store().addGroup(home, 0, "Mesh lamps", "p-sigmesh-client", 3);
        group.meshId = "sigmesh-group";
        group.localId = "c001";
        loadHome(home, "sigmesh-group", new String[][]{{"meshgroup1", "2012", "dc234d002012"}});
        // Set on the cached bean once loadHome has cached the device, and equal to the key the
        // node was built with.
        TuyaDevListCacheManager.getInstance().getDevRespBean("meshgroup1").setDevKey("9d6dd0e96eb25dc19a40ed9914f8f03f");
        startClient("sigmesh-group");

        String[] result = {null};
        TuyaLightSdk.newSigMeshGroupInstance(group.id).addLightingDevice("meshgroup1", new IResultCallback() {
            public void onSuccess() { result[0] = "ok"; }
            public void onError(String code, String error) { result[0] = code; }
        });
        // At most 300 rounds; idleFor advances the main clock 20 ms each time, so delayed steps of
        // the join can run.
        for (int i = 0; i < 300 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertEquals("ok", result[0]);
        // the Generic OnOff server and the vendor model listen to the group
        assertEquals("[c001:1000, c001:7d00004]", node.subscriptions().toString());
        // The cloud's group lists the device too, so the join is recorded on the node and in the
        // cloud.
        assertTrue(cloud.store().group(group.id).devIds.contains("meshgroup1"));
    }
}
