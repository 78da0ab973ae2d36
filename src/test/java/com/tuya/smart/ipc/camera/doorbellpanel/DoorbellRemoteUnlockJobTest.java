/*
 * Walks the remote unlock flow from the doorbell's settings list. The camera is added with its
 * ipc_db_bind_lock point and the cloud offers one lock for it. The settings row opens
 * DoorbellRemoteUnlockActivity, whose add button opens DoorbellRemoteUnlockBindActivity, and
 * picking the offered lock binds it; tapping the bound row then unbinds it. Each screen is built
 * from the intent its predecessor started. tearDown destroys the bind screen, then the unlock
 * screen, then stops the cloud.
 */
package com.tuya.smart.ipc.camera.doorbellpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteno.cloud.CloudStandIn;
import com.syteno.cloud.DoorLockCloud;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.common.light.DeviceNavigator;
import com.tuya.smart.ipc.panelmore.CameraSettingsJobTest;
import com.tuya.smart.ipc.panelmore.activity.CameraSettingActivity;
import com.tuya.smart.ipc.camera.doorbellpanel.activity.DoorbellRemoteUnlockActivity;
import com.tuya.smart.ipc.camera.doorbellpanel.activity.DoorbellRemoteUnlockBindActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;
import java.util.function.BooleanSupplier;

/** C9 remote unlock (settings row -> route ipc_doorbell_remote_unlock): the doorbell's bound locks; a lock the cloud offers is bound, then unbound. */
@RunWith(RobolectricTestRunner.class)
public class DoorbellRemoteUnlockJobTest {

    private final CloudStandIn cloud = CloudStandIn.start(0);
    /**
     * Destroyed in tearDown after the bind screen; the settings list that opens it is destroyed
     * inside the test.
     */
    private ActivityController<DoorbellRemoteUnlockActivity> screen;
    private ActivityController<DoorbellRemoteUnlockBindActivity> bindScreen;

    @After
    public void tearDown() {
        if (bindScreen != null) {
            bindScreen.pause().stop().destroy();
        }
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        cloud.stop();
    }

    /**
     * Sleeps and then idles, up to 250 times 20 ms (about 5 s), and asserts at the end, so a
     * timeout fails the test at the wait itself.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Expects each list row to be a TextView showing the lock name; a row of any other type throws
     * ClassCastException.
     */
    private static String row(LinearLayout list, int i) {
        return ((TextView) list.getChildAt(i)).getText().toString();
    }

    @Test
    public void aLockOfferedByTheCloudIsBoundThenUnbound() throws InterruptedException {
        TuyaSmartNetWork.setApiUrl(cloud.url());
        TuyaSmartNetWork.setSessionId("test-session");
        CameraSettingsJobTest.addCamera("bell-unlock", new String[][]{{"ipc_db_bind_lock", "180"}}, Map.of("180", ""));
        // putLock offers lock-back to the doorbell without binding it, so the unlock list starts
        // empty.
        DoorLockCloud.putLock(cloud, "bell-unlock", "lock-back", "Back lock");

        // the doorbell's settings list has the remote unlock row (its ipc_db_bind_lock point), which opens the route
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceNavigator.openPanelMore(home, "bell-unlock");
        ActivityController<CameraSettingActivity> list = Robolectric.buildActivity(CameraSettingActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        CameraSettingActivity settings = list.get();
        // Settings items use their title's string resource id, written as a string, as their id;
        // the row is found by that id and not by a fixed position.
        String rowId = String.valueOf(com.tuya.smart.ipc.panelmore.R.string.ipc_settings_remote_unlock_panel);
        waitFor(() -> settings.items.stream().anyMatch(item -> rowId.equals(item.getId())));
        int row = 0;
        // The wait above ensures the row exists, so this scan stops inside the list.
        while (!rowId.equals(settings.items.get(row).getId())) {
            row++;
        }
        CameraSettingsJobTest.tapRow(settings.rv, row);
        shadowOf(Looper.getMainLooper()).idle();
        screen = Robolectric.buildActivity(DoorbellRemoteUnlockActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
        // The settings list is destroyed as soon as it has started the unlock screen, because
        // tearDown does not track it.
        list.pause().stop().destroy();
        DoorbellRemoteUnlockActivity unlock = screen.get();
        // The loading view turning GONE marks the first fetch as done; the list is then empty
        // because nothing is bound yet.
        waitFor(() -> unlock.loading.getVisibility() == View.GONE);
        assertEquals(0, unlock.lockList.getChildCount());

        unlock.findViewById(R.id.remote_unlock_add).performClick();
        bindScreen = Robolectric.buildActivity(DoorbellRemoteUnlockBindActivity.class, shadowOf(unlock).getNextStartedActivity()).setup();
        DoorbellRemoteUnlockBindActivity bind = bindScreen.get();
        // The bind screen lists the single lock the cloud offers, by name.
        waitFor(() -> bind.lockList.getChildCount() == 1);
        assertEquals("Back lock", row(bind.lockList, 0));
        bind.lockList.getChildAt(0).performClick();
        // The bind screen finishes itself after the lock is tapped.
        waitFor(bind::isFinishing);

        // Cycling pause and resume is what lets the unlock screen show the newly bound lock; the
        // wait then expects one row.
        screen.pause().resume();
        waitFor(() -> unlock.lockList.getChildCount() == 1);
        assertEquals("Back lock", row(unlock.lockList, 0));
        // Tapping a bound row unbinds it; the wait needs both an empty list and a hidden loading
        // view, so the fetch after unbinding has finished.
        unlock.lockList.getChildAt(0).performClick();
        waitFor(() -> unlock.lockList.getChildCount() == 0 && unlock.loading.getVisibility() == View.GONE);
    }
}
