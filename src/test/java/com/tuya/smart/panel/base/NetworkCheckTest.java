/*
 * Drives the network check screen for one light whose IP and MAC are set in the cloud store. The
 * home screen is opened first and left to load the device into the SDK's data cache. Then the
 * check screen is opened with the device id, and until the device answers it shows three
 * placeholder rows. The test reads the wifiInfo request sent over MQTT, replies on protocol 23
 * with the request's tId and a signal of 60, and expects the rows to become signal 60, the IP and
 * the MAC.
 */
package com.tuya.smart.panel.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syteno.cloud.CloudStore;
import com.syteno.cloud.MqttStandIn;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.activity.NetworkCheckActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Device network check: the screen shows the device's signal (asked over MQTT) and its IP and MAC from the cloud. */
@RunWith(RobolectricTestRunner.class)
public class NetworkCheckTest extends LightsTestBase {

    @Test
    public void checkShowsTheSignalTheIpAndTheMac() throws InterruptedException {
        long home = cloud.store().addHome("Check home");
        CloudStore.Device lamp = addLight(home, 0, "check-dev-1", "Check lamp");
        lamp.ip = "203.0.113.7";
        lamp.mac = "aa:bb:cc:00:11:22";
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        await(() -> TuyaHomeSdk.getDataInstance().getDeviceBean("check-dev-1") != null);
        // Counts the device messages already sent, so that the wait below reacts only to the
        // request made by the check screen.
        int before = MqttStandIn.shared().sentToDevices().size();
        NetworkCheckActivity screen = track(Robolectric.buildActivity(NetworkCheckActivity.class,
                new Intent(main, NetworkCheckActivity.class).putExtra("devId", "check-dev-1")).setup());
        assertEquals(List.of(screen.getString(R.string.ty_device_network_detect_pre_1),
                screen.getString(R.string.ty_device_network_detect_pre_2),
                screen.getString(R.string.ty_device_network_detect_pre_3)), texts(screen.mRows));

        // The device answers (protocol 23) the "wifiInfo" request with its signal.
        await(() -> MqttStandIn.shared().sentToDevices().size() > before);
        List<JSONObject> sent = MqttStandIn.shared().sentToDevices();
        // The request nests: its outer data holds reqType, and an inner data object carries the
        // tId.
        JSONObject asked = sent.get(sent.size() - 1).getJSONObject("data");
        assertEquals("wifiInfo", asked.getString("reqType"));
        JSONObject data = JSON.parseObject("{\"ssid\":\"Porch\",\"signal\":60,\"network\":0,\"hash\":\"h0\"}");
        // Copies the request's tId into the reply so that the reply matches the request it
        // answers.
        data.put("tId", asked.getJSONObject("data").getString("tId"));
        JSONObject body = new JSONObject();
        body.put("reqType", "wifiInfo");
        body.put("data", data);
        MqttStandIn.shared().publish(23, "check-dev-1", body);
        // The reply is handled asynchronously, so the test waits until the signal value 60 shows
        // in a row before comparing all the rows.
        await(() -> texts(screen.mRows).contains("60"));

        assertEquals(List.of(screen.getString(R.string.wifi_signal_strength), "60",
                screen.getString(R.string.ty_ip_addr), "203.0.113.7",
                screen.getString(R.string.ty_mac_addr), "aa:bb:cc:00:11:22"), texts(screen.mRows));
    }
}
