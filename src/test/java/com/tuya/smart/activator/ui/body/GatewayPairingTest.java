/*
 * Walks wired gateway pairing through the real screens with Robolectric: the search page, the
 * gateway list and the progress screen, each started from the intent the screen before it fired.
 * LanGatewayHost plays the gateway on the local network. It announces the gateway and receives the
 * gateway id and token, and its handler registers the device with the cloud, which lets the
 * progress screen finish. Every screen goes into screens so that teardown can close it, and the
 * LAN handler, the bind state and the cloud are reset after the test.
 */
package com.tuya.smart.activator.ui.body;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.syteno.cloud.CloudStandIn;
import com.syteno.device.LanGatewayHost;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceActivatorActivity;
import com.tuya.smart.activator.ui.body.ui.adapter.GatewayAdapter;
import com.tuya.smart.activator.ui.body.ui.activity.GatewayListActivity;
import com.tuya.smart.activator.ui.body.ui.activity.ScanGatewayActivity;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.common.light.BindDeviceManager;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Wired gateway pairing (WN): the gateway search page finds the gateway stand-in on the local network, the gateway
 * list shows it under the cloud's product name, a tap fetches the home's token and opens the progress screen, whose
 * gateway activation hands the token to the gateway; the cloud then lists it in the home.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayPairingTest {
    private CloudStandIn cloud;
    private long home;
    /**
     * Every controller opened through show, closed in stop() in the order it was opened.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void start() throws Exception {
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        home = cloud.store().addHome("Home");
        User user = new User();
        user.setUid("uid-1");
        user.setSid("sid-1");
        TuyaHomeSdk.getUserInstance().loginSuccess(user);
        AbsFamilyService family = ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        // Login loads the homes asynchronously, so this waits until the family service has made
        // the cloud's home the current one; the token the list fetches belongs to that home.
        await(() -> family.getCurrentHomeId() == home);
        JSONObject product = new JSONObject();
        product.put("name", "Hub");
        // The cloud names product gwPid "Hub", and the gateway list shows this name.
        cloud.store().putProduct("gwPid", product);
    }

    @After
    public void stop() {
        for (ActivityController<?> screen : screens) {
            // Each controller is taken through pause, stop and destroy, so no activity is left
            // resumed when the cloud stops.
            screen.pause().stop().destroy();
        }
        // Clearing the handler keeps this test's gateway from answering in the next test.
        LanGatewayHost.serve(null);
        BindDeviceManager.getInstance().clearAll();
        cloud.stop();
    }

    /**
     * Runs up to 300 rounds, each advancing the main looper by 50 ms of virtual time and sleeping
     * 10 ms of real time: about 15 s of looper time and 3 s of wall time. On timeout it returns
     * quietly, and the assertion after each call reports the failure.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /**
     * Takes the activity through create, start and resume, and records its controller for
     * teardown.
     */
    private <T extends Activity> T show(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /**
     * Pops the next activity start the app recorded; returns null when none is pending.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aFoundGatewayIsTappedAndJoinsTheHome() throws Exception {
        List<String> tokens = new ArrayList<>();
        // Plays the gateway. It records the id it was sent, adds the device to the home under
        // product gwPid, and marks it activated under characters 2 through 9 of the token it
        // received.
        LanGatewayHost.serve((gwId, token) -> {
            tokens.add(gwId);
            cloud.store().addDevice(home, gwId, "Hub", "gwPid");
            cloud.store().markActivated(token.substring(2, 10), gwId);
        });
        show(ScanGatewayActivity.class, new Intent());
        HgwBean gateway = new HgwBean();
        gateway.setGwId("gw01");
        gateway.setProductKey("gwPid");
        gateway.setIp("192.168.1.20");
        // Announcing the gateway on the local network is what makes the search page open the list.
        LanGatewayHost.announce(gateway);
        Intent[] list = new Intent[1];
        // A one-element array lets the lambda keep the intent it popped.
        await(() -> (list[0] = next()) != null);
        assertEquals(GatewayListActivity.class.getName(), list[0].getComponent().getClassName());
        GatewayListActivity gateways = show(GatewayListActivity.class, list[0]);
        RecyclerView rows = gateways.findViewById(R.id.rv_gateways);
        await(() -> rows.getAdapter().getItemCount() > 0);
        // The view holder is created and bound by hand, so the row can be read without a layout
        // pass.
        GatewayAdapter.GatewayViewHolder row = (GatewayAdapter.GatewayViewHolder) rows.getAdapter().createViewHolder(rows, 0);
        rows.getAdapter().bindViewHolder(row, 0);
        assertEquals("Hub", row.mNameTv.getText().toString());
        // Tapping activate fetches the home's token and starts the progress screen.
        row.mActivateBtn.performClick();
        Intent[] progress = new Intent[1];
        await(() -> (progress[0] = next()) != null);
        assertEquals(DeviceActivatorActivity.class.getName(), progress[0].getComponent().getClassName());
        DeviceActivatorActivity activator = show(DeviceActivatorActivity.class, progress[0]);
        // Step 3 is the screen's last step, reached once the cloud reports the gateway activated.
        await(() -> activator.getCurrentStep() == 3);
        assertEquals(3, activator.getCurrentStep());
        // The gateway was handed its token exactly once.
        assertEquals(List.of("gw01"), tokens);
        // The SDK's device cache must now hold the gateway.
        assertNotNull(TuyaHomeSdk.getDataInstance().getDeviceBean("gw01"));
    }
}
