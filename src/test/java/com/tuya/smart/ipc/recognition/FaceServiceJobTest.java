/*
 * Checks that the face service screen shows the service state the cloud gives. CameraCloudApis
 * stores a served status, end time and name for camera cam-face and service face. The screen is
 * built from its own intent, and the test polls until the state text is set. The expected text is
 * the status and the name joined by a space.
 */
package com.tuya.smart.ipc.recognition;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.syteno.cloud.CameraCloudApis;
import com.syteno.cloud.CloudStandIn;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.ipc.recognition.activity.FaceAddedServiceActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** C20 face recognition: the screen shows the state of the camera's face service that the cloud gives. */
@RunWith(RobolectricTestRunner.class)
public class FaceServiceJobTest {

    private CloudStandIn cloud;
    private ActivityController<FaceAddedServiceActivity> screen;

    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        cloud.stop();
    }

    @Test
    public void faceServiceStateComesFromTheCloud() throws InterruptedException {
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        TuyaSmartNetWork.setSessionId("test-session");
        JSONObject served = new JSONObject();
        served.put("ServedStatus", "activated");
        // ServedEnd is served with the state but does not appear in the expected text.
        served.put("ServedEnd", 1_800_000_000_000L);
        served.put("ServedName", "Face AI");
        CameraCloudApis.putServeStatus(cloud, "cam-face", "face", served);

        screen = Robolectric.buildActivity(FaceAddedServiceActivity.class,
                FaceAddedServiceActivity.getFaceAddedServiceIntent("cam-face", RuntimeEnvironment.getApplication())).setup();
        FaceAddedServiceActivity activity = screen.get();
        // Polls up to 250 rounds of idling plus a 20 ms sleep (about five seconds) until the state
        // text is non-empty; the loop fails nothing itself, and the assert below decides.
        for (int i = 0; i < 250 && activity.state.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("activated Face AI", activity.state.getText().toString());
    }
}
