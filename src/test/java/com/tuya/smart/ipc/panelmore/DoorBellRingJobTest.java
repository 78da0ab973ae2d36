/*
 * Follows the doorbell ring flow over two screens. The bell chime screen is built, and its
 * presenter is handed a message that must start the ring screen; that intent is then built into
 * the ring screen. Before any report the match button is visible. A dp report of point 190 through
 * MqttStandIn plus a CameraNotifier ring-exist report must hide the button and show seven rows.
 * Checking the second tune must set RING_2 on the model and check its row. tearDown stops the
 * cloud, then destroys the ring screen before the chime screen that opened it.
 */
package com.tuya.smart.ipc.panelmore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.syteno.cloud.CloudStandIn;
import com.syteno.cloud.MqttStandIn;
import com.tuya.smart.camera.devicecontrol.mode.DoorBellRingSoundsMode;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.common.light.CameraNotifier;
import com.tuya.smart.common.light.DoorBellRingModel;
import com.tuya.smart.ipc.panelmore.activity.CameraSettingBellChimeActivity;
import com.tuya.smart.ipc.old.panelmore.adapter.item.CheckClickItem;
import com.tuya.smart.ipc.panelmore.activity.CameraMatchDoorBellRingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

/** C17 doorbell ring: the bell chime screen opens the ring screen; unmatched it offers matching; once the doorbell reports a ring, a checked tune is set on it. */
@RunWith(RobolectricTestRunner.class)
public class DoorBellRingJobTest {

    private ActivityController<CameraSettingBellChimeActivity> chime;
    private ActivityController<CameraMatchDoorBellRingActivity> ring;

    private final CloudStandIn cloud = CloudStandIn.start(0);

    @After
    public void tearDown() {
        cloud.stop();
        if (ring != null) {
            ring.pause().stop().destroy();
        }
        if (chime != null) {
            chime.pause().stop().destroy();
        }
    }

    @Test
    public void aMatchedRingGetsTheCheckedTune() {
        // ring_exist is point 190 and chime_ring_tune is 191; no values are seeded, so the ring
        // starts unmatched and the match button is expected.
        CameraSettingsJobTest.addCamera(cloud, "bell-ring", new String[][]{{"ring_exist", "190"}, {"chime_ring_tune", "191"}}, new HashMap<>());
        chime = Robolectric.buildActivity(CameraSettingBellChimeActivity.class,
                CameraSettingBellChimeActivity.gotoSettingBellChimeActivity("bell-ring", RuntimeEnvironment.getApplication())).setup();
        // The presenter is handed message 1221 directly; the next line expects it to have started
        // the ring screen.
        chime.get().presenter.handleMessage(Message.obtain(null, 1221));
        Intent opened = shadowOf(chime.get()).getNextStartedActivity();
        ring = Robolectric.buildActivity(CameraMatchDoorBellRingActivity.class, opened).setup();
        CameraMatchDoorBellRingActivity page = ring.get();
        assertEquals(View.VISIBLE, page.matchButton.getVisibility());

        // the doorbell reports a matched ring
        DoorBellRingModel model = (DoorBellRingModel) page.presenter.model;
        // Point 190 is reported as "1" through the MQTT path; idling runs its handling before the
        // notifier report.
        MqttStandIn.shared().pushDpReport("bell-ring", Map.of("190", "1"));
        shadowOf(Looper.getMainLooper()).idle();
        // The ring-exist notice is raised directly; both reports come before the button is
        // expected to be gone.
        CameraNotifier.report("bell-ring", CameraNotifyModel.ACTION.DOOE_BELL_RING_EXIST_STATUS, null, 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, page.matchButton.getVisibility());
        assertEquals(7, page.mAdapter.getItems().size());

        // The tune is checked by its row id; the model must then hold RING_2, and the item at
        // index 2 must read as checked.
        page.onChecked("FuncDoorBellRingSounds2", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DoorBellRingSoundsMode.RING_2, model.getRingSetting());
        assertEquals(true, ((CheckClickItem) page.mAdapter.getItems().get(2)).isChecked());
    }
}
