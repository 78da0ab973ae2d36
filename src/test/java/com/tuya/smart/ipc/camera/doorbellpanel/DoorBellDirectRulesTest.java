/*
 * Drives DoorBellDirectPresenter with a view that records every call into shown, against a local
 * cloud and the shared MQTT recorder. Each step waits for the view call the previous step leads to
 * before it goes on. onResume leads to showCameraPlayView, the microphone permission is granted
 * before startTalk, and requestStatus shows the door lock before the slide and connectDevice
 * steps. endSession comes last, so its stop event is the third one sent. tearDown destroys the
 * presenter, so the test must assign call.
 */
package com.tuya.smart.ipc.camera.doorbellpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.syteno.cloud.CloudStandIn;
import com.syteno.cloud.DoorLockCloud;
import com.syteno.cloud.MqttStandIn;
import com.tuya.sdk.device.presenter.TuyaDevListCacheManager;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.camera.blackpanel.CloudPlatformRulesTest;
import com.tuya.smart.common.light.DoorBellDirectPresenter;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.ipc.camera.doorbellpanel.view.IDoorBellDirectCameraView;
import com.tuya.smart.ipc.panelmore.CameraSettingsJobTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/**
 * C9 directly called doorbell: answering the call tells the doorbell (MQTT 308 accept, then heartbeats); the lock bound
 * to it is opened through the cloud, and the doorbell's unlock report is shown; hanging up tells the doorbell stop.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorBellDirectRulesTest {

    /**
     * Started when the test instance is made, so the cloud is up before the test points the
     * network layer at it.
     */
    private final CloudStandIn cloud = CloudStandIn.start(0);
    /** The last arguments each view method got, by method name. */
    private final Map<String, Object[]> shown = new ConcurrentHashMap<>();
    /**
     * Set inside the test; tearDown calls onDestroy on it before stopping the cloud.
     */
    private DoorBellDirectPresenter call;

    @After
    public void tearDown() {
        call.onDestroy();
        cloud.stop();
    }

    /**
     * Sleeps and then idles the main looper, up to 250 times 20 ms (about 5 s). It then fails with
     * the names of the view methods called so far, which shows how far the flow got.
     */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("view told: " + shown.keySet(), done.getAsBoolean());
    }

    /**
     * Collects, in send order, the protocol-308 messages sent to bell-direct, each as "type:event"
     * taken from data.type and data.data.event; messages to other devices or with other protocols
     * are left out.
     */
    private static List<String> callEvents() {
        return MqttStandIn.shared().sentToDevices().stream()
                .filter(m -> m.getIntValue("protocol") == 308 && "bell-direct".equals(m.getString("devId")))
                .map(m -> m.getJSONObject("data").getString("type") + ":" + m.getJSONObject("data").getJSONObject("data").getString("event"))
                .collect(Collectors.toList());
    }

    @Test
    public void anAnsweredCallTellsTheDoorbellAndOpensTheBoundLock() throws InterruptedException {
        TuyaSmartNetWork.setApiUrl(cloud.url());
        TuyaSmartNetWork.setSessionId("test-session");
        // The camera gets two points, ipc_db_bind_lock as 180 and remote_result as 181, with point
        // 180 starting as an empty string.
        CameraSettingsJobTest.addCamera("bell-direct", new String[][]{{"ipc_db_bind_lock", "180"}, {"remote_result", "181"}},
                Map.of("180", ""));
        TuyaDevListCacheManager.getInstance().getDevRespBean("bell-direct").setSkills(Collections.singletonMap("p2pType", 1));
        DeviceRespBean lock = new DeviceRespBean();
        lock.setDevId("lock-front");
        lock.setCloudOnline(true);
        TuyaDevListCacheManager.getInstance().addDev(lock);
        // The cloud records lock-front as bound to the doorbell; the lock is also cached above
        // with cloud-online set.
        DoorLockCloud.putBoundLock(cloud, "bell-direct", "lock-front", "Front lock");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        call = new DoorBellDirectPresenter(home, "bell-direct", CloudPlatformRulesTest.recordingView(IDoorBellDirectCameraView.class, shown));

        call.onResume();
        waitFor(() -> shown.containsKey("showCameraPlayView"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        call.startTalk();
        waitFor(call::isInCall);
        // The first argument of showSpeakView is true, meaning speaking is on.
        assertEquals(true, shown.get("showSpeakView")[0]);
        // So far exactly one accept and then one heartbeat have been sent; the stop check at the
        // end relies on the stop being the third message.
        assertEquals(List.of("ac_doorbell:accept", "ac_doorbell:heartbeat"), callEvents());

        call.requestStatus();
        waitFor(() -> shown.containsKey("showDoorLock"));
        call.checkDeviceAndShowSlide();
        assertTrue(shown.containsKey("showSlideUnlockView"));
        call.connectDevice();
        waitFor(() -> shown.containsKey("showToast"));
        // connectDevice opens the lock through the cloud, and success shows up as a toast carrying
        // the success string resource id.
        assertEquals(R.string.ipc_remote_unlock_success, shown.get("showToast")[0]);
        // the doorbell reports that the lock did not open
        shown.remove("showToast");
        // The old toast was removed just before this report, so the wait below only ends on the
        // toast that value 1 on point 181 causes.
        MqttStandIn.shared().pushDpReport("bell-direct", Collections.singletonMap("181", 1));
        waitFor(() -> shown.containsKey("showToast"));
        assertEquals(R.string.ipc_remote_unlock_failed, shown.get("showToast")[0]);

        call.endSession();
        // Checked right after endSession with no wait, as the third 308 message after accept and
        // heartbeat.
        assertEquals("ac_doorbell:stop", callEvents().get(2));
    }
}
