/*
 * Drives the Wi-Fi switch flow end to end under Robolectric. A camera is cached, and opening the
 * route from a plain host activity starts CameraWifiSwitchActivity. A wifiList reply published on
 * MqttStandIn fills that screen's list, and clicking the first row starts
 * CameraWifiLinkingActivity. Its connect button sends a wifiConnect request carrying the picked
 * ssid, and a wifiConnect reply then turns its status text into the success string. Each screen is
 * built from the intent the previous one started, and the main looper is idled after every publish
 * or click so that queued callbacks run before the asserts.
 */
package com.tuya.smart.camera.wifiswitch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syteno.cloud.CloudStandIn;
import com.syteno.cloud.MqttStandIn;
import com.tuya.sdk.device.presenter.TuyaDevListCacheManager;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.camera.wifiswitch.activity.CameraWifiLinkingActivity;
import com.tuya.smart.camera.wifiswitch.activity.CameraWifiSwitchActivity;
import com.tuya.smart.common.light.DeviceNavigator;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.TuyaSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** C19 Wi-Fi switch -> linking: a network the camera reports is picked, its password sent; the camera's answer is shown. */
@RunWith(RobolectricTestRunner.class)
public class CameraWifiLinkingJobTest {

    /**
     * Created with the test instance, unlike the switch test, which starts its server inside the
     * test body; tearDown stops it last.
     */
    private final CloudStandIn cloud = CloudStandIn.start(0);
    private ActivityController<CameraWifiSwitchActivity> switchScreen;
    private ActivityController<CameraWifiLinkingActivity> linkScreen;

    /**
     * Each screen is closed only if the test got far enough to build it, newest first, and the
     * cloud is stopped after both.
     */
    @After
    public void tearDown() {
        if (linkScreen != null) {
            linkScreen.pause().stop().destroy();
        }
        if (switchScreen != null) {
            switchScreen.pause().stop().destroy();
        }
        cloud.stop();
    }

    @Test
    public void thePickedNetworkIsSentAndTheCamerasAnswerShown() {
        // Points the network layer at the local server before any screen makes a request.
        TuyaSmartNetWork.setApiUrl(cloud.url());
        // the app's key (empty in this build's resources) is the key material of the password's encryption
        TuyaSdk.init(RuntimeEnvironment.getApplication(), "app-key", "app-secret");
        DeviceRespBean cam = new DeviceRespBean();
        cam.setDevId("cam-link");
        cam.setName("Camera");
        TuyaDevListCacheManager.getInstance().addDev(cam);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceNavigator.openWifiSwitch(home, "cam-link", 1);
        // Built from the exact intent the route started, so the screen receives the camera id and
        // the 1 passed to openWifiSwitch.
        switchScreen = Robolectric.buildActivity(CameraWifiSwitchActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MqttStandIn.shared().publish(801, "cam-link", JSON.parseObject(
                "{\"respType\":\"wifiList\",\"data\":{\"list\":[{\"ssid\":\"Attic\",\"signal\":60}]}}"));
        shadowOf(Looper.getMainLooper()).idle();
        CameraWifiSwitchActivity wifis = switchScreen.get();
        // Row 0 is Attic, the only network in the reply; clicking it starts the linking screen.
        wifis.list.getChildAt(0).performClick();

        linkScreen = Robolectric.buildActivity(CameraWifiLinkingActivity.class, shadowOf(wifis).getNextStartedActivity()).setup();
        CameraWifiLinkingActivity link = linkScreen.get();
        link.password.setText("attic-pass");
        link.findViewById(R.id.camera_wifi_linking_connect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<JSONObject> sent = MqttStandIn.shared().sentToDevices();
        // The connect request is the newest message sent to devices; reqType sits under its data,
        // and the ssid one data level deeper.
        JSONObject request = sent.get(sent.size() - 1).getJSONObject("data");
        assertEquals("wifiConnect", request.getString("reqType"));
        assertEquals("Attic", request.getJSONObject("data").getString("ssid"));
        // Right after sending, before any reply arrives, the status shows the linking string.
        assertEquals(link.getString(R.string.camera_wifi_linking), link.status.getText().toString());

        // A reply for the same devId with resCode 1 is what moves the status to the success text.
        MqttStandIn.shared().publish(801, "cam-link", JSON.parseObject(
                "{\"respType\":\"wifiConnect\",\"data\":{\"devId\":\"cam-link\",\"resCode\":1}}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(link.getString(R.string.camera_wifi_link_success), link.status.getText().toString());
    }
}
