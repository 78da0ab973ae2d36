/*
 * Each test creates a home through the home manager against CloudStandIn and compares the store
 * with what the SDK reported. A home-change listener registered in @Before collects every
 * announced home id into added. recording folds an ITuyaHomeResultCallback into one slot holding
 * either the HomeBean or "error:" plus the code. The first test creates a home with a place and
 * two rooms, then reads it back through queryHomeInfo. The second omits the name and expects a
 * refusal with nothing stored or announced.
 */
package com.tuya.sdk.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syteno.cloud.CloudStandIn;
import com.syteno.cloud.CloudStore;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHomeChangeListener;
import com.tuya.smart.home.sdk.api.ITuyaHomeManager;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Homes: creating a home goes to the cloud with its place and rooms, and the new home is cached. */
@RunWith(RobolectricTestRunner.class)
public class HomeCreateTest {

    private CloudStandIn cloud;
    /**
     * JUnit makes a new instance for each test, so added starts empty in every test.
     */
    private final List<Long> added = new ArrayList<>();
    private final ITuyaHomeChangeListener listener = new ITuyaHomeChangeListener() {
        @Override
        public void onHomeAdded(long homeId) {
            added.add(homeId);
        }

        @Override
        public void onHomeInvite(long homeId, String homeName) {
        }

        @Override
        public void onHomeRemoved(long homeId) {
        }

        @Override
        public void onHomeInfoChanged(long homeId) {
        }

        @Override
        public void onSharedDeviceList(List<DeviceBean> sharedDeviceList) {
        }

        @Override
        public void onSharedGroupList(List<GroupBean> sharedGroupList) {
        }

        @Override
        public void onServerConnectSuccess() {
        }
    };

    @Before
    public void startCloud() {
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        TuyaSmartNetWork.setSessionId("test-session");
        // Registered before any createHome call, so no onHomeAdded is missed.
        TuyaHomeSdk.getHomeManagerInstance().registerTuyaHomeChangeListener(listener);
    }

    @After
    public void stopCloud() {
        // Unregistered from the shared home manager so this test's listener does not outlive the
        // test.
        TuyaHomeSdk.getHomeManagerInstance().unRegisterTuyaHomeChangeListener(listener);
        cloud.stop();
    }

    /** Runs the main looper until the callback has answered or five seconds pass. */
    private static void awaitAnswer(Object[] answer) throws InterruptedException {
        for (int i = 0; i < 1000 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static ITuyaHomeResultCallback recording(final Object[] answer) {
        return new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                answer[0] = bean;
            }

            @Override
            public void onError(String code, String message) {
                answer[0] = "error:" + code;
            }
        };
    }

    @Test
    public void newHomeIsStoredWithItsPlaceAndRoomsAndCached() throws InterruptedException {
        ITuyaHomeManager manager = TuyaHomeSdk.getHomeManagerInstance();
        Object[] answer = new Object[1];
        // Coordinates go in as 13.4 then 52.5; the store checks below show the first is kept as
        // lon and the second as lat.
        manager.createHome("Flat", 13.4, 52.5, "Berlin", Arrays.asList("Kitchen", "Hall"), recording(answer));
        awaitAnswer(answer);

        assertTrue(String.valueOf(answer[0]), answer[0] instanceof HomeBean);
        HomeBean bean = (HomeBean) answer[0];
        CloudStore.Home home = cloud.store().home(bean.getHomeId());
        assertEquals("Flat", home.name);
        assertEquals(13.4, home.lon, 1e-9);
        assertEquals(52.5, home.lat, 1e-9);
        assertEquals("Berlin", home.geoName);
        assertEquals(2, cloud.store().rooms(home.id).size());
        // Rooms are stored in the order given, so Kitchen comes first.
        assertEquals("Kitchen", cloud.store().rooms(home.id).get(0).name);
        // Exactly one announcement, carrying the stored home's id.
        assertEquals(Collections.singletonList(home.id), added);

        Object[] cached = new Object[1];
        // No wait follows: the assertion right after expects the callback to have run before
        // queryHomeInfo returns.
        manager.queryHomeInfo(home.id, recording(cached));
        assertTrue(String.valueOf(cached[0]), cached[0] instanceof HomeBean);
        assertNotNull(cached[0]);
        assertEquals("Flat", ((HomeBean) cached[0]).getName());
    }

    @Test
    public void homeWithoutNameIsRefusedAndNotAnnounced() throws InterruptedException {
        Object[] answer = new Object[1];
        // A null name and geo name, zero coordinates and no rooms; the expected answer is
        // ERROR_MISSING_PARAM.
        TuyaHomeSdk.getHomeManagerInstance().createHome(null, 0, 0, null, Collections.emptyList(), recording(answer));
        awaitAnswer(answer);

        assertEquals("error:" + CloudStandIn.ERROR_MISSING_PARAM, answer[0]);
        assertTrue(cloud.store().homes().isEmpty());
        assertTrue(added.isEmpty());
    }
}
