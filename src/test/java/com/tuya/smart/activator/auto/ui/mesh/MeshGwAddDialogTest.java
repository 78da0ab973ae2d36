/*
 * Pairs a mesh gateway through the gateway add dialog. The test installs a `WifiConfigHost`
 * listener that plays the gateway: it records the SSID and password it hears, creates the gateway
 * device in the cloud and marks it activated under part of the pairing token. It then launches the
 * dialog from a bare host, fills in the Wi-Fi page and presses Next. After the dialog finishes it
 * checks the home's new mesh and the result extras.
 */
package com.tuya.smart.activator.auto.ui.mesh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.syteno.device.WifiConfigHost;
import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.mesh.activity.AddMeshGwDialogActivity;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The mesh gateway add dialog: Wi-Fi page -> the home gets a mesh -> the gateway pairs over Wi-Fi -> its id is handed back. */
@RunWith(RobolectricTestRunner.class)
public class MeshGwAddDialogTest extends MeshDialogTestBase {
    /**
     * Clears the listener after each test, so a later pairing is not answered by this test's fake
     * gateway.
     */
    @After
    public void stopListening() {
        WifiConfigHost.listen(null);
    }

    @Test
    public void theGatewayPairsOverTheChosenWifiIntoTheHomesNewMesh() throws InterruptedException {
        openHome("Mesh gateway home");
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
        AddMeshGwDialogActivity dialog = (AddMeshGwDialogActivity) screen.get();
        // Runs the work posted during setup, so the Wi-Fi fields and button exist before the test
        // fills them.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) dialog.findViewById(R.id.et_wifi_ssid)).setText("GwNet");
        ((EditText) dialog.findViewById(R.id.et_wifi_password)).setText("gw-secret");
        dialog.findViewById(R.id.btn_wifi_next).performClick();
        // The dialog finishes once the gateway is paired, so waiting on `isFinishing` covers the
        // whole mesh-creation and pairing chain.
        await(dialog::isFinishing);

        assertEquals(Collections.singletonList("GwNet gw-secret"), heard);
        // Exactly one mesh in the home shows the dialog created one before pairing.
        assertEquals(1, TuyaHomeSdk.newHomeInstance(home).getHomeBean().getMeshList().size());
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        assertEquals("meshGw1", shadowOf(dialog).getResultIntent().getStringExtra("devId"));
        assertEquals("cfg-gw", shadowOf(dialog).getResultIntent().getStringExtra("config_id"));
    }
}
