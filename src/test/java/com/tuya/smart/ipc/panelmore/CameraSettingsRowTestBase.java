package com.tuya.smart.ipc.panelmore;

import android.app.Activity;
import android.content.Intent;

import com.syteno.cloud.CloudStandIn;
import com.tuya.smart.android.network.TuyaSmartNetWork;

import org.junit.After;
import org.junit.Before;
import org.robolectric.android.controller.ActivityController;

/** Shared start of the camera tests that open a screen from a row of the camera's settings list. */
public abstract class CameraSettingsRowTestBase {

    protected ActivityController<? extends Activity> controller;
    protected CloudStandIn cloud;

    @Before
    public void startCloud() {
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
    }

    /** A camera in the cloud and the app's caches, as CameraSettingsJobTest.addCamera makes it. */
    protected void addCamera(String devId, String[][] codeIds, java.util.Map<String, Object> dps) {
        CameraSettingsJobTest.addCamera(cloud, devId, codeIds, dps);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (cloud != null) {
            cloud.stop();
        }
    }

    /** Opens the camera's settings list (route camera_panel_more), taps the row with this title: the screen it opens. */
    protected Intent openFromSettings(String devId, int titleRes) {
        return CameraSettingsJobTest.openFromSettings(devId, titleRes);
    }
}
