/*
 * Checks the MQTT messages the app sends to a BLE sub-device's Wi-Fi gateway.
 * homeWithABleSubDevice seeds two products, a gateway and a lamp with a parent and node id into
 * the cloud store, then waits until the home screen has loaded both. Tests then open the lamp's
 * panel, sign in, or call the disconnect task directly. Messages are read from
 * MqttStandIn.shared(), filtered by this test's gateway id; each has a protocol and a data object
 * whose inner data holds type and nodeId. After each test, signOut calls onUserLogout on the
 * shared GatewayServiceExecutor.
 */
package com.tuya.smart.singleble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syteno.cloud.CloudStore;
import com.syteno.cloud.MqttStandIn;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.api.loginapi.LoginService;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.singleble.gw.impl.GatewayServiceExecutor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

/**
 * BLE via a gateway: opening a BLE sub-device's panel, or signing in, asks its online Wi-Fi gateway (MQTT 28) to
 * connect the node; while signed in the gateway gets a heartbeat every minute.
 */
@RunWith(RobolectricTestRunner.class)
public class BleGatewayConnectTest extends LightsTestBase {

    @After
    public void signOut() {
        // GatewayServiceExecutor.INSTANCE is one object for all tests in the run, so each test
        // ends by calling its onUserLogout.
        GatewayServiceExecutor.INSTANCE.onUserLogout();
    }

    // the MQTT stand-in keeps what was sent across tests: each test has its own gateway
    private static int count;
    /**
     * JUnit makes a new instance for each test method, so the static counter gives ids bgw-gw1,
     * bgw-gw2 and so on; the gateway's product id stays bgw-gw.
     */
    private final String gw = "bgw-gw" + ++count;

    /** A home with a Wi-Fi gateway and a BLE lamp linked through it, loaded by the home screen. */
    private FamilyHomeActivity homeWithABleSubDevice() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        cloud.store().putProduct("bgw-gw", JSON.parseObject("{\"category\":\"wg2\",\"hasWifi\":true}"));
        cloud.store().putProduct("bgw-lamp", JSON.parseObject("{\"category\":\"dj\",\"hasBluetooth\":true,\"uiInfo\":{\"type\":\"RN\",\"ui\":\"lampUi_1.0\",\"rnFind\":true}}"));
        cloud.store().addDevice(home, gw, "Hub", "bgw-gw");
        CloudStore.Device lamp = cloud.store().addDevice(home, "bgw-lamp1", "Porch lamp", "bgw-lamp");
        // parentId ties the lamp to this test's gateway, and node7 is the id the CONNECT message
        // is expected to list.
        lamp.parentId = gw;
        lamp.nodeId = "node7";
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        AbsFamilyService family = ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        // Both devices must have their product bean too, not just a device bean, before the home
        // counts as loaded.
        await(() -> family.getCurrentHomeId() == home && loaded("bgw-lamp1") && loaded(gw));
        return main;
    }

    @Test
    public void openingABleSubDevicesPanelAsksItsWifiGatewayToConnectIt() throws InterruptedException {
        FamilyHomeActivity main = homeWithABleSubDevice();
        AbsPanelCallerService caller = ServiceLocator.getInstance().getService(AbsPanelCallerService.class.getName());
        assertEquals(gw, TuyaHomeSdk.getDataInstance().getDeviceBean("bgw-lamp1").getParentId());
        caller.goPanel(main, TuyaHomeSdk.getDataInstance().getDeviceBean("bgw-lamp1"));
        await(() -> !toGateway().isEmpty());
        JSONObject request = toGateway().get(0);
        // Expected shape: protocol 28 outside, code 100 in data, and type CONNECT with nodeId
        // ["node7"] in the inner data.
        assertEquals(28, request.getIntValue("protocol"));
        JSONObject message = request.getJSONObject("data");
        assertEquals(100, message.getIntValue("code"));
        assertEquals("CONNECT", message.getJSONObject("data").getString("type"));
        assertEquals(List.of("node7"), message.getJSONObject("data").getJSONArray("nodeId"));
    }

    @Test
    public void afterSignInTheGatewayIsAskedToConnectItsBleSubDevicesAndGetsHeartbeats() throws InterruptedException {
        homeWithABleSubDevice();
        LoginService login = ServiceLocator.getInstance().getService(LoginService.class.getName());
        // onLoginSuccess is called directly with the application, the same path a real sign-in
        // would end in.
        login.onLoginSuccess(RuntimeEnvironment.getApplication());
        await(() -> !toGateway().isEmpty());
        assertEquals("CONNECT", types().get(0));
        // One second in, at least one HEARTBEAT has been sent; after sixty more seconds exactly
        // one more must follow, matching one beat per minute.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long beats = types().stream().filter("HEARTBEAT"::equals).count();
        assertTrue(beats >= 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(beats + 1, types().stream().filter("HEARTBEAT"::equals).count());
    }

    @Test
    public void theDisconnectTaskSendsTheGatewayItsNodeIdsAsAList() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("key_nodeId_list", JSON.toJSONString(List.of("node7")));
        // No await follows: the message must already be sent when sendGatewayDisconnectTask
        // returns, and it is the first for this gateway only because each test has its own gw.
        GatewayServiceExecutor.INSTANCE.sendGatewayDisconnectTask(gw, data, null);
        JSONObject message = toGateway().get(0).getJSONObject("data").getJSONObject("data");
        assertEquals("DISCONNECT", message.getString("type"));
        // The node ids go in as a JSON string under key_nodeId_list; the comparison with a List
        // checks that the message carries them as an array, not as that string.
        assertEquals(List.of("node7"), message.get("nodeId"));
    }

    private List<String> types() {
        // Inner data type of each message to this gateway, in the order they were sent.
        return toGateway().stream().map(m -> m.getJSONObject("data").getJSONObject("data").getString("type"))
                .collect(Collectors.toList());
    }

    private static boolean loaded(String devId) {
        // True only when the device bean exists and already has its product bean.
        return TuyaHomeSdk.getDataInstance().getDeviceBean(devId) != null
                && TuyaHomeSdk.getDataInstance().getDeviceBean(devId).getProductBean() != null;
    }

    private List<JSONObject> toGateway() {
        // Keeps only messages whose devId equals this test's gateway, so messages from earlier
        // tests are left out.
        return MqttStandIn.shared().sentToDevices().stream().filter(m -> gw.equals(m.getString("devId")))
                .collect(Collectors.toList());
    }
}
