package com.tuya.smart.homepage;

import static org.junit.Assert.assertEquals;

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

/** The lamp and manage tabs leave the family, area and manage services when the home screen closes. */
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
}
