/*
 * Checks the first half of the Wi-Fi switch flow. Opening the route for a cached camera builds
 * CameraWifiSwitchActivity, which during setup sends a wifiList request to that device through
 * MqttStandIn. A wifiList reply published back is rendered as one TextView per network.
 */
package com.tuya.smart.camera.wifiswitch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syteno.cloud.CloudStandIn;
import com.syteno.cloud.MqttStandIn;
import com.tuya.sdk.device.presenter.TuyaDevListCacheManager;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.camera.wifiswitch.activity.CameraWifiSwitchActivity;
import com.tuya.smart.common.light.DeviceNavigator;
import com.tuya.smart.interior.device.bean.DeviceRespBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** C19 Wi-Fi switch: the route opens the screen, which asks the camera for its Wi-Fi list; the camera's reply is listed. */
@RunWith(RobolectricTestRunner.class)
public class CameraWifiSwitchJobTest {

    private CloudStandIn cloud;
    private ActivityController<CameraWifiSwitchActivity> screen;

    /**
     * Closes the screen, if one was built, before stopping the cloud.
     */
    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        cloud.stop();
    }

    @Test
    public void wifiNetworksTheCameraReportsAreListed() {
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        DeviceRespBean cam = new DeviceRespBean();
        cam.setDevId("cam-wifi");
        cam.setName("Camera");
        // Caches the camera under the same id the route is opened with below.
        TuyaDevListCacheManager.getInstance().addDev(cam);

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceNavigator.openWifiSwitch(home, "cam-wifi", 1);
        Intent started = shadowOf(home).getNextStartedActivity();
        screen = Robolectric.buildActivity(CameraWifiSwitchActivity.class, started).setup();
        // Idling runs the request the screen queued during setup, so it is already in
        // sentToDevices when it is read.
        shadowOf(Looper.getMainLooper()).idle();

        List<JSONObject> sent = MqttStandIn.shared().sentToDevices();
        // Here devId sits at the message's top level and reqType under its data, unlike the
        // linking test's nested request.
        JSONObject request = sent.get(sent.size() - 1);
        assertEquals("cam-wifi", request.getString("devId"));
        assertEquals("wifiList", request.getJSONObject("data").getString("reqType"));

        MqttStandIn.shared().publish(801, "cam-wifi", JSON.parseObject(
                "{\"respType\":\"wifiList\",\"data\":{\"list\":[{\"ssid\":\"Home\",\"signal\":80},{\"ssid\":\"Shed\",\"signal\":20}]}}"));
        shadowOf(Looper.getMainLooper()).idle();
        CameraWifiSwitchActivity activity = screen.get();
        assertEquals(2, activity.list.getChildCount());
        // Index 1 holds Shed, the reply's second entry, so for this input the rows keep the
        // reply's order.
        assertEquals("Shed", ((TextView) activity.list.getChildAt(1)).getText().toString());
    }
}
