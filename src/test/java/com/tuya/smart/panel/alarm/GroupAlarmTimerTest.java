/*
 * Drives a group timer end to end under Robolectric. It seeds the cloud store with a home, a room,
 * a light and a group, then opens the home screen and routes "groupAlarm" with a bundle that names
 * the light, one data point and the group id. The timer list that the route starts opens the group
 * edit screen, which saves a 21:05 timer. The list is then cycled, and one timer must exist under
 * the group in the store and in the list. Turning off that row's switch must set status 0 in both
 * places.
 */
package com.tuya.smart.panel.alarm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.syteno.cloud.CloudStore;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.common.light.UrlRouter;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.panel.alarm.activity.AlarmListActivity;
import com.tuya.smart.panel.alarm.activity.GroupAddAlarmActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Group timers: "groupAlarm" lists a group's timers; one added on the group's edit screen is kept for the group and switched off. */
@RunWith(RobolectricTestRunner.class)
public class GroupAlarmTimerTest extends LightsTestBase {

    @Test
    public void aGroupTimerIsAddedListedAndSwitchedOff() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        long room = cloud.store().addRoom(home, "Hall", null);
        addLight(home, room, "lamp1", "Desk lamp");
        // Only the group's id is kept; it goes into the bundle and, as a string, keys the store
        // lookup further down.
        long groupId = cloud.store().addGroup(home, room, "Ceiling", "light", 0).id;
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        AbsFamilyService family = ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        // The route is opened only once the family service reports the new home and the SDK cache
        // holds the group, so the routed screens start with both in place.
        await(() -> family.getCurrentHomeId() == home && TuyaHomeSdk.getDataInstance().getGroupBean(groupId) != null);
        // Clears intents the home screen started earlier, so the next started activity below is
        // the one the route starts.
        shadowOf(main).clearNextStartedActivities();
        Bundle bundle = new Bundle();
        bundle.putString("extra_gwid", "lamp1");
        bundle.putString("extra_devid", "lamp1");
        // A JSON array with one data point: id 20, keys true/false shown as On/Off.
        bundle.putString("extra_dp", "[{\"dpId\":\"20\",\"dpName\":\"Light\",\"rangeKeys\":[true,false],\"rangeValues\":[\"On\",\"Off\"]}]");
        bundle.putLong("extra_group_id", groupId);
        UrlRouter.open(UrlRouter.buildRoute(main, "groupAlarm", bundle));
        ActivityController<AlarmListActivity> listController =
                Robolectric.buildActivity(AlarmListActivity.class, shadowOf(main).getNextStartedActivity());
        // Registered by hand rather than through track, because the controller itself is kept for
        // the pause/resume below.
        started.add(listController);
        AlarmListActivity list = listController.setup().get();

        // The add button is on the list, so the edit screen's intent is taken from the list's
        // shadow.
        list.findViewById(com.tuya.smart.alarm.R.id.tv_alarm_add).performClick();
        GroupAddAlarmActivity edit = track(Robolectric.buildActivity(GroupAddAlarmActivity.class,
                shadowOf(list).getNextStartedActivity()).setup());
        edit.mTimePicker.setCurrentHour(21);
        edit.mTimePicker.setCurrentMinute(5);
        edit.findViewById(com.tuya.smart.alarm.R.id.tv_alarm_save).performClick();
        await(edit::isFinishing);
        // Pausing and resuming the list is what the test relies on to make the list show the saved
        // timer before it counts it.
        listController.pause().resume();
        await(() -> list.alarms.size() == 1);
        // The test reads status from these same objects after the switch is turned off, so it
        // expects them to reflect that later change.
        List<CloudStore.Timer> timers = cloud.store().timersOf(CloudStore.TIMER_GROUP, String.valueOf(groupId), null);
        assertEquals(1, timers.size());
        // Hour 21 and minute 5 are shown zero-padded as "21:05".
        assertEquals("21:05", list.alarms.get(0).getTime());

        // Position 0's row is built fresh by the adapter, not found on screen, and its switch is
        // what gets toggled.
        CompoundButton on = list.mListView.getAdapter().getView(0, null, list.mListView)
                .findViewById(com.tuya.smart.alarm.R.id.sw_alarm);
        on.setChecked(false);
        await(() -> list.alarms.get(0).getStatus() == 0);
        assertEquals(0, timers.get(0).status);
        assertEquals(0, list.alarms.get(0).getStatus());
    }
}
