package com.tuya.smart.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.family.area.api.AbsFamilyAreaBusinessService;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.light.manage_api.AbsManageService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The lamp and manage tabs leave the family, area and manage services when the home screen closes; opened again, the lamp tab loads the home now current. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenCloseTest extends LightsTestBase {

    @Test
    public void aClosedHomeScreenNoLongerReloadsOnAreaOrPlaceChanges() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        ActivityController<FamilyHomeActivity> screen = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        AbsFamilyService family = ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        await(() -> family.getCurrentHomeId() == home);
        settle();
        screen.pause().stop().destroy();
        settle();
        int before = cloud.requests().size();

        ((AbsManageService) ServiceLocator.getInstance().getService(AbsManageService.class.getName())).renameArea(1, "Hall");
        ((AbsFamilyAreaBusinessService) ServiceLocator.getInstance().getService(AbsFamilyAreaBusinessService.class.getName()))
                .addRoom(home, 1);
        // the place's details handed out again (as a place switch does): the closed scene tab no longer reloads its scenes
        family.switchFamily(home, "Home");
        settle();
        assertEquals(cloud.requests().subList(before, cloud.requests().size()).toString(), before, cloud.requests().size());
    }

    @Test
    public void aHomeScreenOpenedAgainShowsTheLampsOfTheHomeNowCurrent() throws InterruptedException {
        long first = cloud.store().addHome("Home");
        addLight(first, cloud.store().addRoom(first, "Hall", null), "first-lamp", "Desk lamp");
        ActivityController<FamilyHomeActivity> screen = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        View root = screen.get().getWindow().getDecorView();
        await(() -> viewWithText(root, "Desk lamp") != null);
        settle();
        screen.pause().stop().destroy();
        settle();

        // another home made current while the screen is closed, as the home list's pick does
        long second = cloud.store().addHome("Cabin");
        addLight(second, cloud.store().addRoom(second, "Porch", null), "second-lamp", "Porch lamp");
        AbsFamilyService family = ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        family.switchFamily(second, "Cabin");
        View again = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup()).getWindow().getDecorView();
        await(() -> viewWithText(again, "Porch lamp") != null);
        assertNotNull(texts(again).toString(), viewWithText(again, "Porch lamp"));
    }
}
