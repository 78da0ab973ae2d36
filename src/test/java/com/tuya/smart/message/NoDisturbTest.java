/*
 * Drives the alarm do-not-disturb screens against the cloud's dnd state, a periods map keyed by id
 * plus an open flag, using the helpers of LightsTestBase. One test starts at the push-setting
 * page, whose row tagged TAG_ALARM_DND opens the period list; add opens the period screen. There
 * the device picker returns its choice as an activity result before save writes the period. Other
 * tests edit and delete a stored period. The last checks that the loading dialog shown after
 * leaving a screen belongs to the new screen.
 */
package com.tuya.smart.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.syteno.stencil.bean.MenuBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.message.base.activity.PushSettingActivity;
import com.tuya.smart.message.base.activity.nodisturb.NoDisturbListActivity;
import com.tuya.smart.message.base.activity.nodisturb.NoDisturbSettingActivity;
import com.tuya.smart.message.base.activity.nodisturb.NodisturbDeviceActivity;
import com.tuya.smart.message.base.adapter.nodisturb.DeviceSelectAdapter;
import com.tuya.smart.sdk.bean.message.NodisturbDevicesBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Do-not-disturb of alarms: the push page's schedule row lists the periods; its add opens the period screen, whose
 * devices row lists the loaded places' devices to choose from and whose save adds the period in the cloud; the row
 * then tells the switch.
 */
@RunWith(RobolectricTestRunner.class)
public class NoDisturbTest extends LightsTestBase {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scheduleRowAddsAPeriodAndThenShowsTheSwitch() throws Exception {
        // clickScheduleRow answers the intent the schedule row started, and the list is built from
        // it.
        NoDisturbListActivity periods = track(Robolectric.buildActivity(NoDisturbListActivity.class, clickScheduleRow()).setup());
        periods.mAddIv.performClick();
        Intent intent = shadowOf(periods).getNextStartedActivity();
        assertEquals(NoDisturbSettingActivity.class.getName(), intent.getComponent().getClassName());

        NoDisturbSettingActivity period = track(Robolectric.buildActivity(NoDisturbSettingActivity.class, intent).setup());
        // The devices row lists the devices of each place the SDK has loaded; the one ticked goes with the period.
        long home = cloud.store().addHome("Bedroom place");
        addLight(home, 0, "dnd-lamp", "Night lamp");
        boolean[] loaded = {false};
        TuyaHomeSdk.newHomeInstance(home).getHomeDetail(new ITuyaHomeResultCallback() {
            public void onSuccess(HomeBean bean) { loaded[0] = true; }
            public void onError(String code, String msg) { }
        });
        await(() -> loaded[0]);
        period.mDevicesTv.performClick();
        // ForResult keeps the request, so receiveResult below can hand the picker's answer back to
        // this call.
        Intent choose = shadowOf(period).getNextStartedActivityForResult().intent;
        NodisturbDeviceActivity devices = track(Robolectric.buildActivity(NodisturbDeviceActivity.class, choose).setup());
        RecyclerView places = devices.findViewById(R.id.message_nodisturb_device_rv);
        DeviceSelectAdapter adapter = (DeviceSelectAdapter) places.getAdapter();
        int[] row = {-1};
        // Rows appear once the picker has loaded; rowOf finds the lamp's position among all
        // places' devices.
        await(() -> (row[0] = rowOf(adapter, "dnd-lamp")) >= 0);
        // Scrolling then idling binds the row so its view holder exists.
        places.scrollToPosition(row[0]);
        shadowOf(Looper.getMainLooper()).idle();
        View lamp = places.findViewHolderForAdapterPosition(row[0]).itemView;
        // A device row shows its place's name, then the device's name.
        assertEquals(java.util.List.of("Bedroom place", "Night lamp"), texts(lamp));
        png(devices.getWindow().getDecorView(), "nodisturb-devices");
        // tap clicks where the row's tick area is drawn, selecting the lamp.
        tap(lamp.findViewById(R.id.rl));
        viewWithText(devices.getWindow().getDecorView(), devices.getString(android.R.string.ok)).performClick();
        // Delivers the picker's result intent to the period screen as the reply to its request.
        shadowOf(period).receiveResult(choose, Activity.RESULT_OK, shadowOf(devices).getResultIntent());
        period.save();
        await(period::isFinishing);
        assertTrue(period.isFinishing());
        assertEquals(1, cloud.dnd.periods.size());
        JSONObject saved = cloud.dnd.periods.values().iterator().next();
        // Times and days were never changed, so they are what a new period starts with: 22:00 to
        // 07:00 on all seven days; devIds holds the ticked lamp only.
        assertEquals(java.util.List.of("22:00", "07:00", "1111111", "dnd-lamp"), java.util.List.of(saved.getString("startTime"),
                saved.getString("endTime"), saved.getString("loops"), saved.getString("devIds")));

        // Turns the cloud's dnd off; a newly built push page then shows the off subtitle on the
        // schedule row.
        cloud.dnd.open.set(false);
        PushSettingActivity again = track(Robolectric.buildActivity(PushSettingActivity.class).setup());
        String off = again.getString(R.string.ty_message_alarm_dnd_schedule_off);
        // The subtitle is filled after the page's request, so the wait checks the text, not just
        // the row.
        await(() -> row(again) != null && off.contentEquals(row(again).getSubTitle()));
        assertEquals(off, row(again).getSubTitle().toString());
    }

