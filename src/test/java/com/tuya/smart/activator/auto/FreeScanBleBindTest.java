/*
 * Robolectric tests that pair a BLE device found on the activator entrance, starting from the
 * add-device screen. start() logs a user in against a CloudStandIn server, waits until the family
 * service reports the new home as current, installs a device that advertises product "blePid" and
 * adds a lamp category. pairFromAddDevice() then goes from the add screen through the entrance and
 * its scan list to the bind screen. One test waits for that screen to finish with a success
 * result; the other makes the device refuse and follows the failure dialog's help button.
 */
package com.tuya.smart.activator.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.syteno.cloud.CloudStandIn;
import com.syteno.device.BleDeviceStandIn;
import com.tuya.smart.activator.auto.ui.auto.activity.FreeScanDeviceBindActivity;
import com.tuya.smart.activator.entrance.activity.ActivatorEntranceActivity;
import com.tuya.smart.light.manage.mvp.AddDeviceActivity;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.common.light.ProgressDialogHelper;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * BLE pairing from the add-device screen: config_device route -> entrance (BLE scan list with the
 * cloud's product name) -> free-scan bind screen, whose presenter pairs the device through the
 * activator service (SINGLE_BLE) against the BLE device and cloud stand-ins and hands it back.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeScanBleBindTest {
    /**
     * Static, and JUnit builds a new instance for each test, so each test gets the next value: the
     * first gets mac DC:23:4D:00:01:01 and uuid freescan00001, the second ...:02 and
     * freescan00002. The MAC uses hex, so a tenth test would get 0A against uuid freescan000010.
     */
    private static int count;
    private final String mac = String.format("DC:23:4D:00:01:%02X", ++count);
    private final String uuid = "freescan0000" + count;

    private CloudStandIn cloud;
    private BleDeviceStandIn device;
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Id of the home added in start(); the success test checks that the paired device ended up in
     * it.
     */
    private long home;

    @Before
    public void start() throws Exception {
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        home = cloud.store().addHome("Home");
        User user = new User();
        user.setUid("uid-1");
        user.setSid("sid-1");
        TuyaHomeSdk.getUserInstance().loginSuccess(user);
        AbsFamilyService family = ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        // The tests check that the device is paired into the current home, so setup waits until
        // the family service has switched to the new home.
        await(() -> family.getCurrentHomeId() == home);
        device = new BleDeviceStandIn(mac, uuid, cloud.store().bleAuthKey(uuid)).install();
        JSONObject product = new JSONObject();
        product.put("name", "Desk lamp");
        cloud.store().putProduct("blePid", product);
        cloud.categories.add("Lighting", "Lamps", "Lamp", "dj", 0);
    }

    @After
    public void stop() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        // The entrance's BLE scan is stopped through the SDK's operator before the device
        // disconnects and the server stops.
        TuyaHomeSdk.getBleOperator().stopLeScan();
        device.disconnect();
        cloud.stop();
    }

    /**
     * The same polling as the other tests (at most 1000 steps of 20 ms looper time), but it sleeps
     * 20 ms of real time and ends with a full idle(), so tasks queued by the last step run before
     * the caller checks.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Activity> T show(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** The add-device screen's "add light" entry -> config_device route -> entrance -> the found device's row. */
    private FreeScanDeviceBindActivity pairFromAddDevice() throws Exception {
        AddDeviceActivity add = show(AddDeviceActivity.class, new Intent());
        add.findViewById(com.tuya.smart.light.manage.R.id.cl_add_light).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivatorEntranceActivity.class.getName(), next.getComponent().getClassName());
        ActivatorEntranceActivity entrance = show(ActivatorEntranceActivity.class, next);
        await(() -> !ProgressDialogHelper.isShowing());
        device.advertise("blePid", 0);
        ListView list = entrance.findViewById(com.tuya.smart.activator.entrance.R.id.lv_found_devices);
        await(() -> list.getAdapter().getCount() > 0);
        assertEquals("Desk lamp", list.getAdapter().getItem(0));
        shadowOf(list).performItemClick(0);
        // The entrance starts the bind screen for a result, so its intent is read from the
        // entrance's shadow and not from the application's queue.
        Intent bind = shadowOf(entrance).getNextStartedActivityForResult().intent;
        return show(FreeScanDeviceBindActivity.class, bind);
    }

    @Test
    public void theFoundDeviceIsPairedIntoTheCurrentHomeAndHandedBack() throws Exception {
        FreeScanDeviceBindActivity activity = pairFromAddDevice();
        // await stops as soon as the activity is finishing; if it never finishes, the assertTrue
        // below fails.
        await(activity::isFinishing);
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        // The result intent must carry "config_status" true and, under "key_deviceId", the id the
        // cloud store assigned to this uuid.
        assertTrue(result.getBooleanExtra("config_status", false));
        assertEquals(cloud.store().deviceByUuid(uuid).devId, result.getStringExtra("key_deviceId"));
        assertEquals(home, cloud.store().deviceByUuid(uuid).homeId);
    }

    @Test
    public void aRefusingDeviceShowsTheFailureDialogAndKeepsTheScreen() throws Exception {
        // Set before pairFromAddDevice so the device refuses from the moment the bind screen
        // starts pairing.
        device.setRefusePairing(true);
        FreeScanDeviceBindActivity activity = pairFromAddDevice();
        // getLatestDialog() is null until a dialog has been created, hence the null check inside
        // the wait.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // Its help button opens the help page whose address the cloud gives for "faq" / "mesh4".
        ((android.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent[] page = new Intent[1];
        // Started intents without a "Uri" extra are consumed and skipped; the wait ends on the
        // first intent that has one.
        await(() -> (page[0] = shadowOf(activity).getNextStartedActivity()) != null && page[0].hasExtra("Uri"));
        // The expected address is built from the server's port, so the check holds whatever port
        // the server was given.
        assertEquals("http://127.0.0.1:" + cloud.port() + "/faq/mesh4", page[0].getStringExtra("Uri"));
    }
}
