/*
 * Registers cameras with a motion switch on data point 134 and drives the motion detection
 * screens. These are reached from the old settings list, from the old motion route, and from the
 * motion detection screen opened directly by its intent. Flipping the switch must reach the
 * camera, and the camera's report must turn the row on with a success toast. When the camera also
 * has a motion area, the switch instead opens the area screen, where a drawn region is saved as a
 * percentage of the width. A last test checks which schedules the timer screen accepts and which
 * error codes it returns.
 */
package com.tuya.smart.ipc.old.panelmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.syteno.cloud.CloudStandIn;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.SwitchItem;
import com.tuya.smart.common.light.CalibrationHelper;
import com.tuya.smart.common.light.DeviceNavigator;
import com.tuya.smart.common.light.MotionScreenShotModel;
import com.tuya.smart.common.light.NormalListItem;
import com.tuya.smart.ipc.old.panelmore.activity.CameraMonitorTimerSetActivity;
import com.tuya.smart.ipc.old.panelmore.activity.CameraSettingActivity;
import com.tuya.smart.ipc.old.panelmore.activity.OldMotionMonitorActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraMotionMonitorActivity;
import com.tuya.smart.ipc.panelmore.activity.CameraScreenNapShotActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** C11 motion detection (the settings' row 1211): the camera's detection rows; the motion switch reaches the camera, whose report turns it on. */
@RunWith(RobolectricTestRunner.class)
public class CameraMotionMonitorJobTest {

    /**
     * A wildcard, because different tests put the settings list, the old motion screen and the
     * area screen here.
     */
    private ActivityController<?> settings;
    private ActivityController<CameraMotionMonitorActivity> controller;

    private final CloudStandIn cloud = CloudStandIn.start(0);

    @After
    public void tearDown() {
        cloud.stop();
        // Whichever screens a test built are destroyed, and the cloud is stopped before them.
        for (ActivityController<?> c : new ActivityController<?>[]{controller, settings}) {
            if (c != null) {
                c.pause().stop().destroy();
            }
        }
    }

    /**
     * Scrolls, then measures and lays out at 1080 by 1920, so the view holder for the position
     * exists and its view can be clicked.
     */
    private static View rowView(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Looks the row up by the id "FuncAlarmSwitch" rather than by index, and fails the test if no
     * such row exists.
     */
    private static int motionRow(List<IDisplayableItem> rows) {
        for (int i = 0; i < rows.size(); i++) {
            if ("FuncAlarmSwitch".equals(rows.get(i).getId())) {
                return i;
            }
        }
        throw new AssertionError("no motion switch row");
    }

    @Test
    public void motionRowOpensDetectionWhoseMotionSwitchReachesTheCamera() {
        Map<String, Object> dps = new HashMap<>();
        dps.put("134", false);
        CameraSettingOldJobTest.addCamera(cloud, "cam-motion", new String[][]{{"motion_switch", "134"}}, dps);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceNavigator.openOldPanelMore(home, "cam-motion", 0);
        settings = Robolectric.buildActivity(CameraSettingActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        CameraSettingActivity list = (CameraSettingActivity) settings.get();
        shadowOf(Looper.getMainLooper()).idle();
        // The old settings list uses its own item type, named in full because the imported
        // IDisplayableItem belongs to the other package.
        List<com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem> rows = list.mAdapter.getItems();
        int motionEntry = -1;
        for (int i = 0; i < rows.size(); i++) {
            // The entry's id is the motion settings string resource id written as text. If several
            // rows match, the last one is used.
            if (String.valueOf(R.string.ipc_motion_settings).equals(rows.get(i).getId())) {
                motionEntry = i;
            }
        }
        rowView(list.rv, motionEntry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the entry starts the motion detection screen, which is then built from that
        // intent.
        Intent opened = shadowOf(list).getNextStartedActivity();
        controller = Robolectric.buildActivity(CameraMotionMonitorActivity.class, opened).setup();
        CameraMotionMonitorActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        int motion = motionRow(activity.items);
        assertFalse(((SwitchItem) activity.items.get(motion)).isOpen());

        // Here the row itself is clicked, unlike the old screens, where the switch inside the row
        // takes the click.
        rowView(activity.rv, motion).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The index is looked up again, since the report can rebuild the items.
        assertTrue(((SwitchItem) activity.items.get(motionRow(activity.items))).isOpen());
        assertEquals(activity.getString(R.string.success), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.loading);
    }

    /** C11 old motion detection (route camera_old_motion_monitor): the switch row reaches the camera, whose report turns it on. */
    @Test
    public void oldMotionRouteSwitchReachesTheCamera() {
        Map<String, Object> dps = new HashMap<>();
        dps.put("134", false);
        CameraSettingOldJobTest.addCamera(cloud, "cam-old-motion", new String[][]{{"motion_switch", "134"}}, dps);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceNavigator.openOldMotionMonitor(home, "cam-old-motion", 0);
        settings = Robolectric.buildActivity(OldMotionMonitorActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        OldMotionMonitorActivity activity = (OldMotionMonitorActivity) settings.get();
        shadowOf(Looper.getMainLooper()).idle();
        List<com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem> rows = activity.mAdapter.getItems();
        // The old route shows two rows, with the motion switch second.
        assertEquals(2, rows.size());
        assertFalse(((NormalListItem) rows.get(1)).isChecked());

        ((CompoundButton) rowView(activity.rv, 1).findViewById(R.id.sb_switch)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(((NormalListItem) activity.mAdapter.getItems().get(1)).isChecked());
        assertEquals(activity.getString(R.string.success), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.loading);
    }

    /** C11 detection area: switching motion detection on for a camera with a motion area opens the area screen, which
     *  shows the camera's area; a drawn area is saved on the camera, whose report ends the screen. */
    @Test
    public void motionSwitchOpensTheCameraAreaWhoseDrawnAreaIsSaved() {
        Map<String, Object> dps = new HashMap<>();
        dps.put("134", false);
        // Point 168 holds one region starting at x 10, y 20, with xlen 50 and ylen 40.
        dps.put("168", "{\"num\":1,\"region0\":{\"x\":10,\"y\":20,\"xlen\":50,\"ylen\":40}}");
        CameraSettingOldJobTest.addCamera(cloud, "cam-area6", new String[][]{{"motion_switch", "134"}, {"motion_area", "168"}}, dps);
        controller = Robolectric.buildActivity(CameraMotionMonitorActivity.class, CameraMotionMonitorActivity
                .getGotoMovementCheckActivityIntent("cam-area6", RuntimeEnvironment.getApplication())).setup();
        CameraMotionMonitorActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        rowView(activity.rv, motionRow(activity.items)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With a motion area present, turning detection on starts the area screen instead of only
        // sending the switch.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraScreenNapShotActivity.class.getName(), opened.getComponent().getClassName());

        settings = Robolectric.buildActivity(CameraScreenNapShotActivity.class, opened).setup();
        CameraScreenNapShotActivity area = (CameraScreenNapShotActivity) settings.get();
        shadowOf(Looper.getMainLooper()).idle();
        int w = Resources.getSystem().getDisplayMetrics().widthPixels;
        // The region is drawn from xlen 50 as half the screen width. For a 320 px wide screen that
        // is 160 px, within 1 px.
        assertEquals(w / 2f, area.region.getLayoutParams().width, 1f);
        View screen = area.findViewById(com.syteno.sample.R.id.camera_napshot_area);
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // A drag from (0, 0) to (w / 4, 100) redraws the region a quarter of the width wide.
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, w / 4f, 100, 0));
        assertEquals(w / 4, area.region.getLayoutParams().width);
        area.findViewById(com.syteno.sample.R.id.camera_napshot_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Saving stores the width as a percentage: a quarter of the screen gives xlen 25, within
        // 0.5.
        assertEquals(25f, ((MotionScreenShotModel) area.presenter.model).screenBean.getRegion0().getXlen(), 0.5f);
        // The camera's report is what finishes the area screen and shows the success toast.
        assertTrue(area.isFinishing());
        assertEquals(area.getString(R.string.success), ShadowToast.getTextOfLatestToast());
    }

    /** Detection schedule rules: an end not after the start, or a missing time, is refused; a same-day schedule is kept. */
    @Test
    public void scheduleIsKeptOnlyWhenItEndsAfterItStarts() {
        // The camera has no data points; only the schedule screen's own rules are exercised.
        CameraSettingOldJobTest.addCamera(cloud, "cam-schedule", new String[][]{}, new HashMap<>());
        // Each pair is a schedule string and the save() result expected for it. An end before the
        // start (22:00 to 06:00) or equal to it (08:00 to 08:00) gives -2, an empty schedule gives
        // -1, and 08:05 to 17:30 gives 0.
        String[][] cases = {{"22:00|06:00", "-2"}, {"08:00|08:00", "-2"}, {"", "-1"}, {"08:05|17:30", "0"}};
        for (String[] c : cases) {
            ActivityController<CameraMonitorTimerSetActivity> screen = Robolectric.buildActivity(CameraMonitorTimerSetActivity.class,
                    CameraMonitorTimerSetActivity.getCameraMonitorTimerSetActivityIntent("cam-schedule", c[0],
                            RuntimeEnvironment.getApplication())).setup();
            // The schedule string is the assertion message, so a failure names the case.
            assertEquals(c[0], Integer.parseInt(c[1]), screen.get().save());
            // Only an accepted schedule closes the screen.
            assertEquals(c[0], "0".equals(c[1]), screen.get().isFinishing());
            screen.pause().stop().destroy();
        }
        // The last case is the accepted one, so the helper ends holding its schedule.
        assertEquals("08:05|17:30", CalibrationHelper.getMotionTimePiece());
    }
}
