package com.tuya.smart.common.light;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syteno.cloud.CloudStandIn;
import com.syteno.cloud.CloudStore;
import com.syteno.cloud.OtaCloudApis;
import com.syteno.device.MeshNodeStandIn;
import com.tuya.sdk.ble.core.connect.TuyaUUIDs;
import com.tuya.sdk.bluemesh.mesh.MeshLinkClient;
import com.tuya.sdk.device.presenter.TuyaDevListCacheManager;
import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.sdk.sigmesh.util.SigMeshUtil;
import com.tuya.smart.bluemesh.R;
import com.tuya.smart.bluemesh.activity.MeshOtaUpdateActivity;
import com.tuya.smart.activator.HomeAddDevice;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshOta;
import com.tuya.smart.android.blemesh.bean.MeshClientStatusEnum;
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshOtaBuilder;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.panel.base.activity.BasePanelReactActivity;
import com.tuya.smart.rnplugin.EncryptedMediaTest;
import com.tuya.smart.sdk.api.IOtaListener;
import com.tuya.smart.sdk.bean.OTAErrorMessageBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/** The mesh node panel's firmware check: an offered firmware is shown, the upgrade opens the mesh update screen, which sends it to the node over the mesh (the JS runtime's maps as Java maps). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {EncryptedMediaTest.JsNativeMaps.class})
public class MeshNodeUpgradeTest {
    private CloudStandIn cloud;
    private long home;
    private ActivityController<Activity> host;
    private ActivityController<MeshOtaUpdateActivity> screen;
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private final List<String> devIds = new ArrayList<>();

    @Before
    public void start() {
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        TuyaSmartNetWork.setSessionId("test-session");
        host = Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void stop() throws InterruptedException {
        if (screen != null) screen.destroy();
        host.destroy();
        for (ActivityController<?> shown : screens) {
            shown.pause().stop().destroy();
        }
        LightsTestBase.settle(); // the home screen's answers still on their way land in this test
        BlueMeshManager.getInstance().destroyMesh2();
        TuyaLightSdk.getTuyaBlueMeshClient().stopClient();
        ((AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName())).switchFamily(0, "");
        devIds.add("mesh-ota-node");
        devIds.forEach(TuyaDevListCacheManager.getInstance()::removeDev);
        TuyaHomeRelationCacheManager.getInstance().removeHome(home);
        cloud.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            // the main clock moves with real time, so the node's answers (a moment after each write) land
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    @Test
    public void anOfferedFirmwareOpensTheMeshUpdateScreenWhenTheUserUpgrades() throws InterruptedException {
        home = cloud.store().addHome("Mesh OTA home");
        cloud.store().addDevice(home, "mesh-ota-node", "Node lamp", "p1").meshId = "mesh-ota";
        OtaCloudApis.putFirmware(cloud, "mesh-ota-node", 0, "1.0.0", "1.2.0", "fixes");
        boolean[] loaded = {false};
        TuyaHomeSdk.newHomeInstance(home).getHomeDetail(new ITuyaHomeResultCallback() {
            public void onSuccess(HomeBean bean) { loaded[0] = true; }
            public void onError(String code, String msg) { }
        });
        await(() -> loaded[0]);

        ShadowDialog.reset();
        Activity activity = host.get();
        ManagedDevicePresenter panel = new ManagedDevicePresenter(activity, "mesh-ota-node");
        panel.initUpgrade();
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) offer.findViewById(android.R.id.message)).getText().toString().contains("1.0.0 -> 1.2.0"));
        offer.findViewById(android.R.id.button1).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(MeshOtaUpdateActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("mesh-ota", open.getStringExtra(MeshOtaUpdateActivity.EXTRA_MESH_ID));

        screen = Robolectric.buildActivity(MeshOtaUpdateActivity.class, open).setup();
        MeshOtaUpdateActivity update = screen.get();
        await(() -> update.findViewById(R.id.btn_ota_operation).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) update.findViewById(R.id.tv_ota_subtitle)).getText().toString().endsWith(":V1.2.0"));
        panel.onDestroy(); // its mesh's listeners lose it
    }

    /** The mesh update screen's model has no auto-upgrade state: switching it leaves no loading shown. */
    @Test
    public void switchingAutoUpgradeOnTheMeshUpdateScreenLeavesNoLoading() {
        screen = Robolectric.buildActivity(MeshOtaUpdateActivity.class,
                new Intent().putExtra(MeshOtaUpdateActivity.EXTRA_DEV_ID, "mesh-ota-node")).setup();
        ProgressUtils.dismissInPageLoading();
        screen.get().presenter.switchAutoUpgrade(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ProgressUtils.inPageDialog == null || !ProgressUtils.inPageDialog.isShowing());
    }

    private static final String NET_KEY = "7dd7364cd842ad18c17c2b820c84c3d6";
    private static final String APP_KEY = "63964771734fbd76e3b40519d1d94a48";

    /** A SIG mesh node from the home screen: its panel (held on its tile) offers 1.2.0, the mesh update screen sends it through the proxy link. */
    @Test
    public void aSigMeshNodeTakesItsFirmwareOverTheMeshFromTheHomeScreen() throws Exception {
        MeshNodeStandIn node = new MeshNodeStandIn("DC:23:4D:00:20:21").meshNode(SigMeshUtil.toByteArray(NET_KEY),
                new byte[]{0x20, 0x21}, SigMeshUtil.toByteArray("9d6dd0e96eb25dc19a40ed9914f8f03f"))
                .firmware("1.0.0", SigMeshUtil.toByteArray(NET_KEY), SigMeshUtil.toByteArray(APP_KEY)).install();
        upgradeFromTheHomeScreen("hasSigMesh", "sig-ota-mesh", () -> {
            // the mesh link, as the bind success page starts it after pairing
            SigMeshBean mesh = new SigMeshBean();
            mesh.setMeshId("sig-ota-mesh");
            mesh.setNetWorkkey(NET_KEY);
            mesh.setAppkey(APP_KEY);
            BlueMeshManager.getInstance().initMesh2(mesh);
            BlueMeshManager.getInstance().startClient2();
            return TuyaLightSdk.getTuyaSigMeshClient();
        }, new String[]{"2021"}, node);
    }

    /**
     * Two nodes of a classic mesh from the home screen, the app opened again (no mesh link up): the second lamp's first
     * Upgrade tap says the node is disconnected and links its mesh (to its first node, the other one); its open panel
     * asks its node again over the link, whose answer shows it online, so the next tap upgrades it; the first lamp's
     * panel asks its node as it opens, so its first tap upgrades it. Each firmware goes through the link's command
     * characteristic; no node reports by itself.
     */
    @Test
    public void aClassicMeshNodeTakesItsFirmwareOverTheMeshFromTheHomeScreen() throws Exception {
        MeshNodeStandIn[] nodes = new MeshNodeStandIn[2];
        for (int n = 0; n < 2; n++) {
            nodes[n] = new MeshNodeStandIn("DC:23:4D:00:20:3" + n, TuyaUUIDs.TUYA_WRITE_SERVICE,
                    TuyaUUIDs.TUYA_WRITE_CHARACTER_UUID, TuyaUUIDs.TUYA_NOTIFY_CHARACTER_UUID)
                    .classicNode(new byte[]{0x20, (byte) (0x30 + n)}, "1.0.0").install();
        }
        MeshNodeStandIn.classicMesh(nodes);
        upgradeFromTheHomeScreen("hasBlueMesh", "mesh-ota", TuyaLightSdk::getTuyaBlueMeshClient,
                new String[]{"2030", "2031"}, nodes);
    }

    /** A node that no mesh link reaches: its upgrade ends at the step timeout (15 s) and the listener hears the failure. */
    @Test
    public void anUnreachableNodesUpgradeFailsAtTheStepTimeout() throws Exception {
        File bin = File.createTempFile("firmware", ".bin");
        Files.write(bin.toPath(), new byte[100]);
        String[] result = {null};
        ITuyaBlueMeshOta ota = TuyaLightSdk.newMeshOtaManagerInstance(new TuyaBlueMeshOtaBuilder().setMeshId("mesh-away")
                .setDevId("away-node").setNodeId("2041").setProductKey("p1").setVersion("1.2.0").setFilePath(bin.getPath())
                .setTuyaOtaListener(new IOtaListener() {
                    public void onSuccess(int otaType) { result[0] = "ok"; }
                    public void onFailure(int otaType, String code, String error) { result[0] = otaType + ":" + code + ":" + error; }
                    public void onFailureWithText(int otaType, String code, OTAErrorMessageBean bean) { }
                    public void onProgress(int otaType, int progress) { }
                    public void onTimeout(int otaType) { }
                }));
        ota.startOta();
        for (int i = 0; i < 40 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(20);
        }
        ota.onDestroy();
        assertEquals("0:304:WHAT_OTA_PER_STEP_TIMEOUT", result[0]);
    }

    /**
     * Signs in, puts a mesh light for each node ("Lamp " and its node id, on in the cloud, off at the node) and their
     * firmware 1.2.0 in the cloud, links their mesh (or not), upgrades each by clicks, the last lamp first; checks the
     * nodes, the cloud and that each lamp's panel was shown its node's switch.
     */
    private void upgradeFromTheHomeScreen(String meshKind, String meshId, Supplier<Object> link, String[] nodeIds,
                                          MeshNodeStandIn... nodes) throws Exception {
        User user = new User();
        user.setUid("uid-1");
        user.setSid("sid-1");
        TuyaHomeSdk.getUserInstance().loginSuccess(user);
        home = cloud.store().addHome("Mesh OTA home");
        cloud.store().putProduct("p-" + meshId, JSON.parseObject("{\"category\":\"dj\",\"" + meshKind + "\":true,"
                + "\"uiInfo\":{\"type\":\"RN\",\"ui\":\"lampUi_1.0\",\"rnFind\":true},"
                + "\"schemaInfo\":{\"schemaMap\":{\"1\":{\"id\":\"1\",\"code\":\"switch_led\",\"type\":\"bool\"}}}}"));
        long room = cloud.store().addRoom(home, "Hall", null);
        byte[][] firmware = new byte[nodes.length][200];
        for (int n = 0; n < nodes.length; n++) {
            String devId = meshId + "-" + nodeIds[n];
            devIds.add(devId);
            CloudStore.Device lamp = cloud.store().addDevice(home, devId, "Lamp " + nodeIds[n], "p-" + meshId);
            lamp.meshId = meshId;
            lamp.nodeId = nodeIds[n];
            lamp.mac = "dc234d00" + nodeIds[n];
            lamp.dps.put("1", true);
            nodes[n].lamp(false);
            cloud.store().saveRelation(devId, CloudStore.TYPE_DEVICE, room, CloudStore.TYPE_ROOM, 1);
            for (int i = 0; i < firmware[n].length; i++) firmware[n][i] = (byte) (i * 7 + n);
            OtaCloudApis.putFirmware(cloud, devId, 1, "1.0.0", "1.2.0", "fixes");
            OtaCloudApis.putFirmwareFile(cloud, devId, 1, firmware[n]);
        }
        ActivityController<FamilyHomeActivity> main = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        screens.add(main);
        // the host installs the app with a (here empty) native library folder, which SoLoader reads
        main.get().getApplicationInfo().nativeLibraryDir = new File(main.get().getFilesDir(), "lib").getPath();
        View root = main.get().getWindow().getDecorView();
        await(() -> HomeAddDevice.withText(root, "Lamp " + nodeIds[nodes.length - 1]) != null);
        MeshLinkClient client = (MeshLinkClient) link.get();
        boolean linked = client.getStatus() != MeshClientStatusEnum.DISCONNECTED;
        await(() -> !linked || client.getStatus() == MeshClientStatusEnum.CONNECTED);
        for (int k = 0; k < nodes.length; k++) {
            int n = nodes.length - 1 - k;
            String devId = meshId + "-" + nodeIds[n];
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                // screens the home screen (or the last upgrade) started itself
            }
            ShadowDialog.reset();
            LightsTestBase.card(HomeAddDevice.withText(root, "Lamp " + nodeIds[n])).performLongClick();
            Intent[] panel = new Intent[1];
            await(() -> (panel[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            assertEquals(BasePanelReactActivity.class.getName(), panel[0].getComponent().getClassName());
            ActivityController<BasePanelReactActivity> page = Robolectric.buildActivity(BasePanelReactActivity.class, panel[0]).setup();
            screens.add(page);
            List<String> panelDps = new ArrayList<>(); // the dps the panel is shown (its JS does not run here)
            page.get().getPanelPresenter().mManager = new PanelManager() {
                @Override
                public void updateDps(String dps) {
                    panelDps.add(dps);
                }
            };
            if (page.get().getPanelPresenter() instanceof LightPanelPresenter) { // a SIG mesh node: its state, asked over the link, came
                LightPanelPresenter sig = (LightPanelPresenter) page.get().getPanelPresenter();
                await(() -> sig.deviceStatusSynced);
                assertTrue(sig.deviceStatusSynced);
            }
            await(() -> ShadowDialog.getLatestDialog() != null);
            Dialog offer = ShadowDialog.getLatestDialog();
            assertTrue(((TextView) offer.findViewById(android.R.id.message)).getText().toString().contains("1.0.0 -> 1.2.0"));
            offer.findViewById(android.R.id.button1).performClick();
            Intent open = shadowOf(page.get()).getNextStartedActivity();
            assertEquals(MeshOtaUpdateActivity.class.getName(), open.getComponent().getClassName());
            assertEquals(meshId, open.getStringExtra(MeshOtaUpdateActivity.EXTRA_MESH_ID));

            ActivityController<MeshOtaUpdateActivity> shown = Robolectric.buildActivity(MeshOtaUpdateActivity.class, open).setup();
            screens.add(shown);
            MeshOtaUpdateActivity update = shown.get();
            View upgrade = update.findViewById(R.id.btn_ota_operation);
            await(() -> upgrade.getVisibility() == View.VISIBLE);
            ShadowDialog.reset();
            // with a link up, the panel asked the node for its state over it, and the node's answer shows it online
            if (k > 0 || linked) await(() -> TuyaLightSdk.getDataInstance().getDeviceBean(devId).getIsLocalOnline());
            upgrade.performClick();
            if (k == 0 && !linked) {
                Dialog tip = ShadowDialog.getLatestDialog();
                assertTrue(LightsTestBase.texts(tip.getWindow().getDecorView()).contains(update.getString(R.string.bluemesh_device_disconnect_tip)));
                tip.dismiss();
                await(() -> TuyaLightSdk.getDataInstance().getDeviceBean(devId).getIsLocalOnline());
                upgrade.performClick();
            }
            // the screen closes once the node has the file and the cloud its new version
            await(() -> update.isFinishing());
            assertTrue(update.isFinishing());
            assertArrayEquals(firmware[n], nodes[n].firmware());
            assertEquals("1.2.0", nodes[n].version());
            assertEquals("1.2.0", cloud.store().device(devId).dv);
            assertTrue(panelDps.toString(), panelDps.contains("{\"1\":false}"));
            // Opened again, the mesh update screen finds the node up to date: the cloud's firmware runs 1.2.0 now.
            MeshOtaUpdateActivity again = Robolectric.buildActivity(MeshOtaUpdateActivity.class, open).setup().get();
            TextView latest = again.findViewById(R.id.tv_ota_latest);
            await(() -> latest.getVisibility() == View.VISIBLE);
            assertEquals("V1.2.0\n", latest.getText().toString());
        }
    }
}
