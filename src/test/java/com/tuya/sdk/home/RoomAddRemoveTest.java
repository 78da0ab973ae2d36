/*
 * Checks that adding a room to a home and removing it again changes both the room store behind a
 * CloudStandIn server and the relation cache, and that rejected calls leave the cache as it was.
 * Each test starts its own server, points the network layer at that server's URL with a session
 * id, and empties the relation cache, so no home or room from an earlier test carries over. Room
 * calls answer through callbacks on the main looper. awaitAnswer pumps that looper until the
 * callback has filled the one-slot answer array.
 */
package com.tuya.sdk.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syteno.cloud.CloudStandIn;
import com.tuya.sdk.home.cache.TuyaHomeRelationCacheManager;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.IHomeCacheManager;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaRoomResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Rooms (areas) of a home: adding and dismissing one goes to the cloud and is mirrored in the relation cache. */
@RunWith(RobolectricTestRunner.class)
public class RoomAddRemoveTest {

    private CloudStandIn cloud;
    private IHomeCacheManager relations;

    @Before
    public void startCloud() {
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        // Every request the SDK sends in these tests goes to this server's URL and carries this
        // session id.
        TuyaSmartNetWork.setSessionId("test-session");
        relations = TuyaHomeRelationCacheManager.getInstance();
        // The relation cache is fetched through a static getInstance and keeps its content between
        // tests, so it is cleared here; otherwise rooms cached by an earlier test would change the
        // list sizes asserted below.
        relations.clearRelation();
    }

    @After
    public void stopCloud() {
        // Each test gets its own server, so homes and rooms added by one test are not seen by the
        // next.
        cloud.stop();
    }

    /** Runs the main looper until the callback has answered or five seconds pass. */
    private static void awaitAnswer(Object[] answer) throws InterruptedException {
        // The loop ends as soon as a callback writes into the slot. Idling the main looper lets
        // callbacks posted to it run, and the sleep gives the network side time to answer.
        for (int i = 0; i < 1000 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Turns the room callback into one checkable value: a RoomBean on success, or "error:" plus
     * the code on failure, so a single instanceof or equals assertion tells the two apart.
     */
    private static ITuyaRoomResultCallback roomAnswer(final Object[] answer) {
        return new ITuyaRoomResultCallback() {
            @Override
            public void onSuccess(RoomBean bean) {
                answer[0] = bean;
            }

            @Override
            public void onError(String code, String message) {
                answer[0] = "error:" + code;
            }
        };
    }

    /**
     * Same idea for calls without a result: "ok" on success, "error:" plus the code otherwise.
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

    @Test
    public void roomIsAddedThenDismissedInCloudAndCache() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        // Registering the home in the cleared cache gives getHomeRoomList a home to report on, so
        // the room added below can be looked up under it.
        relations.putHomeBean(home);

        Object[] added = new Object[1];
        TuyaHomeSdk.newHomeInstance(home).addRoom("Kitchen", roomAnswer(added));
        awaitAnswer(added);

        // The answer itself is the assertion message, so a failure shows the error code instead of
        // a bare false.
        assertTrue(String.valueOf(added[0]), added[0] instanceof RoomBean);
        long roomId = ((RoomBean) added[0]).getRoomId();
        assertEquals("Kitchen", cloud.store().room(roomId).name);
        // Exactly one cached room, with the id from the cloud's answer, shows that the cache
        // mirrors the cloud's room rather than keeping a separate copy under another id.
        List<RoomBean> cached = relations.getHomeRoomList(home);
        assertEquals(1, cached.size());
        assertEquals(roomId, cached.get(0).getRoomId());

        Object[] removed = new Object[1];
        TuyaHomeSdk.newHomeInstance(home).removeRoom(roomId, plainAnswer(removed));
        awaitAnswer(removed);

        assertEquals("ok", removed[0]);
        // After the dismissal, both the cloud's room list for the home and the cached list must be
        // empty.
        assertTrue(cloud.store().rooms(home).isEmpty());
        assertTrue(relations.getHomeRoomList(home).isEmpty());
    }

    @Test
    public void cloudErrorsLeaveTheCacheAsItWas() throws InterruptedException {
        // No home with this id is added to the cloud store, so the cloud answers both calls below
        // with ERROR_NOT_FOUND.
        long unknownHome = 999_999L;
        relations.putHomeBean(unknownHome);
        // A room put into the cache by hand, with no counterpart in the cloud. It must still be
        // there after both calls have failed.
        RoomBean stale = new RoomBean();
        stale.setRoomId(888_888L);
        stale.setName("Attic");
        relations.addRoomToHome(unknownHome, stale);

        Object[] added = new Object[1];
        TuyaHomeSdk.newHomeInstance(unknownHome).addRoom("Cellar", roomAnswer(added));
        awaitAnswer(added);
        assertEquals("error:" + CloudStandIn.ERROR_NOT_FOUND, added[0]);

        Object[] removed = new Object[1];
        TuyaHomeSdk.newHomeInstance(unknownHome).removeRoom(stale.getRoomId(), plainAnswer(removed));
        awaitAnswer(removed);
        assertEquals("error:" + CloudStandIn.ERROR_NOT_FOUND, removed[0]);

        // Neither the failed add nor the failed removal changed the cache: the one hand-added room
        // is still its only entry.
        List<RoomBean> cached = relations.getHomeRoomList(unknownHome);
        assertEquals(1, cached.size());
        assertEquals(stale.getRoomId(), cached.get(0).getRoomId());
    }
}
