/*
 * Checks that the member_info route opens a member's screen filled from the cloud store, and that
 * renaming the member there writes the new name back. The test seeds one member and starts the
 * screen from the intent the route fires from the home activity. It checks the shown name and
 * role, then edits the name in the rename dialog and saves.
 */
package com.tuya.smart.familymember;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.tuya.smart.common.light.UrlRouter;
import com.tuya.smart.familymember.activity.FamilyMemberActivity;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A member's detail: the member_info route opens the member from the cloud; an admin renames it there. */
@RunWith(RobolectricTestRunner.class)
public class MemberDetailTest extends LightsTestBase {

    @Test
    public void memberInfoOpensTheMemberThatAnAdminRenames() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        long memberId = cloud.store().addMember(home, "Ann", "ann@example.com", 0, false).id;
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        // Cleared so that the next started activity is the one the route opens.
        shadowOf(main).clearNextStartedActivities();
        Bundle extras = new Bundle();
        extras.putString("homeId", String.valueOf(home));
        extras.putString("memberId", String.valueOf(memberId));
        extras.putString("role", "1");
        UrlRouter.open(main, "member_info", extras);
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();

        FamilyMemberActivity screen = track(Robolectric.buildActivity(FamilyMemberActivity.class, intent).setup());
        assertEquals("Ann", screen.mNameTv.getText().toString());
        assertEquals(screen.getString(R.string.family_ordinary_member), screen.mRoleTv.getText().toString());

        screen.mNameTv.performClick();
        // Tapping the name shows a dialog; its decor view is searched by content for the text
        // field and the save button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        EditText input = editText(root);
        input.setText("Annie");
        viewWithText(root, screen.getString(R.string.save)).performClick();
        await(() -> "Annie".equals(screen.mNameTv.getText().toString()));
        // Index 0 is Ann, because she is the only member added to this home.
        assertEquals("Annie", cloud.store().membersOf(home).get(0).name);
        assertEquals("Annie", screen.mNameTv.getText().toString());
    }
}
