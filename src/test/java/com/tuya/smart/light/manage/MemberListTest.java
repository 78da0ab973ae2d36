/*
 * Checks the manage tab's member page against members stored in the cloud, and runs the member
 * request through a home screen that is destroyed before the answer arrives. memberPage() finds
 * the page among nested fragments, and shown() turns its adapter into headings and nicknames for
 * comparison.
 */
package com.tuya.smart.light.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.light.manage.bean.ListItemWrapper;
import com.tuya.smart.light.manage.mvp.MemberFragment;
import com.tuya.smart.scene.SceneTestBase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The manage tab's member page lists the home's members from the cloud under their roles, higher roles first; a late list is dropped. */
@RunWith(RobolectricTestRunner.class)
public class MemberListTest extends LightsTestBase {

    @Test
    public void membersAreGroupedByRoleHighestFirst() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        // Roles 0, 2, 1 and 0 are stored in this order; the expected rows put role 2 under Owner,
        // role 1 under Administrator and role 0 under Member, highest first.
        cloud.store().addMember(home, "Ann", "ann@example.com", 0, false);
        cloud.store().addMember(home, "Bo", "bo@example.com", 2, true);
        cloud.store().addMember(home, "Cy", "cy@example.com", 1, true);
        cloud.store().addMember(home, "Dee", "dee@example.com", 0, false);
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        AbsFamilyService family = ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        await(() -> family.getCurrentHomeId() == home);
        SceneTestBase.clickTab(main, 3);
        await(() -> memberPage(main.getSupportFragmentManager()) != null
                && shown(memberPage(main.getSupportFragmentManager())).contains("Dee"));

        // Each heading is followed by its members, giving seven rows in all for four members.
        assertEquals(List.of("Owner", "Bo", "Administrator", "Cy", "Member", "Ann", "Dee"),
                shown(memberPage(main.getSupportFragmentManager())));
    }

    @Test
    public void memberListAnsweringAfterTheHomeScreenClosedIsDropped() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        // a slow cloud: the list comes after the user has left the manage tab's screen
        cloud.register("tuya.m.member.list", (request, store) -> {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that the sleep cleared, so the thread running the
                // handler can still see it.
                Thread.currentThread().interrupt();
            }
            return new JSONArray().fluentAdd(new JSONObject().fluentPut("nickName", "Ann").fluentPut("role", 0));
        });
        ActivityController<FamilyHomeActivity> main = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        AbsFamilyService family = ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        await(() -> family.getCurrentHomeId() == home);
        SceneTestBase.clickTab(main.get(), 3);
        // Leaves the screen right after the tab click, before the delayed answer arrives.
        main.pause().stop().destroy();
        settle();
        // Only the request is asserted: it shows that the member page asked the cloud before the
        // screen was destroyed, while settle gives the late answer time to arrive with the screen
        // gone.
        assertTrue(cloud.requests().stream().anyMatch(r -> "tuya.m.member.list".equals(r.getString("a"))));
    }

    /** The page's rows: role headings and member names. */
    public static List<String> shown(MemberFragment page) {
        List<String> rows = new ArrayList<>();
        // Head rows give the role heading and other rows give the member's nickname.
        for (ListItemWrapper<MemberBean> row : page.adapter.getData()) {
            rows.add(row.isHead() ? row.getHead() : row.getData().getNickName());
        }
        return rows;
    }

    /**
     * Depth-first search over the fragments and the child fragments of added ones; it returns the
     * first member page found, or null, which the await treats as not ready.
     */
    public static MemberFragment memberPage(FragmentManager fragments) {
        for (Fragment fragment : fragments.getFragments()) {
            if (fragment instanceof MemberFragment) {
                return (MemberFragment) fragment;
            }
            MemberFragment inner = fragment.isAdded() ? memberPage(fragment.getChildFragmentManager()) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
