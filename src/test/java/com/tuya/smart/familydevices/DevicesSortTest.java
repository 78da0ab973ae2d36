/*
 * Seeds one room holding two lights, waits until the home page has cached the place with both
 * devices, then opens the sort screen through the family_devices route. Once the list has loaded,
 * the RecyclerView is measured and laid out so that view holders exist. The test then moves
 * position 0 onto position 1 through the screen's move listener and taps the right title. After
 * the screen finishes, the cloud must store homeDisplayOrder 1 for the device now on top and 0 for
 * the other.
 */
package com.tuya.smart.familydevices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tuya.smart.common.light.UrlRouter;
import com.tuya.smart.familydevices.activity.DevicesSortActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Sorting a place's devices: the family_devices route lists the home's lights (highest home order first);
 * a row dragged over another swaps them, and "finish" saves the new order in the cloud and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicesSortTest extends LightsTestBase {

    @Test
    public void draggedOrderIsSavedForThePlace() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        long room = cloud.store().addRoom(home, "Office", null);
        addLight(home, room, "lamp1", "Desk lamp");
        addLight(home, room, "lamp2", "Floor lamp");
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        // The home page loads the place first (the sort screen reads the cached place when there is one).
        await(() -> {
            HomeBean place = TuyaHomeSdk.newHomeInstance(home).getHomeBean();
            return place != null && place.getDeviceList().size() == 2;
        });
        // Drops intents the home page has already started, so the next intent read is the route's
        // own.
        shadowOf(main).clearNextStartedActivities();
        Bundle extras = new Bundle();
        extras.putLong("homeId", home);
        UrlRouter.open(main, "family_devices", extras);
        Intent intent = shadowOf(main).getNextStartedActivity();

        DevicesSortActivity screen = track(Robolectric.buildActivity(DevicesSortActivity.class, intent).setup());
        await(() -> screen.deviceBeanList.size() == 2);
        String first = screen.deviceBeanList.get(0).getId();
        String second = screen.deviceBeanList.get(1).getId();
        assertEquals("Office", screen.deviceBeanList.get(0).getRoomName());

        // Without an exact measure and layout the RecyclerView has no attached children, and
        // findViewHolderForAdapterPosition would return null for both positions.
        screen.mRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        screen.mRecyclerView.layout(0, 0, 1000, 2000);
        assertTrue(screen.onItemMoveListener.onItemMove(screen.mRecyclerView.findViewHolderForAdapterPosition(0),
                screen.mRecyclerView.findViewHolderForAdapterPosition(1)));
        assertEquals(second, screen.deviceBeanList.get(0).getId());

        screen.tvRightTitle.performClick();
        await(screen::isFinishing);
        assertTrue(screen.isFinishing());
        // Worked example: the list goes from [first, second] to [second, first]. The saved orders,
        // 1 for second and 0 for first, show that the top row gets the higher value.
        assertEquals(Integer.valueOf(1), cloud.store().device(second).homeDisplayOrder);
        assertEquals(Integer.valueOf(0), cloud.store().device(first).homeDisplayOrder);
    }
}
