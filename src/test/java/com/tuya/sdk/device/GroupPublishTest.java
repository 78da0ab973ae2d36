/*
 * Two lamps are related to one group in the CloudStandIn store and are also cached on the phone.
 * The phone also caches a GroupRespBean for the group that has no dps yet. publishDps sends
 * {"20":true} to the group, and the test waits for the callback's "ok". It then reads dp "20" in
 * three places: each lamp in the cloud store, each lamp in the device cache, and the cached group.
 * @Before and @After start and stop the server and point TuyaSmartNetWork at it with a session id.
 */
package com.tuya.sdk.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syteno.cloud.CloudStandIn;
import com.syteno.cloud.CloudStore;
import com.tuya.sdk.device.cache.TuyaGroupCache;
import com.tuya.sdk.device.presenter.TuyaDevListCacheManager;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.interior.device.bean.GroupRespBean;
import com.tuya.smart.sdk.api.IResultCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** DP publish to a group: each light of the group takes the dps and reports back; the group cache keeps them. */
@RunWith(RobolectricTestRunner.class)
public class GroupPublishTest {

    private CloudStandIn cloud;

    @Before
    public void startCloud() {
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        TuyaSmartNetWork.setSessionId("test-session");
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    /**
     * Polls until the callback answers, for at most 1000 rounds of main-looper idle plus a 20 ms
     * sleep (about 20 s). A timeout leaves answer[0] null, and the first assertion fails on it.
     */
    private static void awaitAnswer(String[] answer) throws InterruptedException {
        for (int i = 0; i < 1000 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Caches a lamp marked cloud online, with the group's product id and an empty, mutable dps
     * map, so dp "20" can be present after the publish only if a report wrote it.
     */
    private static void cacheLamp(String devId) {
        DeviceRespBean lamp = new DeviceRespBean();
        lamp.setDevId(devId);
        lamp.setProductId("p1");
        lamp.setCloudOnline(true);
        lamp.setDps(new HashMap<>());
        TuyaDevListCacheManager.getInstance().addDev(lamp);
    }

    @Test
    public void groupDpsReachEveryLight() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        cloud.store().addDevice(home, "lamp1", "Lamp 1", "p1");
        cloud.store().addDevice(home, "lamp2", "Lamp 2", "p1");
        CloudStore.Group group = cloud.store().addGroup(home, 0, "Ceiling", "p1", 0);
        cloud.store().saveRelation("lamp1", CloudStore.TYPE_DEVICE, group.id, CloudStore.TYPE_GROUP, null);
        cloud.store().saveRelation("lamp2", CloudStore.TYPE_DEVICE, group.id, CloudStore.TYPE_GROUP, null);
        cacheLamp("lamp1");
        cacheLamp("lamp2");
        // The cached group carries only its id and product; its dps are asserted last, so they
        // must come from the lamps' reports.
        GroupRespBean cachedGroup = new GroupRespBean();
        cachedGroup.setId(group.id);
        cachedGroup.setProductId("p1");
        TuyaGroupCache.getInstance().addGroup(cachedGroup);

        final String[] answer = new String[1];
        TuyaHomeSdk.newGroupInstance(group.id).publishDps("{\"20\":true}", new IResultCallback() {
            @Override
            public void onSuccess() {
                answer[0] = "ok";
            }

            @Override
            public void onError(String code, String message) {
                answer[0] = "error:" + code;
            }
        });
        awaitAnswer(answer);

        assertEquals("ok", answer[0]);
        assertEquals(true, cloud.store().device("lamp1").dps.get("20"));
        assertEquals(true, cloud.store().device("lamp2").dps.get("20"));
        assertEquals(true, TuyaDevListCacheManager.getInstance().getDevRespBean("lamp1").getDps().get("20"));
        assertEquals(true, TuyaDevListCacheManager.getInstance().getDevRespBean("lamp2").getDps().get("20"));
        assertEquals(true, TuyaGroupCache.getInstance().getGroupRespBean(group.id).getDps().get("20"));
    }
}
