package com.tuya.smart.familymember;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.syteno.cloud.CloudStore;
import com.tuya.smart.family.base.bean.MemberBean;
import com.tuya.smart.familymember.activity.FamilyMemberActivity;
import com.tuya.smart.light.LightsTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Member invitations (J12): an admin cancels a pending invitation from the member screen; the cloud drops it by its invitation id. */
@RunWith(RobolectricTestRunner.class)
public class CancelInvitationTest extends LightsTestBase {

    @Test
    public void cancelInviteRemovesTheInvitedMember() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        cloud.store().addMember(home, "Owner", "owner@example.com", 2, true);
        CloudStore.Member invited = cloud.store().invite(home, "Bob", 0, 3);
        MemberBean bean = new MemberBean();
        bean.setHomeId(home);
        bean.setMemberId(invited.id);
        bean.setInvitationId(invited.invitationId);
        bean.setMemberName("Bob");
        bean.setMemberStatus(FamilyMemberActivity.MEMBER_STATUS_INVITING);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FamilyMemberActivity.class)
                .putExtra("member", bean).putExtra("role", 2);

        FamilyMemberActivity screen = track(Robolectric.buildActivity(FamilyMemberActivity.class, intent).setup());
        screen.mCancelInviteTv.performClick();
        await(() -> cloud.store().membersOf(home).size() == 1);
        assertEquals(1, cloud.store().membersOf(home).size());
        assertEquals("Owner", cloud.store().membersOf(home).get(0).name);
    }
}
