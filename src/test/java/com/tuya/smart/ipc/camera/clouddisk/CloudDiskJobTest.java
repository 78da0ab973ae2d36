/*
 * Tests the camera cloud-disk screen against a local cloud. Each test seeds a device's serve
 * status, opens the screen through DeviceNavigator.openCloudDisk and reads the labels the screen
 * fills. startCloud points the network layer at the cloud and sets a session before each test.
 * stopCloud destroys every screen opened through open() before it stops the cloud.
 */
package com.tuya.smart.ipc.camera.clouddisk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.syteno.cloud.CameraCloudApis;
import com.syteno.cloud.CloudStandIn;
import com.tuya.sdk.device.presenter.TuyaDevListCacheManager;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.common.light.DeviceNavigator;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.ipc.camera.clouddisk.activity.CameraCloudDiskActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** C5: a camera's cloud-disk screen opens through the camera navigator and shows the service state the cloud gives. */
@RunWith(RobolectricTestRunner.class)
public class CloudDiskJobTest {

    private CloudStandIn cloud;
    /**
     * Every controller made by open(), kept so that stopCloud can take each one through pause,
     * stop and destroy.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void startCloud() {
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        TuyaSmartNetWork.setSessionId("test-session");
    }

    @After
    public void stopCloud() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        cloud.stop();
    }

    /**
     * Registers a camera in the device cache, fires the navigator from a bare activity and builds
     * the screen from the exact intent that was started, so the extras it reads are the ones the
     * navigator wrote. It then idles the main looper in 20 ms steps until stateText is non-empty,
     * giving up after 1000 tries (about 20 s) without failing, so a blank label surfaces in the
     * caller's assertion.
     */
    private CameraCloudDiskActivity open(String devId) throws InterruptedException {
        DeviceRespBean cam = new DeviceRespBean();
        cam.setDevId(devId);
        cam.setName("Camera");
        TuyaDevListCacheManager.getInstance().addDev(cam);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceNavigator.openCloudDisk(home, devId, 1);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(devId, started.getStringExtra("extra_camera_uuid"));
        ActivityController<CameraCloudDiskActivity> screen = Robolectric.buildActivity(CameraCloudDiskActivity.class, started).setup();
        screens.add(screen);
        CameraCloudDiskActivity activity = screen.get();
        for (int i = 0; i < 1000 && activity.stateText.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return activity;
    }

    @Test
    public void serviceStateNameAndExpiryComeFromTheCloud() throws InterruptedException {
        JSONObject served = new JSONObject();
        served.put("ServedStatus", "activated");
        served.put("ServedEnd", 1_800_000_000_000L);
        served.put("ServedName", "NVR 30 days");
        CameraCloudApis.putServeStatus(cloud, "cam-disk", "nvrStor", served);

        CameraCloudDiskActivity active = open("cam-disk");
        assertEquals(active.getString(R.string.ipc_ai_fr_renewal), active.stateText.getText().toString());
        // Two spaces separate the service name from the expiry, which is shown as yyyy/MM/dd; the
        // pattern checks only the shape because the date drawn from the epoch value depends on the
        // time zone.
        assertTrue(active.serviceText.getText().toString().matches("NVR 30 days  \\d{4}/\\d{2}/\\d{2}"));

        // A camera without the service shows it as not opened.
        CameraCloudDiskActivity none = open("cam-no-disk");
        // cam-no-disk has no serve status seeded, so the screen shows the inactive text.
        assertEquals(none.getString(R.string.ipc_ai_fr_service_inactive), none.stateText.getText().toString());
    }
}
