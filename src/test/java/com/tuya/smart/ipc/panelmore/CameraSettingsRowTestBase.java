package com.tuya.smart.ipc.panelmore;

import android.app.Activity;
import android.content.Intent;

import com.syteno.cloud.CloudStandIn;
import com.tuya.smart.android.network.TuyaSmartNetWork;

import org.junit.After;
import org.robolectric.android.controller.ActivityController;

/** Shared start of the camera tests that open a screen from a row of the camera's settings list. */
public abstract class CameraSettingsRowTestBase {

    protected ActivityController<? extends Activity> controller;
    protected CloudStandIn cloud;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (cloud != null) {
            cloud.stop();
        }
    }

    /** Starts the cloud, opens the camera's settings list (route camera_panel_more), taps the row with this title: the screen it opens. */
    protected Intent openFromSettings(String devId, int titleRes) {
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        return CameraSettingsJobTest.openFromSettings(devId, titleRes);
    }
}
