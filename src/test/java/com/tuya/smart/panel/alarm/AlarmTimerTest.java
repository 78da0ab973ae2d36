/*
 * Extends LightsTestBase and uses its cloud, addLight, track, started and await. Each test adds a
 * home with one light to the cloud store and reaches AlarmListActivity through a route call made
 * from FamilyHomeActivity. It then adds a timer in NewDpAlarmSettingActivity and reads it back
 * both from the list and from the cloud store's timers. The first test also switches the timer off
 * in its row and waits until both the cloud record and the list item show status 0. The list
 * activities are built by hand and added to started before setup.
 */
package com.tuya.smart.panel.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.syteno.cloud.CloudStore;
import com.tuya.smart.common.light.AlarmRegionUtil;
import com.tuya.smart.common.light.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.panel.alarm.activity.AlarmListActivity;
import com.tuya.smart.panel.alarm.activity.NewDpAlarmSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Timers: the "newAlarm" route (AlarmRegionUtil.createNewAlarm, as the panels send it) opens the timer list; a timer is added, listed and switched off. */
@RunWith(RobolectricTestRunner.class)
public class AlarmTimerTest extends LightsTestBase {

    @Test
    public void addListAndSwitchOffALightTimer() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        addLight(home, 0, "dev-1", "Desk lamp");
        // A one-element array lets the anonymous callback set a flag that the lambda given to
        // await reads; onError leaves it false.
        boolean[] loaded = {false};
        TuyaHomeSdk.newHomeInstance(home).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                loaded[0] = true;
            }

            @Override
            public void onError(String code, String msg) {
            }
        });
        // The home detail is loaded before any screen opens; the second test waits for the device
        // bean instead.
        await(() -> loaded[0]);
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        // Drops intents started while the home screen was set up, so the next started activity is
        // the one the route opens.
        shadowOf(main).clearNextStartedActivities();
        // A single boolean data point, id 20, whose range keys true and false are shown as On and
        // Off.
        String dps = "[{\"dpId\":\"20\",\"dpName\":\"Light\",\"rangeKeys\":[true,false],\"rangeValues\":[\"On\",\"Off\"]}]";
        // The last argument, "light_timer", is the task name the saved timers are later looked up
        // under.
        AlarmRegionUtil.createNewAlarm(main, "dev-1", dps, "light_timer");
        Intent listIntent = shadowOf(main).getNextStartedActivity();
        ActivityController<AlarmListActivity> listController = Robolectric.buildActivity(AlarmListActivity.class, listIntent);
        started.add(listController);
        AlarmListActivity list = listController.setup().get();

        list.findViewById(com.tuya.smart.alarm.R.id.tv_alarm_add).performClick();
        NewDpAlarmSettingActivity edit = track(Robolectric.buildActivity(NewDpAlarmSettingActivity.class,
                shadowOf(list).getNextStartedActivity()).setup());
        // 7 and 30 are what the list later shows as "07:30".
        edit.mTimePicker.setCurrentHour(7);
        edit.mTimePicker.setCurrentMinute(30);
        edit.findViewById(com.tuya.smart.alarm.R.id.tv_alarm_save).performClick();
        await(edit::isFinishing);
        assertTrue(edit.isFinishing());

        // The pause-and-resume cycle is what the following wait relies on to see the timer saved
        // on the other screen.
        listController.pause().resume();
        await(() -> list.mListView.getAdapter().getCount() == 1);
        List<CloudStore.Timer> timers = cloud.store().timersOf(CloudStore.TIMER_DEVICE, "dev-1", "light_timer");
        assertEquals(1, timers.size());
        // The saved actions set data point 20 to true, its first range key, and status 1 marks the
        // new timer as on.
        assertTrue(timers.get(0).actions.contains("\"20\":true"));
        assertEquals(1, timers.get(0).status);
        assertEquals("07:30", list.alarms.get(0).getTime());

        // The row is built straight from the adapter with no recycled view, and unchecking its
        // switch must reach both the cloud record and the list item.
        android.view.View row = list.mListView.getAdapter().getView(0, null, list.mListView);
        ((android.widget.CompoundButton) row.findViewById(com.tuya.smart.alarm.R.id.sw_alarm)).setChecked(false);
        await(() -> timers.get(0).status == 0 && list.alarms.get(0).getStatus() == 0);
        assertEquals(0, timers.get(0).status);
        assertEquals(0, list.alarms.get(0).getStatus());
    }

    /** A device panel's timers (route "alarm" with no task name): a saved timer is listed. */
    @Test
    public void aPanelsTimerIsSavedAndListed() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        addLight(home, 0, "dev-2", "Desk lamp");
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        await(() -> TuyaHomeSdk.getDataInstance().getDeviceBean("dev-2") != null);
        shadowOf(main).clearNextStartedActivities();
        Bundle extras = new Bundle();
        // Gateway id and device id are both the light's id.
        extras.putString("extra_gwid", "dev-2");
        extras.putString("extra_devid", "dev-2");
        extras.putString("extra_dp", "[{\"dpId\":\"20\",\"dpName\":\"Light\",\"rangeKeys\":[true,false],\"rangeValues\":[\"On\",\"Off\"]}]");
        // The "alarm" route with no task name; the count at the end passes null as the task name
        // as well.
        UrlRouter.open(main, "alarm", extras);
        ActivityController<AlarmListActivity> listController = Robolectric.buildActivity(AlarmListActivity.class,
                shadowOf(main).getNextStartedActivity());
        started.add(listController);
        AlarmListActivity list = listController.setup().get();

        list.findViewById(com.tuya.smart.alarm.R.id.tv_alarm_add).performClick();
        NewDpAlarmSettingActivity edit = track(Robolectric.buildActivity(NewDpAlarmSettingActivity.class,
                shadowOf(list).getNextStartedActivity()).setup());
        // Saved without touching the time picker, so only the presence of the timer is checked.
        edit.findViewById(com.tuya.smart.alarm.R.id.tv_alarm_save).performClick();
        await(edit::isFinishing);
        listController.pause().resume();
        await(() -> list.mListView.getAdapter().getCount() == 1);
        assertEquals(1, list.mListView.getAdapter().getCount());
        assertEquals(1, cloud.store().timersOf(CloudStore.TIMER_DEVICE, "dev-2", null).size());
    }
}
