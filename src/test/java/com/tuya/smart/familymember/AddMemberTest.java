package com.tuya.smart.familymember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syteno.cloud.CloudStore;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.common.light.UrlRouter;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.familymember.activity.AddMemberActivity;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Adding a member (J11): the add_member route opens the add-member screen of the home; save refuses a blank
 * name, and with a name and account adds the member to the home in the cloud and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class AddMemberTest extends LightsTestBase {

    @Test
    public void addMemberRouteOpensTheScreenThatAddsTheTypedMember() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        AbsFamilyService family = ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        await(() -> family.getCurrentHomeId() == home);
        shadowOf(main).clearNextStartedActivities();

        Bundle extras = new Bundle();
        extras.putLong("homeId", home);
        UrlRouter.open(main, "add_member", extras);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AddMemberActivity.class.getName(), intent.getComponent().getClassName());

        AddMemberActivity screen = track(Robolectric.buildActivity(AddMemberActivity.class, intent).setup());
        int before = cloud.store().membersOf(home).size();
        screen.mAccountEt.setText("bob@example.com");
        screen.save();
        assertEquals(before, cloud.store().membersOf(home).size());

        screen.mNameEt.setText(" Bob ");
        screen.save();
        await(screen::isFinishing);
        List<CloudStore.Member> members = cloud.store().membersOf(home);
        assertEquals(before + 1, members.size());
        CloudStore.Member bob = members.get(members.size() - 1);
        assertEquals("Bob", bob.name);
        assertEquals("bob@example.com", bob.account);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }
}
