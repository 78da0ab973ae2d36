package com.tuya.smart.light.group;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.List;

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

/** The add screen's light-group entry opens the group creation screen, which lists the home's rooms from the cloud. */
@RunWith(RobolectricTestRunner.class)
public class LightGroupCreateTest extends LightsTestBase {

    @Test
    public void lightGroupEntryOpensCreationWithTheHomesRooms() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        long kitchen = cloud.store().addRoom(home, "Kitchen", null);
        addLight(home, kitchen, "lamp1", "Desk lamp");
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
    }
}
