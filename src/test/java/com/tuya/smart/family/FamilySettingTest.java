package com.tuya.smart.family;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.common.light.UrlRouter;
import com.tuya.smart.family.activity.FamilySettingActivity;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Place settings (J14): the family_manage route opens the current place with its members (not those who refused); a new name is saved. */
@RunWith(RobolectricTestRunner.class)
public class FamilySettingTest extends LightsTestBase {

    @Test
    public void familyManageShowsThePlaceAndSavesItsNewName() throws InterruptedException {
        long home = cloud.store().addHome("Flat");
        cloud.store().addMember(home, "Ann", "ann@example.com", 0, false);
        // A member who refused the invitation is not listed.
        cloud.store().addMember(home, "Bob", "bob@example.com", 0, false).dealStatus = 3;
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        await(() -> TuyaLightSdk.newHomeInstance(home).getHomeBean() != null);
        shadowOf(main).clearNextStartedActivities();
        UrlRouter.open(main, "family_manage", new Bundle());
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();

        FamilySettingActivity screen = track(Robolectric.buildActivity(FamilySettingActivity.class, intent).setup());
        assertEquals("Flat", screen.mNameEt.getText().toString());
        await(() -> screen.mMembersTv.getText().toString().contains("Ann"));
        assertEquals("Ann", screen.mMembersTv.getText().toString());

        screen.mNameEt.setText("Loft");
        screen.findViewById(R.id.family_setting_save_tv).performClick();
        await(() -> "Loft".equals(cloud.store().home(home).name));
        assertEquals("Loft", cloud.store().home(home).name);
    }
}