    /** The schedule row lists the cloud's periods: a row opens its period to edit, its delete removes it. */
    @Test
    public void periodsAreListedEditedAndDeleted() throws InterruptedException {
        // A stored period with id 7 and loops "1000000": only the first of seven day flags is set,
        // which the list shows as Sunday.
        cloud.dnd.periods.put(7L, JSONObject.parseObject("{\"id\":7,\"startTime\":\"23:00\",\"endTime\":\"06:30\",\"loops\":\"1000000\",\"devIds\":\"\"}"));
        ActivityController<NoDisturbListActivity> controller = Robolectric.buildActivity(NoDisturbListActivity.class,
                clickScheduleRow()).setup();
        // Added to the base class's started list by hand, since the controller itself is needed
        // for pause and resume below.
        started.add(controller);
        NoDisturbListActivity periods = controller.get();
        await(() -> periods.mListView.getChildCount() == 1);
        View period = periods.mListView.getChildAt(0);
        assertEquals(java.util.List.of("23:00 - 06:30", periods.getString(R.string.sunday), periods.getString(R.string.message_dnd_delete)),
                texts(period));

        period.performClick();
        NoDisturbSettingActivity edit = track(Robolectric.buildActivity(NoDisturbSettingActivity.class,
                shadowOf(periods).getNextStartedActivity()).setup());
        assertEquals("23:00", edit.mStartTv.getText().toString());
        // OK with nothing changed saves the period; the key set still holding only 7 shows it was
        // updated, not added.
        viewWithText(edit.getWindow().getDecorView(), edit.getString(android.R.string.ok)).performClick();
        await(edit::isFinishing);
        assertEquals(java.util.Set.of(7L), cloud.dnd.periods.keySet());
        assertEquals("1000000", cloud.dnd.periods.get(7L).getString("loops"));

        // Pausing and resuming makes the list load the periods again.
        controller.pause().resume();
        await(() -> periods.mAdapter.getCount() == 1);
        periods.mListView.getChildAt(0).findViewById(R.id.message_dnd_item_delete_tv).performClick();
        // Runs the click's work so the confirm dialog shows; its positive button confirms the
        // delete.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Both the cloud and the list must be empty; the list updates only after the cloud
        // answers.
        await(() -> cloud.dnd.periods.isEmpty() && periods.mAdapter.getCount() == 0);
        assertEquals(0, periods.mAdapter.getCount());
        assertTrue(cloud.dnd.periods.isEmpty());
    }

    /** A period screen left while its loading shows takes the loading with it: the next one shows its own (mend ProgressUtils). */
    @Test
    public void aScreenLeftWhileLoadingLeavesNoLoadingBehind() {
        // Not tracked: it is torn down here, while its loading dialog still shows.
        ActivityController<NoDisturbSettingActivity> left = Robolectric.buildActivity(NoDisturbSettingActivity.class).setup();
        left.get().showLoading(true);
        left.get().finish();
        left.pause().stop().destroy();
        NoDisturbSettingActivity next = track(Robolectric.buildActivity(NoDisturbSettingActivity.class).setup());
        next.showLoading(true);
        // The dialog's context wraps an activity; its base context being the new screen shows the
        // loading belongs to that screen, not to the one left.
        assertSame(next, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }

    /** Opens the push page and taps its schedule row; answers what the row starts. */
    private Intent clickScheduleRow() throws InterruptedException {
        // Tracked here, so the base class tears the push page down.
        PushSettingActivity push = track(Robolectric.buildActivity(PushSettingActivity.class).setup());
        // The schedule row appears only once the page has its menu data.
        await(() -> row(push) != null);
        RecyclerView list = push.findViewById(R.id.message_push_setting_rv);
        // The row's position in the adapter, used to scroll to it; idling then binds its view
        // holder so it can be clicked.
        int position = push.adapter.getData().indexOf(row(push));
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The tap starts the period list; its intent is taken off the queue and answered.
        return shadowOf(push).getNextStartedActivity();
    }

    /** The list row of a device (rows are the places' devices in turn), or -1. */
    private static int rowOf(DeviceSelectAdapter adapter, String devId) {
        // Counts rows across places in turn: with a first place of two devices and the lamp first
        // in the second place, the answer is 2.
        int row = 0;
        for (NodisturbDevicesBean place : adapter.beans) {
            for (NodisturbDevicesBean.DeviceBean device : place.getDevices()) {
                if (devId.equals(device.getDevId())) {
                    return row;
                }
                row++;
            }
        }
        return -1;
    }

    /**
     * The first menu item tagged TAG_ALARM_DND, or null while the page has not filled its list.
     */
    private static MenuBean row(PushSettingActivity push) {
        for (MenuBean bean : push.adapter.getData()) {
            if ("TAG_ALARM_DND".equals(bean.getTag())) {
                return bean;
            }
        }
        return null;
    }
}
