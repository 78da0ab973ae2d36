/*
 * Checks that LightRoomKitModel, built for one room id, moves a device into that room through the
 * cloud and reports the outcome through an IResultCallback. Each test starts a CloudStandIn
 * server, points the network layer at it with a session id, and stops it afterwards. Callbacks run
 * on the main looper, which awaitAnswer pumps until the answer slot is filled.
 */
package com.tuya.sdk.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syteno.cloud.CloudStandIn;
import com.tuya.sdk.home.model.LightRoomKitModel;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.sdk.api.IResultCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rooms: moving a device into a room goes to the cloud and the answer reaches the caller. */
@RunWith(RobolectricTestRunner.class)
public class RoomDeviceMoveTest {

    private CloudStandIn cloud;

    @Before
    public void startCloud() {
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        TuyaSmartNetWork.setSessionId("test-session");
    }

    @After
    public void stopCloud() {
        // Stopping the server after each test keeps homes, rooms and devices from one test out of
        // the next.
        cloud.stop();
    }

    /** Runs the main looper until the callback has answered or five seconds pass. */
    private static void awaitAnswer(String[] answer) throws InterruptedException {
        // The loop ends once the callback has filled the slot. Each round idles the main looper so
        // that posted callbacks run.
        for (int i = 0; i < 1000 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Records "ok" or "error:" plus the code in the one slot that awaitAnswer watches.
     */
    private static IResultCallback recording(final String[] answer) {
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
    public void deviceMovesIntoTheRoom() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        long room = cloud.store().addRoom(home, "Living room", null);
        // The device and the room belong to the same home. Success is then confirmed by reading
        // the device's room id back from the cloud store, not by the callback alone.
        cloud.store().addDevice(home, "dev1", "Lamp", "p1");

        String[] answer = new String[1];
        new LightRoomKitModel(room).addDevice("dev1", recording(answer));
        awaitAnswer(answer);

        assertEquals("ok", answer[0]);
        assertEquals(room, cloud.store().device("dev1").roomId);
    }

    @Test
    public void movingAnUnknownDeviceReportsTheCloudError() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        // The room exists but no device "nope" does, so only the device lookup can fail. The test
        // checks that the error path ran, not which code it returned.
        long room = cloud.store().addRoom(home, "Living room", null);

        String[] answer = new String[1];
        new LightRoomKitModel(room).addDevice("nope", recording(answer));
        awaitAnswer(answer);

        assertTrue(answer[0], answer[0].startsWith("error:"));
    }
}
