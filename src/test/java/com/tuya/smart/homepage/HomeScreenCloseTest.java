package com.tuya.smart.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.syteno.cloud.CloudStore;
import com.tuya.smart.appshell.adapter.AppShellAdapter;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.common.light.ServiceLocator3;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.family.area.api.AbsFamilyAreaBusinessService;
import com.tuya.smart.homepage.view.api.AbsHomePageViewService;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.light.manage_api.AbsManageService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The lamp and manage tabs leave the family, area and manage services when the home screen closes; opened again, the
 * lamp tab loads the home now current; turned (made again), it shows its tabs as before.
 */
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

    /**
     * The phone turned and turned back: Android makes the screen again from its saved state each time (recreate, which
     * shows the new window as Android does). The lamp tab shows its lamp, drawn with a size, whose tap switches it; the
     * bar changes tabs; the page that the lamp tab's service turns to (as a new group's room) is the one shown.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTurnedHomeScreenShowsItsLampsAndTabs() throws Exception {
        long home = cloud.store().addHome("Home");
        CloudStore.Device lamp = addLight(home, cloud.store().addRoom(home, "Hall", null), "turn-lamp", "Desk lamp");
        addLight(home, cloud.store().addRoom(home, "Porch", null), "porch-lamp", "Porch lamp");
        ActivityController<FamilyHomeActivity> screen = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        started.add(screen);
        await(() -> viewWithText(screen.get().getWindow().getDecorView(), "Desk lamp") != null);
        settle();
        for (String turn : new String[] {"land", "port"}) {
            RuntimeEnvironment.setQualifiers("+" + turn);
            screen.recreate();
            View root = screen.get().getWindow().getDecorView();
            await(() -> viewWithText(root, "Desk lamp") != null);
            settle();
            png(root, "home-turned-" + turn);
            View card = card(viewWithText(root, "Desk lamp"));
            Rect drawn = new Rect();
            assertTrue(texts(root).toString(), card.getGlobalVisibleRect(drawn) && drawn.width() > 0 && drawn.height() > 0);
            boolean on = Boolean.TRUE.equals(lamp.dps.get("20"));
            tap(card);
            await(() -> Boolean.valueOf(!on).equals(lamp.dps.get("20")));
            assertEquals(!on, lamp.dps.get("20"));

            ViewGroup bar = (ViewGroup) ((ViewGroup) root.findViewById(com.tuya.smart.appshell.R.id.ll_narbar)).getChildAt(0);
            ViewPager tabs = root.findViewById(com.tuya.smart.appshell.R.id.app_shell_container);
            tap(bar.getChildAt(3));
            settle();
            assertEquals(3, tabs.getCurrentItem());
            assertTrue(((AppShellAdapter) tabs.getAdapter()).getItem(3).getView().getGlobalVisibleRect(new Rect()));
            tap(bar.getChildAt(0));
            settle();
            AbsHomePageViewService lampTab = ServiceLocator3.getService(AbsHomePageViewService.class.getName());
            lampTab.onPageSwitch(1);
            settle();
            // the room pager scrolls to the page as frames are drawn: the scroll's time let pass, then a frame drawn
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            png(root, "home-turned-porch-" + turn);
            Rect porch = new Rect();
            assertTrue(texts(root).toString(), card(viewWithText(root, "Porch lamp")).getGlobalVisibleRect(porch) && porch.width() > 0);
            lampTab.onPageSwitch(0); // the first room again for the next turn
            settle();
        }
    }
}
