package com.tuya.smart.common.light;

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
import com.tuya.sdk.device.presenter.TuyaDevListCacheManager;
import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.smart.bluemesh.R;
import com.tuya.smart.bluemesh.activity.MeshOtaUpdateActivity;
import com.tuya.smart.activator.HomeAddDevice;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.panel.base.activity.BasePanelReactActivity;
import com.tuya.smart.rnplugin.EncryptedMediaTest;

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

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The mesh node panel's firmware check: an offered firmware is shown, the upgrade opens the mesh update screen (the JS runtime's maps as Java maps). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {EncryptedMediaTest.JsNativeMaps.class})
public class MeshNodeUpgradeTest {
    private CloudStandIn cloud;
    private long home;
    private ActivityController<Activity> host;
    private ActivityController<MeshOtaUpdateActivity> screen;
    private final List<ActivityController<?>> screens = new ArrayList<>();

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
        ((AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName())).switchFamily(0, "");
        TuyaDevListCacheManager.getInstance().removeDev("sig-ota-node");
        TuyaDevListCacheManager.getInstance().removeDev("mesh-ota-node");
        TuyaHomeRelationCacheManager.getInstance().removeHome(home);
        cloud.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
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
        new ManagedDevicePresenter(activity, "mesh-ota-node").initUpgrade();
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
    }

    /** From the home screen: a SIG mesh node's panel (held on its tile) offers its firmware; the upgrade opens the mesh update screen. */
    @Test
    public void aSigMeshNodesPanelFromTheHomeScreenOpensTheMeshUpdateScreen() throws InterruptedException {
        User user = new User();
        user.setUid("uid-1");
        user.setSid("sid-1");
        TuyaHomeSdk.getUserInstance().loginSuccess(user);
        home = cloud.store().addHome("SIG OTA home");
        cloud.store().putProduct("sig-ota", JSON.parseObject("{\"category\":\"dj\",\"hasSigMesh\":true,"
                + "\"uiInfo\":{\"type\":\"RN\",\"ui\":\"lampUi_1.0\",\"rnFind\":true}}"));
        cloud.store().addDevice(home, "sig-ota-node", "Hall lamp", "sig-ota").meshId = "sig-ota-mesh";
        cloud.store().saveRelation("sig-ota-node", CloudStore.TYPE_DEVICE, cloud.store().addRoom(home, "Hall", null),
                CloudStore.TYPE_ROOM, 1);
        OtaCloudApis.putFirmware(cloud, "sig-ota-node", 0, "1.0.0", "1.2.0", "fixes");
        ActivityController<FamilyHomeActivity> main = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        screens.add(main);
        // the host installs the app with a (here empty) native library folder, which SoLoader reads
        main.get().getApplicationInfo().nativeLibraryDir = new java.io.File(main.get().getFilesDir(), "lib").getPath();
        View root = main.get().getWindow().getDecorView();
        await(() -> HomeAddDevice.withText(root, "Hall lamp") != null);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens the home screen started itself
        }
        ShadowDialog.reset();
        LightsTestBase.card(HomeAddDevice.withText(root, "Hall lamp")).performLongClick();
        Intent[] panel = new Intent[1];
        await(() -> (panel[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(BasePanelReactActivity.class.getName(), panel[0].getComponent().getClassName());
        ActivityController<BasePanelReactActivity> page = Robolectric.buildActivity(BasePanelReactActivity.class, panel[0]).setup();
        screens.add(page);
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) offer.findViewById(android.R.id.message)).getText().toString().contains("1.0.0 -> 1.2.0"));
        offer.findViewById(android.R.id.button1).performClick();
        Intent open = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(MeshOtaUpdateActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("sig-ota-mesh", open.getStringExtra(MeshOtaUpdateActivity.EXTRA_MESH_ID));
    }
}
