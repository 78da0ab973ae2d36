/*
 * Checks the lightning config screen when it is opened for a gateway. The `open` helper seeds the
 * gateway and waits until the screen has sent the gateway its MQTT protocol 26 "start" command.
 * Each test then plays the gateway's side: one publishes a sub-device report and checks the radar
 * field and the result handed back on Next. The other sends nothing and lets the main looper's
 * clock run past the search timeout.
 */
package com.tuya.smart.activator.auto.ui.lightning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syteno.cloud.MqttStandIn;
import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.lightning.activity.LightningConfigActivity;
import com.tuya.smart.common.light.DeviceCacheManager;
import com.tuya.smart.light.LightsTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The lightning config screen with a gateway: the gateway is asked (MQTT 26) to search, the sub-device it reports is
 * placed on the field, and Next hands it back as paired; a gateway that reports nothing shows the no-device note
 * after 120 s.
 */
@RunWith(RobolectricTestRunner.class)
public class LightningConfigTest extends LightsTestBase {

    /**
     * Stores the gateway in the cloud with protocolAttribute 2, opens the screen with its id as
     * the extra, and returns only once a "start" command for that gateway id has gone out. A
     * report published after this call therefore reaches a search that is already running.
     */
    private LightningConfigActivity open(long home, String gwId) throws InterruptedException {
        cloud.store().addDevice(home, gwId, "Gateway", null).protocolAttribute = 2;
        LightningConfigActivity page = track(Robolectric.buildActivity(LightningConfigActivity.class,
                new Intent().putExtra(LightningConfigActivity.EXTRA_GATEWAY_ID, gwId)).setup());
        await(() -> MqttStandIn.shared().sentToDevices().stream().anyMatch(m -> m.getIntValue("protocol") == 26
                && gwId.equals(m.getString("devId")) && "start".equals(m.getJSONObject("data").getString("cmd"))));
        return page;
    }

    @Test
    public void theSubDeviceTheGatewayReportsIsPlacedAndHandedBack() throws Exception {
        long home = cloud.store().addHome("Lightning home");
        LightningConfigActivity page = open(home, "lc-gw-1");
        // The sub-device needs a product record, here flagged hasZigBee, and a meshId equal to the
        // gateway id, both set before the report that names it is published.
        cloud.store().putProduct("lc-sensor", JSON.parseObject("{\"category\":\"mcs\",\"hasZigBee\":true}"));
        cloud.store().addDevice(home, "lc-sub-1", "Motion sensor", "lc-sensor").meshId = "lc-gw-1";
        // The gateway's answer also goes out as protocol 26, with the found ids in devIds.
        MqttStandIn.shared().publish(26, "lc-gw-1", JSON.parseObject("{\"devIds\":[\"lc-sub-1\"]}"));
        FrameLayout radar = page.findViewById(R.id.fl_lightning_radar);
        // Each reported device adds one child view to the radar frame, so one report of one id
        // means exactly one child, labelled with the device's cloud name.
        await(() -> radar.getChildCount() == 1);
        assertEquals("Motion sensor", ((TextView) radar.getChildAt(0)).getText().toString());

        page.findViewById(R.id.btn_lightning_next).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("config_status", false));
        // Next also puts the paired sub-device first in the device cache, besides finishing with
        // RESULT_OK and config_status true.
        assertEquals("lc-sub-1", DeviceCacheManager.getInstance().getDevices().get(0).getDevId());
    }

    @Test
    public void aGatewayThatFindsNothingShowsTheNoDeviceNote() throws Exception {
        LightningConfigActivity page = open(cloud.store().addHome("Empty lightning home"), "lc-gw-2");
        TextView status = page.findViewById(R.id.tv_lightning_status);
        // Until the timeout fires, the status text stays empty.
        assertEquals("", status.getText().toString());
        // Advancing the main looper by 121 s passes the 120 s limit by one second, so the timeout
        // runs without the test waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertEquals("No device was found.", status.getText().toString());
    }
}
