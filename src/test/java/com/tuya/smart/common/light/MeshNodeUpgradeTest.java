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

import com.syteno.cloud.CloudStandIn;
import com.syteno.cloud.OtaCloudApis;
import com.tuya.sdk.device.presenter.TuyaDevListCacheManager;
import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.smart.bluemesh.R;
import com.tuya.smart.bluemesh.activity.MeshOtaUpdateActivity;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** The mesh node panel's firmware check: an offered firmware is shown, the upgrade opens the mesh update screen. */
@RunWith(RobolectricTestRunner.class)
public class MeshNodeUpgradeTest {
    private CloudStandIn cloud;
    private long home;
    private ActivityController<Activity> host;
    private ActivityController<MeshOtaUpdateActivity> screen;

    @Before
    public void start() {
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        TuyaSmartNetWork.setSessionId("test-session");
        host = Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void stop() {
        if (screen != null) screen.destroy();
        host.destroy();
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
}
