package com.tuya.smart.panel.alarm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.tuya.smart.common.light.AlarmRegionUtil;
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

/** Timer notice (`tuya.m.timer.support.notice`): the timer edit screen hides the push switch of a light whose timers cannot notify. */
@RunWith(RobolectricTestRunner.class)
public class TimerNoticeTest extends LightsTestBase {

    @Test
    public void pushSwitchHiddenWhereTheCloudSaysNo() throws InterruptedException {
        long home = cloud.store().addHome("Notice home");
        addLight(home, 0, "notice-dev-2", "Quiet lamp");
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
        await(() -> loaded[0]);
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        NewDpAlarmSettingActivity quiet = editScreen(main, "notice-dev-2");
        // The switch starts shown; the cloud's "no" hides it (an unanswered check would leave it).
        await(() -> quiet.mPushSwitch.getVisibility() == View.GONE);
        assertEquals(View.GONE, quiet.mPushSwitch.getVisibility());
    }

    /** The timer edit screen of a light (timers without a task name, the ones the notice check covers): timer list, then "add". */
    private NewDpAlarmSettingActivity editScreen(FamilyHomeActivity main, String devId) {
        shadowOf(main).clearNextStartedActivities();
        String dps = "[{\"dpId\":\"20\",\"dpName\":\"Light\",\"rangeKeys\":[true,false],\"rangeValues\":[\"On\",\"Off\"]}]";
        AlarmRegionUtil.createNewAlarm(main, devId, dps, "");
        AlarmListActivity list = track(Robolectric.buildActivity(AlarmListActivity.class, shadowOf(main).getNextStartedActivity()).setup());
        list.findViewById(com.tuya.smart.alarm.R.id.tv_alarm_add).performClick();
        NewDpAlarmSettingActivity edit = track(Robolectric.buildActivity(NewDpAlarmSettingActivity.class,
                shadowOf(list).getNextStartedActivity()).setup());
        return edit;
    }
}
