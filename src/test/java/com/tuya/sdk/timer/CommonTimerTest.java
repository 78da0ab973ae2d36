/*
 * Takes one device timer through the common-timer API against a CloudStandIn server: it is added,
 * listed by task name, switched off by id, and then removed along with its whole task category,
 * with the cloud store checked after each change. A second test covers refusals: a timer for a
 * device the cloud does not know, and a switch-off sent without a session id. Every call answers
 * through a callback on the main looper, which awaitAnswer pumps. Answers are kept in one-slot
 * arrays as "ok", as "error:" plus the code, or as the returned value.
 */
package com.tuya.sdk.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syteno.cloud.CloudStandIn;
import com.syteno.cloud.CloudStore;
import com.tuya.smart.android.device.builder.TuyaTimerBuilder;
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaCommonTimer;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.Timer;
import com.tuya.smart.sdk.bean.TimerTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/** Common timers of a device: added, listed, switched off and deleted through the cloud. */
@RunWith(RobolectricTestRunner.class)
public class CommonTimerTest {

    private CloudStandIn cloud;

    @Before
    public void startCloud() {
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        TuyaSmartNetWork.setSessionId("test-session");
    }

    @After
    public void stopCloud() {
        // Stopping the server after each test keeps timers and devices from one test out of the
        // next.
        cloud.stop();
    }

    /** Runs the main looper until the callback has answered or five seconds pass. */
    private static void awaitAnswer(Object[] answer) throws InterruptedException {
        // The loop ends once a callback has filled the slot. Each round idles the main looper so
        // that callbacks posted to it run.
        for (int i = 0; i < 1000 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Records "ok" or "error:" plus the code, so each step can be checked with one equals.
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

    /**
     * Builds the timer that both tests add: task "wake" on a device, with status 1 and a single
     * action. The list call below looks it up by the same task name and device type, and expects
     * the action's time and dps to come back as the timer's time and value.
     */
    private static TuyaTimerBuilder wakeUp(String devId) {
        return new TuyaTimerBuilder.Builder()
                .taskName("wake")
                .devId(devId)
                .deviceType(TimerDeviceTypeEnum.DEVICE)
                .loops("0111110")
                .status(1)
                .actions("[{\"time\":\"07:30\",\"dps\":{\"20\":true}}]")
                .aliasName("Wake up")
                .build();
    }

    /**
     * Lists the device's "wake" timers and stops the test at once if the answer is not a
     * TimerTask. Callers therefore get either the task or an assertion error carrying the error
     * code in its message.
     */
    private static TimerTask list(ITuyaCommonTimer timers, String devId) throws InterruptedException {
        final Object[] answer = new Object[1];
        timers.getTimerList("wake", devId, TimerDeviceTypeEnum.DEVICE, new ITuyaDataCallback<TimerTask>() {
            @Override
            public void onSuccess(TimerTask task) {
                answer[0] = task;
            }

            @Override
            public void onError(String code, String message) {
                answer[0] = "error:" + code;
            }
        });
        awaitAnswer(answer);
        assertTrue(String.valueOf(answer[0]), answer[0] instanceof TimerTask);
        return (TimerTask) answer[0];
    }

    @Test
    public void timerIsAddedListedSwitchedOffAndDeleted() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        cloud.store().addDevice(home, "lamp1", "Lamp", "p1");
        ITuyaCommonTimer timers = TuyaHomeSdk.getTimerInstance();

        Object[] added = new Object[1];
        timers.addTimer(wakeUp("lamp1"), plainAnswer(added));
        awaitAnswer(added);
        assertEquals("ok", added[0]);

        // The listed timer must hand back the builder's values: the action's time as its time, the
        // loops string unchanged, and the action's dps object as its value string.
        TimerTask task = list(timers, "lamp1");
        assertEquals("wake", task.getTaskName());
        List<Timer> listed = task.getTimerList();
        assertEquals(1, listed.size());
        assertEquals("07:30", listed.get(0).getTime());
        assertEquals("0111110", listed.get(0).getLoops());
        assertEquals("{\"20\":true}", listed.get(0).getValue());
        // The id arrives as a string, but the cloud store looks timers up by a long, hence the
        // parse below.
        String timerId = listed.get(0).getTimerId();

        Object[] closed = new Object[1];
        timers.updateTimerStatus("lamp1", TimerDeviceTypeEnum.DEVICE, Collections.singletonList(timerId),
                TimerUpdateEnum.CLOSE, plainAnswer(closed));
        awaitAnswer(closed);
        assertEquals("ok", closed[0]);
        // CLOSE changes the stored status from 1, as built, to 0. Only the listed id is touched.
        assertEquals(0, cloud.store().timer(Long.parseLong(timerId)).status);

        Object[] deleted = new Object[1];
        // DELETE applied to the category removes the "wake" timers of this device, so the store
        // holds none for it afterwards.
        timers.updateCategoryTimerStatus("wake", "lamp1", TimerDeviceTypeEnum.DEVICE, TimerUpdateEnum.DELETE,
                plainAnswer(deleted));
        awaitAnswer(deleted);
        assertEquals("ok", deleted[0]);
        assertTrue(cloud.store().timersOf(CloudStore.TIMER_DEVICE, "lamp1", null).isEmpty());
    }

    @Test
    public void timerOfAnUnknownDeviceOrWithoutSessionIsRefused() throws InterruptedException {
        Object[] added = new Object[1];
        // The device "ghost" was never added to the cloud store, so the cloud rejects the add with
        // ERROR_NOT_FOUND and stores no timer.
        TuyaHomeSdk.getTimerInstance().addTimer(wakeUp("ghost"), plainAnswer(added));
        awaitAnswer(added);

        assertEquals("error:" + CloudStandIn.ERROR_NOT_FOUND, added[0]);
        assertTrue(cloud.store().timersOf(CloudStore.TIMER_DEVICE, "ghost", null).isEmpty());

        // without a session a switch-off is refused before it reaches the cloud, like the other timer calls
        TuyaSmartNetWork.setSessionId(null);
        Object[] closed = new Object[1];
        TuyaHomeSdk.getTimerInstance().updateTimerStatus("lamp1", TimerDeviceTypeEnum.DEVICE, Collections.singletonList("1"),
                TimerUpdateEnum.CLOSE, plainAnswer(closed));
        awaitAnswer(closed);
        // The session is restored right after the answer arrives, before the assertion can throw.
        TuyaSmartNetWork.setSessionId("test-session");
        // The expected code is the network layer's ERROR_NOT_LOGGED_IN, not a CloudStandIn code.
        // This shows the request was stopped on the app side.
        assertEquals("error:" + Business.ERROR_NOT_LOGGED_IN, closed[0]);
    }
}
