/*
 * Puts a device into TuyaDevListCacheManager and opens DeviceNetInfoActivity with its id. It then
 * answers the wifiInfo request the screen sends over MQTT with a protocol 23 reply carrying that
 * request's tId, and checks both the network shown and the screens its two rows start. The second
 * test leaves the device out of the list and checks that opening the screen adds nothing to
 * MqttStandIn's record of messages sent to devices. stop destroys the screen, removes the device
 * from the cache and stops the cloud, so every test must set both screen and cloud.
 */
package com.tuya.smart.netpool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syteno.cloud.CloudStandIn;
import com.syteno.cloud.MqttStandIn;
import com.tuya.sdk.device.presenter.TuyaDevListCacheManager;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.netpool.activity.DeviceNetInfoActivity;
import com.tuya.smart.netpool.activity.DeviceNetListActivity;
import com.tuya.smart.netpool.activity.StandbyNetActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The device network info screen (opened with the device's id as the "more" screen's network row opens it): it asks
 * the online device over MQTT for its current network and shows it; its rows open the backup networks and the
 * network list of that device.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceNetInfoTest {
    private static final String DEV = "netinfo-lamp1";
    private CloudStandIn cloud;
    private ActivityController<DeviceNetInfoActivity> screen;

    @After
    public void stop() {
        screen.pause().stop().destroy();
        // Removing the device after each test means the other test, which needs it absent, never
        // finds it listed.
        TuyaDevListCacheManager.getInstance().removeDev(DEV);
        cloud.stop();
    }

    @Test
    public void showsTheDevicesNetworkAndOpensItsNetworkScreens() throws Exception {
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        DeviceRespBean lamp = new DeviceRespBean();
        lamp.setDevId(DEV);
        lamp.setLocalKey("0123456789abcdef");
        lamp.setCloudOnline(true);
        TuyaDevListCacheManager.getInstance().addDev(lamp);
        // A set-up plain Activity supplies the context the screen's intent is built from.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        screen = Robolectric.buildActivity(DeviceNetInfoActivity.class,
                new Intent(home, DeviceNetInfoActivity.class).putExtra("devId", DEV)).setup();
        DeviceNetInfoActivity page = screen.get();
        shadowOf(Looper.getMainLooper()).idle();

        // The device answers (protocol 23) the screen's "wifiInfo" request.
        List<JSONObject> sent = MqttStandIn.shared().sentToDevices();
        // The screen's request is the newest sent message; its data object nests a second data
        // object that holds the tId.
        JSONObject asked = sent.get(sent.size() - 1).getJSONObject("data");
        assertEquals("wifiInfo", asked.getString("reqType"));
        JSONObject data = JSON.parseObject("{\"ssid\":\"Porch\",\"signal\":60,\"network\":0,\"hash\":\"h0\"}");
        // The reply must carry the same tId as the request it answers.
        data.put("tId", asked.getJSONObject("data").getString("tId"));
        JSONObject body = new JSONObject();
        body.put("reqType", "wifiInfo");
        body.put("data", data);
        MqttStandIn.shared().publish(23, DEV, body);
        // Up to 200 rounds of a 10 ms sleep plus a looper idle, ending as soon as mCurrentNet
        // shows "Porch"; this gives the answer time to arrive and its UI work time to run.
        for (int i = 0; i < 200 && !"Porch".contentEquals(page.mCurrentNet.getText()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Porch", page.mCurrentNet.getText().toString());

        // The standby row must pass the device id on; the switch row's target is checked by class
        // only.
        page.findViewById(R.id.tv_net_pool_standby).performClick();
        Intent standby = shadowOf(page).getNextStartedActivity();
        assertEquals(StandbyNetActivity.class.getName(), standby.getComponent().getClassName());
        assertEquals(DEV, standby.getStringExtra("devId"));
        page.findViewById(R.id.tv_net_pool_switch).performClick();
        assertEquals(DeviceNetListActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** A device no longer in the device list (removed meanwhile): the screen opens and asks the device nothing. */
    @Test
    public void aDeviceNoLongerListedOpensTheScreenWithoutARequest() {
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        // Count of sent messages taken before the screen opens; an unchanged count afterwards
        // means no request went out.
        int sent = MqttStandIn.shared().sentToDevices().size();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        screen = Robolectric.buildActivity(DeviceNetInfoActivity.class,
                new Intent(home, DeviceNetInfoActivity.class).putExtra("devId", DEV)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sent, MqttStandIn.shared().sentToDevices().size());
    }
}
