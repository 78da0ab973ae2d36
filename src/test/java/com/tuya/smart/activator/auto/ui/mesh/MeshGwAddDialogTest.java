package com.tuya.smart.activator.auto.ui.mesh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.syteno.cloud.CloudStandIn;
import com.syteno.cloud.CloudStore;
import com.syteno.device.WifiConfigHost;
import com.tuya.sdk.device.presenter.TuyaDevListCacheManager;
import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.mesh.activity.AddMeshGwDialogActivity;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The mesh gateway add dialog: Wi-Fi page -> the home gets a mesh -> the gateway pairs over Wi-Fi -> its id is handed back. */
@RunWith(RobolectricTestRunner.class)
public class MeshGwAddDialogTest {
    private CloudStandIn cloud;
    private long home;
    private ActivityController<AddMeshGwDialogActivity> screen;

    @Before
    public void startCloud() {
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        TuyaSmartNetWork.setSessionId("test-session");
    }

    @After
    public void stop() {
        if (screen != null) screen.pause().stop().destroy();
        WifiConfigHost.listen(null);
        for (CloudStore.Device d : cloud.store().devicesOfHome(home)) {
            TuyaDevListCacheManager.getInstance().removeDev(d.devId);
        }
        TuyaHomeRelationCacheManager.getInstance().removeHome(home);
        family().switchFamily(0, "");
        shadowOf(Looper.getMainLooper()).idle();
        cloud.stop();
    }

    private static AbsFamilyService family() {
        return ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    @Test
    public void theGatewayPairsOverTheChosenWifiIntoTheHomesNewMesh() throws InterruptedException {
        home = cloud.store().addHome("Mesh gateway home");
        boolean[] loaded = {false};
        TuyaHomeSdk.newHomeInstance(home).getHomeDetail(new ITuyaHomeResultCallback() {
            public void onSuccess(HomeBean bean) { loaded[0] = true; }
            public void onError(String code, String msg) { }
        });
        await(() -> loaded[0]);
        family().switchFamily(home, "Mesh gateway home");
        List<String> heard = new ArrayList<>();
        WifiConfigHost.listen((mode, ssid, password, token) -> {
            heard.add(ssid + " " + password);
            cloud.store().addDevice(home, "meshGw1", "Mesh gateway", "pMeshGw");
            cloud.store().markActivated(token.substring(2, 10), "meshGw1");
        });
        SearchDeviceBean found = new SearchDeviceBean();
        found.setMacAdress("DC:23:4D:00:50:01");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AddMeshGwDialogActivity.gotoAddMeshGwDeviceActivity(host, JSON.toJSONString(
                Collections.singletonList(JSON.toJSONString(found))), "cfg-gw", 4103);
        Intent open = shadowOf(host).getNextStartedActivity();
        screen = Robolectric.buildActivity(AddMeshGwDialogActivity.class, open).setup();
        AddMeshGwDialogActivity dialog = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) dialog.findViewById(R.id.et_wifi_ssid)).setText("GwNet");
        ((EditText) dialog.findViewById(R.id.et_wifi_password)).setText("gw-secret");
        dialog.findViewById(R.id.btn_wifi_next).performClick();
        await(dialog::isFinishing);

        assertEquals(Collections.singletonList("GwNet gw-secret"), heard);
        assertEquals(1, TuyaHomeSdk.newHomeInstance(home).getHomeBean().getMeshList().size());
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        assertEquals("meshGw1", shadowOf(dialog).getResultIntent().getStringExtra("devId"));
        assertEquals("cfg-gw", shadowOf(dialog).getResultIntent().getStringExtra("config_id"));
    }
}
