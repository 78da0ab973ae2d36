/*
 * Checks a member's rights pickers. The room test opens a member's screen through the member_info
 * route, asks it to start the room picker, taps one room and saves. It then checks that the cloud
 * store keeps just that room for the member and that the picker returns RESULT_OK. The scene test
 * makes the cloud's member scene list call fail, saves the scene picker anyway, and checks that
 * the member's scene rights are left as they were.
 */
package com.tuya.smart.familymember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.syteno.cloud.CloudStore;
import com.tuya.smart.common.light.UrlRouter;
import com.tuya.smart.familymember.activity.FamilyMemberActivity;
import com.tuya.smart.familymember.activity.RoomPickActivity;
import com.tuya.smart.familymember.activity.ScenePickActivity;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A member's room rights: from the member's screen the room picker lists the home's rooms; a tapped room is saved as the member's right. */
@RunWith(RobolectricTestRunner.class)
public class MemberRoomRightsTest extends LightsTestBase {

    @Test
    public void roomPickerSavesTheTappedRoomForTheMember() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        cloud.store().addRoom(home, "Office", null);
        long kitchen = cloud.store().addRoom(home, "Kitchen", null);
        long memberId = cloud.store().addMember(home, "Ann", "ann@example.com", 0, false).id;
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        shadowOf(main).clearNextStartedActivities();
        Bundle extras = new Bundle();
        extras.putString("homeId", String.valueOf(home));
        extras.putString("memberId", String.valueOf(memberId));
        extras.putString("role", "1");
        UrlRouter.open(main, "member_info", extras);
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        FamilyMemberActivity member = track(Robolectric.buildActivity(FamilyMemberActivity.class,
                shadowOf(main).getNextStartedActivity()).setup());

        // Called directly rather than through a tap; it must start the room picker, which the next
        // assertion checks by class name.
        member.toSelectRooms(home, memberId);
        Intent intent = shadowOf(member).getNextStartedActivity();
        assertEquals(RoomPickActivity.class.getName(), intent.getComponent().getClassName());
        RoomPickActivity picker = track(Robolectric.buildActivity(RoomPickActivity.class, intent).setup());
        // Waits until the adapter reports three items after its load.
        await(() -> picker.mAdapter.getItemCount() == 3);
        // The RecyclerView is measured and laid out by hand at 1000 by 2000 pixels so that it
        // binds and attaches rows. Without this, no row view exists for the Kitchen lookup to
        // find.
        picker.mRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        picker.mRecyclerView.layout(0, 0, 1000, 2000);
        picker.mRecyclerView.findContainingItemView(viewWithText(picker.mRecyclerView, "Kitchen")).performClick();
        picker.save();
        await(picker::isFinishing);
        assertTrue(picker.isFinishing());
        // The saved set is exactly the Kitchen room id; Office was added but not tapped, so it
        // must not appear.
        assertEquals(Collections.singleton(kitchen), cloud.store().membersOf(home).get(0).roomIds);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    }

    /** The member's scene rights failed to load: done keeps the rights the member has. */
    @Test
    public void scenePickerDoneWithoutLoadedRightsKeepsThem() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        CloudStore.Member ann = cloud.store().addMember(home, "Ann", "ann@example.com", 0, false);
        ann.sceneIds.add("scene-1");
        // Every call to this API now throws a network error, so the picker never receives the
        // member's current scene rights.
        cloud.register("tuya.m.member.scene.auth.list", (r, s) -> {
            throw new CloudStore.ApiError("NETWORK_ERROR", "network error");
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScenePickActivity.class)
                .putExtra("extra_args_home_id", home).putExtra("extra_args_member_id", ann.id);
        ScenePickActivity picker = track(Robolectric.buildActivity(ScenePickActivity.class, intent).setup());
        // Lets the failed load finish before save, and again after it, so any write the save makes
        // has reached the store before the check.
        settle();
        picker.save();
        settle();
        assertEquals(Collections.singleton("scene-1"), ann.sceneIds);
    }
}
