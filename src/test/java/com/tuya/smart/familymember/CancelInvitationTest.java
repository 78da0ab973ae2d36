/*
 * Checks that cancelling a pending invitation from a member's screen removes that invited member
 * from the home in the cloud store. The test seeds a home with an owner and an invited member. It
 * opens the member screen through the member_info route, as the manage tab's row does. It then
 * taps the cancel-invite text and waits for the cloud's member list to shrink.
 */
package com.tuya.smart.familymember;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.syteno.cloud.CloudStore;
import com.tuya.smart.common.light.UrlRouter;
import com.tuya.smart.familymember.activity.FamilyMemberActivity;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Member invitations: an admin cancels a pending invitation from the member screen; the cloud drops it by its invitation id. */
@RunWith(RobolectricTestRunner.class)
public class CancelInvitationTest extends LightsTestBase {

    @Test
    public void cancelInviteRemovesTheInvitedMember() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        cloud.store().addMember(home, "Owner", "owner@example.com", 2, true);
        CloudStore.Member invited = cloud.store().invite(home, "Bob", 0, 3);
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        // Cleared first so that the intent read after the route opens is the member screen, not an
        // activity started while the home activity set up.
        shadowOf(main).clearNextStartedActivities();
        // as the manage tab's member row opens it
        Bundle extras = new Bundle();
        extras.putString("homeId", String.valueOf(home));
        extras.putString("memberId", String.valueOf(invited.id));
        extras.putString("role", "2");
        UrlRouter.open(main, "member_info", extras);
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();

        FamilyMemberActivity screen = track(Robolectric.buildActivity(FamilyMemberActivity.class, intent).setup());
        assertEquals(View.VISIBLE, screen.mCancelInviteTv.getVisibility());
        screen.mCancelInviteTv.performClick();
        // Waits until one member is left. The checks that follow show that this member is the
        // owner, so the invited member is the one that was dropped.
        await(() -> cloud.store().membersOf(home).size() == 1);
        assertEquals(1, cloud.store().membersOf(home).size());
        assertEquals("Owner", cloud.store().membersOf(home).get(0).name);
    }
}
