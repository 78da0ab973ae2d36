package com.tuya.smart.common.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syteno.cloud.CloudStandIn;
import com.syteno.cloud.MqttStandIn;
import com.tuya.sdk.device.presenter.TuyaDevListCacheManager;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.TuyaSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Camera Wi-Fi linking: the Wi-Fi to join goes to the camera with its password encrypted under the IV sent beside it. */
@RunWith(RobolectricTestRunner.class)
public class NetworkConfigPresenterTest {

    /**
     * Set by each test before anything else, so tearDown can stop it.
     */
    private CloudStandIn cloud;

    @After
    public void tearDown() {
        MqttDeviceChannel.getInstance().stop();
        cloud.stop();
    }

    @Test
    public void wifiToJoinReachesTheCameraWithAPasswordItCanDecrypt() throws Exception {
        // The key is the app's own, as its start gives it to the SDK.
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        DeviceRespBean cam = new DeviceRespBean();
        cam.setDevId("cam-link");
        // The presenter only gets the id "cam-link", so a bean with that id is put in the SDK's
        // device list cache first.
        TuyaDevListCacheManager.getInstance().addDev(cam);

        new NetworkConfigPresenter(RuntimeEnvironment.getApplication(), new SafeHandler(Looper.getMainLooper()), "cam-link")
                .configWifi("Home", "secret", "t1");
        // Runs whatever is queued on the main looper before the sent messages are read.
        shadowOf(Looper.getMainLooper()).idle();

        List<JSONObject> sent = MqttStandIn.shared().sentToDevices();
        // Takes the last message sent to any device; its "data" is the request envelope carrying
        // reqType and tId.
        JSONObject request = sent.get(sent.size() - 1).getJSONObject("data");
        assertEquals("wifiConnect", request.getString("reqType"));
        assertEquals("t1", request.getString("tId"));
        JSONObject data = request.getJSONObject("data");
        assertEquals("Home", data.getString("ssid"));
        // Plays the camera's side: a cipher set to the IV sent beside the password, fed the same
        // plain password, tId and the SDK's app key, must give the pwd that was sent.
        AesCipher2 device = new AesCipher2();
        device.setIv(data.getString("iv"));
        assertEquals(device.encrypt("secret", "t1", TuyaSdk.getAppkey()), data.getString("pwd"));
    }

    @Test
    public void aDestroyedPresenterHearsNoLaterReply() {
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        DeviceRespBean cam = new DeviceRespBean();
        cam.setDevId("cam-link");
        TuyaDevListCacheManager.getInstance().addDev(cam);
        List<Integer> heard = new ArrayList<>();
        NetworkConfigPresenter presenter = new NetworkConfigPresenter(RuntimeEnvironment.getApplication(),
                new SafeHandler(Looper.getMainLooper(), msg -> heard.add(msg.what)), "cam-link");
        presenter.configWifi("Home", "secret", "t1");
        presenter.onDestroy();
        // A successful wifiConnect reply for the camera arrives only after onDestroy.
        MqttStandIn.shared().publish(801, "cam-link", JSON.parseObject("{\"respType\":\"wifiConnect\",\"data\":{\"resCode\":1}}"));
        shadowOf(Looper.getMainLooper()).idle();
        // Only 103 is ruled out; other messages may still have been heard.
        assertFalse(heard.contains(103));
    }
}
