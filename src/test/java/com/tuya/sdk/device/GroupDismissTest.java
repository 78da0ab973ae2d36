/*
 * Builds one home with a room, a lamp and a group in the CloudStandIn store, and relates the lamp
 * to both the room and the group. It mirrors the same picture on the phone: the relation cache
 * gets the home and room, and the device cache gets the lamp with its group id. It then dismisses
 * the group through the SDK, waits on the main looper for the callback, and checks the cloud, the
 * device cache and the room's device list. @Before points TuyaSmartNetWork at the server's url
 * with a session id before any request; @After stops the server.
 */
package com.tuya.sdk.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syteno.cloud.CloudStandIn;
import com.syteno.cloud.CloudStore;
import com.tuya.sdk.device.presenter.TuyaDevListCacheManager;
import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.IHomeCacheManager;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Dismissing a light group: the cloud answers the lights by room; they go back to their room and leave the group. */
@RunWith(RobolectricTestRunner.class)
public class GroupDismissTest {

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
     * Waits for the callback for up to 1000 rounds of idling the main looper and sleeping 20 ms,
     * about 20 s in all. It then returns and leaves the assertions to fail.
     */
    private static void awaitAnswer(Object[] answer) throws InterruptedException {
        for (int i = 0; i < 1000 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void dismissedGroupsLightsReturnToTheirRoom() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        long room = cloud.store().addRoom(home, "Office", null);
        cloud.store().addDevice(home, "lamp1", "Lamp", "p1");
        cloud.store().saveRelation("lamp1", CloudStore.TYPE_DEVICE, room, CloudStore.TYPE_ROOM, null);
        CloudStore.Group group = cloud.store().addGroup(home, room, "Ceiling", "p1", 0);
        cloud.store().saveRelation("lamp1", CloudStore.TYPE_DEVICE, group.id, CloudStore.TYPE_GROUP, null);

        IHomeCacheManager relations = TuyaHomeRelationCacheManager.getInstance();
        // Clears the singleton's relations first, so the room list read at the end holds only what
        // this test puts in.
        relations.clearRelation();
        relations.putHomeBean(home);
        RoomBean roomBean = new RoomBean();
        roomBean.setRoomId(room);
        roomBean.setName("Office");
        relations.addRoomToHome(home, roomBean);
        DeviceRespBean lamp = new DeviceRespBean();
        lamp.setDevId("lamp1");
        lamp.setProductId("p1");
        // The cached lamp starts in the group; the check after the dismissal expects this id to be
        // reset to 0.
        lamp.setBelongGroupId(group.id);
        TuyaDevListCacheManager.getInstance().addDev(lamp);

        final Object[] answer = new Object[1];
        TuyaHomeSdk.newGroupInstance(group.id).lightingDismissGroup(new ITuyaResultCallback<Map>() {
            @Override
            public void onSuccess(Map result) {
                answer[0] = result;
            }

            @Override
            public void onError(String code, String message) {
                // Errors are stored as a String, so the Map check below fails on them.
                answer[0] = "error:" + code;
            }
        });
        awaitAnswer(answer);

        assertEquals(Map.class.isInstance(answer[0]), true);
        assertFalse(cloud.store().hasGroup(group.id));
        assertEquals(0L, TuyaDevListCacheManager.getInstance().getDevRespBean("lamp1").getBelongGroupId());
        boolean inRoom = false;
        // lamp1 counts as back in the room if any bean of the cached room list carries its id.
        for (DeviceBean bean : relations.getRoomDeviceList(room)) {
            inRoom |= "lamp1".equals(bean.getDevId());
        }
        assertEquals(true, inRoom);
    }
}
