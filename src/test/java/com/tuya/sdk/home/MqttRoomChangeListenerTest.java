package com.tuya.sdk.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tuya.sdk.home.presenter.LightTuyaMqttRoomChange;
import com.tuya.smart.android.mqtt.ILightTuyaMqttRoomChangeListener;
import com.tuya.smart.common.light.KeyHolder;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Room-change listeners that screens register and later unregister through separate SDK calls leave the list. */
@RunWith(RobolectricTestRunner.class)
public class MqttRoomChangeListenerTest {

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
