/*
 * Drives MigrationLoadingActivity by publishing MQTT messages for the source gateway and checks
 * the state text after each one. status builds every message body and varies only transferStatus.
 * Protocol 68 messages change the text, a protocol 65 message leaves it unchanged, and FINISH
 * finishes the activity and starts MigrationResultActivity, whose own text is then checked. The
 * controller is kept in a field so the @After method can tear it down.
 */
package com.tuya.smart.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.syteno.cloud.MqttStandIn;
import com.tuya.smart.migration.activity.MigrationLoadingActivity;
import com.tuya.smart.migration.activity.MigrationResultActivity;
import com.syteno.sample.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Gateway migration progress: the MQTT transfer states refresh the screen, the end opens the result. */
@RunWith(RobolectricTestRunner.class)
public class MigrationLoadingTest {

    /**
     * Assigned inside the test; stop tears it down after every test, so each test must set it.
     */
    private ActivityController<MigrationLoadingActivity> screen;

    @After
    public void stop() {
        screen.pause().stop().destroy();
    }

    /**
     * sourceGwId and targetGwId equal the intent's extras, and targetGwName "Hall gateway"
     * reappears in the result text expected at the end.
     */
    private static JSONObject status(String transferStatus) {
        JSONObject data = new JSONObject();
        data.put("transferStatus", transferStatus);
        data.put("sourceGwId", "mig-gw-a");
        data.put("targetGwId", "mig-gw-b");
        data.put("targetGwName", "Hall gateway");
        data.put("currentTimeMillis", 1_700_000_000_000L);
        return data;
    }

    @Test
    public void transferStatesShowAndTheEndOpensTheResult() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MigrationLoadingActivity.class)
                .putExtra("sourceGwId", "mig-gw-a").putExtra("targetGwId", "mig-gw-b");
        // setup runs create, start and resume, so the device-config text is already shown before
        // any message arrives.
        screen = Robolectric.buildActivity(MigrationLoadingActivity.class, intent).setup();
        MigrationLoadingActivity activity = screen.get();
        assertEquals(activity.getString(R.string.migration_state_device_config), activity.tvState.getText().toString());

        // A protocol 68 message with DEVICE_DATA_INIT moves the text from device config to device
        // data.
        MqttStandIn.shared().publish(68, "mig-gw-a", status("DEVICE_DATA_INIT"));
        assertEquals(activity.getString(R.string.migration_state_device_data), activity.tvState.getText().toString());
        // another protocol's message is not the migration's
        MqttStandIn.shared().publish(65, "mig-gw-a", status("OS_CONFIG_INIT"));
        assertEquals(activity.getString(R.string.migration_state_device_data), activity.tvState.getText().toString());
        assertFalse(activity.isFinishing());

        // The checks run right after publish, with no looper idling in between.
        MqttStandIn.shared().publish(68, "mig-gw-a", status("FINISH"));
        assertTrue(activity.isFinishing());
        // The started intent is built into a real MigrationResultActivity so the gateway name it
        // carries can be checked in its text.
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(MigrationResultActivity.class.getName(), result.getComponent().getClassName());
        MigrationResultActivity page = Robolectric.buildActivity(MigrationResultActivity.class, result).setup().get();
        assertEquals(page.getString(R.string.migration_result_finish, "Hall gateway"), page.tvResult.getText().toString());
    }
}
