/*
 * Each test starts from a home and an Office room created in the CloudStandIn store and mirrored
 * into the cleared relation cache, with lamp1 stored in the cloud and cached on the phone.
 * createGroup makes an empty light group in that room through the home instance, waits for the
 * callback and returns the new id. It fails with the callback's answer when no GroupRespBean came
 * back. The tests then join lamp1, publish the group's dps, take the lamp out of the group or try
 * an unknown id. Each time they wait for plainAnswer's result and check the cloud store against
 * the relation cache.
 */
package com.tuya.sdk.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syteno.cloud.CloudStandIn;
import com.syteno.cloud.CloudStore;
import com.tuya.sdk.home.cache.TuyaHomeCache;
import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.IHomeCacheManager;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.sdk.device.presenter.TuyaDevListCacheManager;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.interior.device.bean.GroupRespBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.GroupBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Light groups: an empty group is created in a room, a light joins it and the group's dps are
 * published to its lights, each step through the cloud and the relation cache.
 */
@RunWith(RobolectricTestRunner.class)
public class LightGroupTest {

    private CloudStandIn cloud;
    private IHomeCacheManager relations;
    private long home;
    private long room;

    @Before
    public void startCloud() {
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        TuyaSmartNetWork.setSessionId("test-session");
        relations = TuyaHomeRelationCacheManager.getInstance();
        // Clears the singleton relation cache before mirroring, so getRoomGroupList and
        // getGroupBean see only this test's home.
        relations.clearRelation();
        home = cloud.store().addHome("Home");
        room = cloud.store().addRoom(home, "Office", null);
        relations.putHomeBean(home);
        RoomBean roomBean = new RoomBean();
        roomBean.setRoomId(room);
        roomBean.setName("Office");
        relations.addRoomToHome(home, roomBean);
        cloud.store().addDevice(home, "lamp1", "Lamp", "p1");
        // The light is known on the phone, as after the home's device list was loaded.
        DeviceRespBean lamp = new DeviceRespBean();
        lamp.setDevId("lamp1");
        lamp.setName("Lamp");
        lamp.setProductId("p1");
        TuyaDevListCacheManager.getInstance().addDev(lamp);
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    /** Runs the main looper until the callback has answered or five seconds pass. */
    private static void awaitAnswer(Object[] answer) throws InterruptedException {
        for (int i = 0; i < 1000 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Folds an IResultCallback into one slot: "ok" on success, or "error:" plus the code on
     * failure, so a failed assertEquals shows the code.
     */
    private static IResultCallback plainAnswer(final Object[] answer) {
        return new IResultCallback() {
            @Override
            public void onSuccess() {
                answer[0] = "ok";
            }

            @Override
            public void onError(String code, String message) {
                answer[0] = "error:" + code;
            }
        };
    }

    private long createGroup(String name) throws InterruptedException {
        final Object[] created = new Object[1];
        TuyaHomeSdk.newHomeInstance(home).createEmptyLightGroup(home, room, 0, "p1", name, null, null,
                new ITuyaResultCallback<GroupRespBean>() {
                    @Override
                    public void onSuccess(GroupRespBean result) {
                        created[0] = result;
                    }

                    @Override
                    public void onError(String code, String message) {
                        created[0] = "error:" + code;
                    }
                });
        awaitAnswer(created);
        // The answer itself is the failure message, so an error code shows when the create failed.
        assertTrue(String.valueOf(created[0]), created[0] instanceof GroupRespBean);
        return ((GroupRespBean) created[0]).getId();
    }

    @Test
    public void groupIsCreatedFilledAndPublished() throws InterruptedException {
        long groupId = createGroup("Ceiling");

        // group is the store's own object, so the devIds check after joining and the dps written
        // into it below both act on what the cloud holds.
        CloudStore.Group group = cloud.store().group(groupId);
        assertEquals("Ceiling", group.name);
        assertEquals(room, group.roomId);
        List<GroupBean> inRoom = relations.getRoomGroupList(room);
        assertEquals(1, inRoom.size());
        assertEquals(groupId, inRoom.get(0).getId());

        Object[] joined = new Object[1];
        TuyaHomeSdk.newGroupInstance(groupId).addLightingDevice("lamp1", plainAnswer(joined));
        awaitAnswer(joined);
        assertEquals("ok", joined[0]);
        assertTrue(group.devIds.contains("lamp1"));
        // After joining, the relation cache's group lists exactly lamp1 and nothing else.
        assertEquals(java.util.Collections.singletonList("lamp1"), relations.getGroupBean(groupId).getDevIds());

        // Dp "20" is written straight into the cloud's group, outside the SDK; publishGroup is
        // then expected to carry it to lamp1 in the store.
        group.dps.put("20", true);
        Object[] published = new Object[1];
        TuyaHomeSdk.newGroupInstance(groupId).publishGroup(home, groupId, plainAnswer(published));
        awaitAnswer(published);
        assertEquals("ok", published[0]);
        assertEquals(true, cloud.store().device("lamp1").dps.get("20"));
    }

    @Test
    public void lightLeavingItsGroupIsListedInItsRoomAgain() throws InterruptedException {
        long groupId = createGroup("Wall");
        Object[] joined = new Object[1];
        TuyaHomeSdk.newGroupInstance(groupId).addLightingDevice("lamp1", plainAnswer(joined));
        awaitAnswer(joined);
        relations.addDevToRoom(room, "lamp1");
        // A HomeBean holding only its id goes into TuyaHomeCache before the relation cache's
        // getHomeBean is read below.
        HomeBean homeBean = new HomeBean();
        homeBean.setHomeId(home);
        TuyaHomeCache.getInstance().putHome(home, homeBean);
        // Precondition: although lamp1 was added to the room, the room's device list is empty
        // while the lamp belongs to the group. The count of 1 after the removal therefore shows
        // the effect of leaving.
        assertTrue(relations.getHomeBean(home).getRooms().get(0).getDeviceList().isEmpty());

        Object[] left = new Object[1];
        TuyaHomeSdk.newGroupInstance(groupId).removeDevice("lamp1", plainAnswer(left));
        awaitAnswer(left);

        assertEquals("ok", left[0]);
        assertEquals(1, relations.getHomeBean(home).getRooms().get(0).getDeviceList().size());
    }

    @Test
    public void unknownLightDoesNotJoinTheGroup() throws InterruptedException {
        long groupId = createGroup("Desk");

        Object[] joined = new Object[1];
        TuyaHomeSdk.newGroupInstance(groupId).addLightingDevice("ghost", plainAnswer(joined));
        awaitAnswer(joined);

        // ghost was never added to the store, so the expected answer is ERROR_NOT_FOUND, and
        // nothing joins in the cloud or the cache.
        assertEquals("error:" + CloudStandIn.ERROR_NOT_FOUND, joined[0]);
        assertTrue(cloud.store().group(groupId).devIds.isEmpty());
        GroupBean cached = relations.getGroupBean(groupId);
        // The cached group may hold no list at all or an empty one; both mean nothing joined.
        assertTrue(cached.getDevIds() == null || cached.getDevIds().isEmpty());
    }
}
