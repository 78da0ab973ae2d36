package com.tuya.sdk.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tuya.sdk.home.presenter.LightTuyaMqttRoomChange;
import com.tuya.smart.android.mqtt.ILightTuyaMqttRoomChangeListener;
import com.tuya.smart.common.light.KeyHolder;
import com.tuya.smart.homepage.view.light.fragment.FamilyLightDeviceListFragment;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Room-change listeners that screens register and later unregister through separate SDK calls leave the list; a room
 * added on another phone reaches the lamp tab over MQTT, once.
 */
@RunWith(RobolectricTestRunner.class)
public class MqttRoomChangeListenerTest extends LightsTestBase {

    @Test
    public void aRoomAddedOnAnotherPhoneAppearsOnTheLampTab() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        cloud.store().addRoom(home, "Hall", null);
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        FamilyLightDeviceListFragment lamps = (FamilyLightDeviceListFragment) main.getSupportFragmentManager().getFragments().get(0);
        awaitRooms(lamps, 1);
        settle();
        int[] calls = {0};
        ILightTuyaMqttRoomChangeListener counter = new ILightTuyaMqttRoomChangeListener() {
            public void onRoomCreateListener(KeyHolder roomBean) { calls[0]++; }
            public void onRoomDeleteListener(KeyHolder roomBean) { calls[0]++; }
            public void onRoomNameUpdateListener(KeyHolder roomBean) { calls[0]++; }
            public void onRoomSortListener(KeyHolder roomBean) { calls[0]++; }
        };
        TuyaLightSdk.getMqttRoomChangeInstance().registerMqttRoomCreateListener(counter);

        // another phone adds a room: the cloud tells the app's MQTT channel once, and each listener hears it once
        cloud.store().addRoom(home, "Porch", null);
        cloud.store().flushReports();
        awaitRooms(lamps, 2);
        settle();
        TuyaLightSdk.getMqttRoomChangeInstance().unRegisterMqttRoomCreateListener(counter);
        assertEquals("Porch", lamps.mRoomDevAdapter.getPageTitle(1));
        assertEquals(1, calls[0]);
    }

    /**
     * Waits for the lamp tab's room pages with the looper's clock let run: the tab redraws at most every 800 ms, and a
     * change that comes while a redraw is held back is drawn 1.5 s later on that clock.
     */
    private static void awaitRooms(FamilyLightDeviceListFragment lamps, int count) throws InterruptedException {
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return lamps.mRoomDevAdapter.getCount() == count;
        });
    }

    @Test
    public void unregisterThroughANewLookupRemovesTheListener() {
        ILightTuyaMqttRoomChangeListener listener = new ILightTuyaMqttRoomChangeListener() {
            public void onRoomCreateListener(KeyHolder roomBean) { }
            public void onRoomDeleteListener(KeyHolder roomBean) { }
            public void onRoomNameUpdateListener(KeyHolder roomBean) { }
            public void onRoomSortListener(KeyHolder roomBean) { }
        };
        TuyaLightSdk.getMqttRoomChangeInstance().registerMqttRoomCreateListener(listener);
        LightTuyaMqttRoomChange change = (LightTuyaMqttRoomChange) LightTuyaMqttRoomChange.getInstance();
        assertTrue(change.mListener.getList().contains(listener));

        TuyaLightSdk.getMqttRoomChangeInstance().unRegisterMqttRoomCreateListener(listener);
        assertFalse(change.mListener.getList().contains(listener));
    }
}
