/*
 * Two tests push messages through MqttStandIn and wait for the SDK to hand them to a listener. The
 * first seeds TuyaDevListCacheManager with lamp9, takes an ITuyaDevice for it and registers an
 * IDevListener. It then pushes a report setting dp "1" to true and checks both the cached bean and
 * the string the listener recorded. The second registers a room-change listener on the
 * LightTuyaMqttRoomChange singleton, publishes a ROOM_CREATE event on its topic and checks which
 * callback fired. Both read their outcome from a one-slot array that a callback fills and await
 * polls.
 */
package com.tuya.sdk.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syteno.cloud.MqttStandIn;
import com.tuya.sdk.device.presenter.TuyaDevListCacheManager;
import com.tuya.smart.common.light.KeyHolder;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.android.mqtt.ILightTuyaMqttRoomChangeListener;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.sdk.home.presenter.LightTuyaMqttRoomChange;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Device reports arriving over the MQTT stand-in reach the device cache and the device's listener. */
@RunWith(RobolectricTestRunner.class)
public class DeviceReportTest {

    /**
     * Polls until a callback fills got[0]. Each of at most 1000 rounds runs the main looper's
     * pending tasks and sleeps 20 ms, so a missing answer costs about 20 s. The helper then
     * returns without failing, and the assertions that follow report the miss.
     */
    private static void await(Object[] got) throws InterruptedException {
        for (int i = 0; i < 1000 && got[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives deliveries made off the test thread time to post their callbacks
            // before the next idle.
            Thread.sleep(20);
        }
    }

    @Test
    public void reportUpdatesTheCacheAndTheListener() throws InterruptedException {
        DeviceRespBean lamp = new DeviceRespBean();
        lamp.setDevId("lamp9");
        lamp.setProductId("p1");
        // Dp "1" starts as false, so a true read back from the cache afterwards can only come from
        // the report.
        Map<String, Object> dps = new HashMap<>();
        dps.put("1", false);
        lamp.setDps(dps);
        TuyaDevListCacheManager.getInstance().addDev(lamp);

        ITuyaDevice device = TuyaHomeSdk.newDeviceInstance("lamp9");
        assertNotNull(device);
        // A one-element array lets the anonymous listener write a result that the test thread then
        // reads.
        final String[] got = new String[1];
        device.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
                // Joins devId and dpStr with one space; the assertions split at the first space,
                // so lamp9 {"1":true} gives lamp9 and {"1":true}.
                got[0] = devId + " " + dpStr;
            }

            @Override
            public void onRemoved(String devId) {
            }

            @Override
            public void onStatusChanged(String devId, boolean online) {
            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {
            }

            @Override
            public void onDevInfoUpdate(String devId) {
            }
        });

        MqttStandIn.shared().pushDpReport("lamp9", Collections.singletonMap("1", true));
        await(got);

        // The cached bean now holds true for dp "1", replacing the false it was seeded with.
        assertEquals(true, TuyaDevListCacheManager.getInstance().getDevRespBean("lamp9").getDps().get("1"));
        assertNotNull(got[0]);
        assertEquals("lamp9", got[0].substring(0, got[0].indexOf(' ')));
        assertEquals(true, JSON.parseObject(got[0].substring(got[0].indexOf(' ') + 1)).getBoolean("1"));
        device.onDestroy();
    }

    @Test
    public void roomChangeReachesTheRoomChangeListener() throws InterruptedException {
        // Its result is unused; the call is made before the listener is registered and the event
        // published.
        TuyaHomeSdk.getMqttChannelInstance();
        final String[] got = new String[1];
        ILightTuyaMqttRoomChangeListener listener = new ILightTuyaMqttRoomChangeListener() {
            @Override
            public void onRoomCreateListener(KeyHolder roomBean) {
                got[0] = "create";
            }

            @Override
            public void onRoomDeleteListener(KeyHolder roomBean) {
                got[0] = "delete";
            }

            @Override
            public void onRoomNameUpdateListener(KeyHolder roomBean) {
                got[0] = "name";
            }

            @Override
            public void onRoomSortListener(KeyHolder roomBean) {
                got[0] = "sort";
            }
        };
        LightTuyaMqttRoomChange.getInstance().registerMqttRoomCreateListener(listener);
        JSONObject data = new JSONObject();
        data.put("eType", "ROOM_CREATE");
        // Only eType is set in the payload and the second argument is null; ROOM_CREATE is
        // expected to reach onRoomCreateListener, which writes "create".
        MqttStandIn.shared().publish(LightTuyaMqttRoomChange.S_PRO_SMART_ROOM_CHANGE, null, data);
        await(got);
        // Unregistered before the assertion, so the singleton drops this listener even when the
        // check fails.
        LightTuyaMqttRoomChange.getInstance().unRegisterMqttRoomCreateListener(listener);

        assertEquals("create", got[0]);
    }
}
