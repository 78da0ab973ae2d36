package com.tuya.smart.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.syteno.stencil.bean.MenuBean;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.message.base.activity.PushSettingActivity;
import com.tuya.smart.message.base.activity.nodisturb.NoDisturbSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Do-not-disturb of alarms (J30): the push page's schedule row opens the period screen, whose save adds the period in the cloud; the row then tells the switch. */
@RunWith(RobolectricTestRunner.class)
public class NoDisturbTest extends LightsTestBase {

    @Test
    public void scheduleRowAddsAPeriodAndThenShowsTheSwitch() throws InterruptedException {
        PushSettingActivity push = track(Robolectric.buildActivity(PushSettingActivity.class).setup());
        await(() -> row(push) != null);
        RecyclerView list = push.findViewById(R.id.message_push_setting_rv);
        int position = push.adapter.getData().indexOf(row(push));
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent intent = shadowOf(push).getNextStartedActivity();
        assertEquals(NoDisturbSettingActivity.class.getName(), intent.getComponent().getClassName());

        NoDisturbSettingActivity period = track(Robolectric.buildActivity(NoDisturbSettingActivity.class, intent).setup());
        period.save();
        await(period::isFinishing);
        assertTrue(period.isFinishing());
        assertEquals(1, cloud.dnd.periods.size());
        JSONObject saved = cloud.dnd.periods.values().iterator().next();
        assertEquals(java.util.List.of("22:00", "07:00", "1111111"),
                java.util.List.of(saved.getString("startTime"), saved.getString("endTime"), saved.getString("loops")));

        cloud.dnd.open.set(false);
        PushSettingActivity again = track(Robolectric.buildActivity(PushSettingActivity.class).setup());
        String off = again.getString(R.string.ty_message_alarm_dnd_schedule_off);
        await(() -> row(again) != null && off.contentEquals(row(again).getSubTitle()));
        assertEquals(off, row(again).getSubTitle().toString());
    }

    private static MenuBean row(PushSettingActivity push) {
        for (MenuBean bean : push.adapter.getData()) {
            if ("TAG_ALARM_DND".equals(bean.getTag())) {
                return bean;
            }
        }
        return null;
    }
}
