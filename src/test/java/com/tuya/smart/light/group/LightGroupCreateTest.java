package com.tuya.smart.light.group;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Set;

import com.alibaba.fastjson.JSONObject;
import com.syteno.cloud.CloudStore;

import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.light.group.activity.LightGroupCreateActivity;
import com.tuya.smart.light.manage.mvp.AddDeviceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Creating a light group (J22): the add screen's light-group entry opens the creation screen, which lists the home's
 * rooms from the cloud; a room, a light of it and a name make the group in the cloud with that light.
 */
@RunWith(RobolectricTestRunner.class)
public class LightGroupCreateTest extends LightsTestBase {

    @Test
    public void lightGroupEntryCreatesAGroupOfTheChosenLight() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        long kitchen = cloud.store().addRoom(home, "Kitchen", null);
        addLight(home, kitchen, "lamp1", "Desk lamp");
        JSONObject light = cloud.store().product("light");
        light.put("wifi", true);
        light.put("supportGroup", true);
        cloud.store().putProduct("light", light);
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        AbsFamilyService family = ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        await(() -> family.getCurrentHomeId() == home);
        // The screen reads the cached rooms: wait until this home's detail replaced an earlier test's.
        await(() -> {
            List<RoomBean> rooms = TuyaHomeSdk.getDataInstance().getHomeRoomList(home);
            return rooms != null && rooms.size() == 1;
        });

        AddDeviceActivity add = track(Robolectric.buildActivity(AddDeviceActivity.class,
                new Intent(main, AddDeviceActivity.class)).setup());
        add.findViewById(com.tuya.smart.light.manage.R.id.cl_add_light_group).performClick();
        Intent intent = shadowOf(add).getNextStartedActivity();
        assertEquals(LightGroupCreateActivity.class.getName(), intent.getComponent().getClassName());

        LightGroupCreateActivity screen = track(Robolectric.buildActivity(LightGroupCreateActivity.class, intent).setup());
        await(() -> !screen.mRoomAdapter.mList.isEmpty());
        assertEquals(1, screen.mRoomAdapter.mList.size());
        assertEquals(kitchen, screen.mRoomAdapter.mList.get(0).getRoomBean().getRoomId());

        laidOut(screen.mRcv_rooms);
        screen.mRcv_rooms.findViewHolderForAdapterPosition(0).itemView.performClick();
        screen.mBtn_next.performClick();
        laidOut(screen.mRcv_devices);
        screen.mRcv_devices.findViewHolderForAdapterPosition(0).itemView.performClick();
        screen.mBtn_next.performClick();
        screen.mEt_group_name.setText("Kitchen lights");
        screen.mBtn_next.performClick();
        await(() -> !cloud.store().groupsOfHome(home).isEmpty() && !cloud.store().groupsOfHome(home).get(0).devIds.isEmpty());
        settle();
        CloudStore.Group group = cloud.store().groupsOfHome(home).get(0);
        assertEquals("Kitchen lights", group.name);
        assertEquals(kitchen, group.roomId);
        assertEquals(Set.of("lamp1"), group.devIds);
    }

    private static void laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
    }
}
