/*
 * Follows the old settings list into the SD-card screen. openCard registers a camera with a record
 * switch and an SD status point in a CloudStandIn cloud, opens the settings list and taps its
 * SD-card row. It then builds StorageCardActivity from the intent that tap started. Both screens
 * are kept in fields, and tearDown stops the cloud and then destroys the card screen before the
 * list.
 */
package com.tuya.smart.ipc.old.panelmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.syteno.cloud.CloudStandIn;
import com.tuya.smart.common.light.DeviceNavigator;
import com.tuya.smart.common.light.NormalListItem;
import com.tuya.smart.ipc.old.panelmore.activity.CameraSettingActivity;
import com.tuya.smart.ipc.old.panelmore.activity.StorageCardActivity;
import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Old settings route (C14): the SD-card row opens the card screen; its record switch reaches the camera, whose report turns it on; a faulty or full card is told. */
@RunWith(RobolectricTestRunner.class)
public class CameraStorageOldJobTest {

    /**
     * Typed as a wildcard, so openCard casts its activity back to CameraSettingActivity.
     */
    private ActivityController<?> settings;
    private ActivityController<StorageCardActivity> controller;

    /**
     * JUnit builds a new instance for each test method, so every test gets its own cloud.
     */
    private final CloudStandIn cloud = CloudStandIn.start(0);

    @After
    public void tearDown() {
        cloud.stop();
        // The card screen is destroyed before the list that opened it; null entries are skipped,
        // as when a test failed before opening a screen.
        for (ActivityController<?> c : new ActivityController<?>[]{controller, settings}) {
            if (c != null) {
                c.pause().stop().destroy();
            }
        }
    }

    /**
     * Same search as in the settings test, but on raw string ids.
     */
    private static int row(List<IDisplayableItem> rows, String id) {
        for (int i = 0; i < rows.size(); i++) {
            if (id.equals(rows.get(i).getId())) {
                return i;
            }
        }
        throw new AssertionError("no row " + id);
    }

    /**
     * Binds the holder at the position by measuring and laying out explicitly and returns its item
     * view, so callers can click the row or a child of it.
     */
    private static View rowView(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Point 150 (record_switch) starts false and point 110 (sd_status) takes the given status;
     * both go to the cloud too through addCamera's cloud overload.
     */
    private StorageCardActivity openCard(String devId, Object sdStatus) {
        Map<String, Object> dps = new HashMap<>();
        dps.put("150", false);
        dps.put("110", sdStatus);
        CameraSettingOldJobTest.addCamera(cloud, devId, new String[][]{{"record_switch", "150"}, {"sd_status", "110"}}, dps);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceNavigator.openOldPanelMore(home, devId, 0);
        settings = Robolectric.buildActivity(CameraSettingActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        CameraSettingActivity list = (CameraSettingActivity) settings.get();
        shadowOf(Looper.getMainLooper()).idle();
        // The SD-card row's id is the decimal string of its title resource.
        rowView(list.rv, row(list.mAdapter.getItems(), String.valueOf(R.string.ipc_sdcard_settings))).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(list).getNextStartedActivity();
        // The started intent must target the card screen before it is replayed into one.
        assertEquals(StorageCardActivity.class.getName(), opened.getComponent().getClassName());
        controller = Robolectric.buildActivity(StorageCardActivity.class, opened).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void sdRowOpensTheCardWhoseRecordSwitchReachesTheCamera() {
        // With status 1 the switch row starts unchecked, from point 150's false value.
        StorageCardActivity card = openCard("cam-old-sd", 1);
        int sw = row(card.mAdapter.getItems(), "FuncSDCardRecordSwitch");
        assertFalse(((NormalListItem) card.mAdapter.getItems().get(sw)).isChecked());

        ((CompoundButton) rowView(card.rv, sw).findViewById(R.id.sb_switch)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The row is looked up again after the click and must now be checked, as the camera's
        // report turned it on.
        assertTrue(((NormalListItem) card.mAdapter.getItems().get(row(card.mAdapter.getItems(), "FuncSDCardRecordSwitch"))).isChecked());
        assertEquals(card.getString(R.string.success), ShadowToast.getTextOfLatestToast());
        // The success toast and a cleared loading flag show the request completed.
        assertFalse(card.loading);
    }

    @Test
    public void cardStatusOnOpeningTellsAFaultyOrFullCard() {
        // Status 2 on opening must show the error dialog, and status 3 below the full-card dialog.
        StorageCardActivity card = openCard("cam-old-sd2", 2);
        assertEquals(card.getString(R.string.ipc_sdcard_status_error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Both screens are destroyed and the fields cleared before the second openCard overwrites
        // them; tearDown then sees only the second pair.
        controller.pause().stop().destroy();
        settings.pause().stop().destroy();
        controller = null;
        settings = null;
        card = openCard("cam-old-sd3", 3);
        assertEquals(card.getString(R.string.ipc_sdcard_status_full), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
