package com.tuya.smart.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import com.tuya.smart.message.base.activity.nodisturb.NoDisturbSettingActivity;
import com.tuya.smart.message.base.activity.nodisturb.NodisturbDeviceActivity;
import com.tuya.smart.message.base.adapter.nodisturb.DeviceSelectAdapter;
import com.tuya.smart.sdk.bean.message.NodisturbDevicesBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Do-not-disturb of alarms (J30): the push page's schedule row opens the period screen, whose devices row lists the
 * loaded places' devices to choose from and whose save adds the period in the cloud; the row then tells the switch.
 */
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
        Intent choose = shadowOf(period).getNextStartedActivityForResult().intent;
        NodisturbDeviceActivity devices = track(Robolectric.buildActivity(NodisturbDeviceActivity.class, choose).setup());
        RecyclerView places = devices.findViewById(R.id.message_nodisturb_device_rv);
        DeviceSelectAdapter adapter = (DeviceSelectAdapter) places.getAdapter();
        int[] row = {-1};
        await(() -> (row[0] = rowOf(adapter, "dnd-lamp")) >= 0);
        places.scrollToPosition(row[0]);
        shadowOf(Looper.getMainLooper()).idle();
        View lamp = places.findViewHolderForAdapterPosition(row[0]).itemView;
        assertEquals(java.util.List.of("Night lamp", "Bedroom place"), texts(lamp));
        lamp.findViewById(R.id.rl).performClick();
        viewWithText(devices.getWindow().getDecorView(), devices.getString(android.R.string.ok)).performClick();
        shadowOf(period).receiveResult(choose, Activity.RESULT_OK, shadowOf(devices).getResultIntent());
        period.save();
        await(period::isFinishing);
        assertTrue(period.isFinishing());
        assertEquals(1, cloud.dnd.periods.size());
        JSONObject saved = cloud.dnd.periods.values().iterator().next();
        assertEquals(java.util.List.of("22:00", "07:00", "1111111", "dnd-lamp"), java.util.List.of(saved.getString("startTime"),
                saved.getString("endTime"), saved.getString("loops"), saved.getString("devIds")));

        cloud.dnd.open.set(false);
        PushSettingActivity again = track(Robolectric.buildActivity(PushSettingActivity.class).setup());
        String off = again.getString(R.string.ty_message_alarm_dnd_schedule_off);
        await(() -> row(again) != null && off.contentEquals(row(again).getSubTitle()));
        assertEquals(off, row(again).getSubTitle().toString());
    }

    /** The list row of a device (rows are the places' devices in turn), or -1. */
    private static int rowOf(DeviceSelectAdapter adapter, String devId) {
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

    private static MenuBean row(PushSettingActivity push) {
        for (MenuBean bean : push.adapter.getData()) {
            if ("TAG_ALARM_DND".equals(bean.getTag())) {
                return bean;
            }
        }
        return null;
    }
}
