package com.tuya.smart.familymember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.common.light.UrlRouter;
import com.tuya.smart.familymember.activity.FamilyMemberActivity;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Member role change and removal (J12): an admin gives a member custom rights, then removes it from the home. */
@RunWith(RobolectricTestRunner.class)
public class MemberRemoveAndRoleTest extends LightsTestBase {

    /** Both dialogs on a 1080x1920 screen as their windows lay them out: the role rows with the chosen one's check, the removal's question and confirm, readable, show (issue 45). */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void adminChangesTheRoleThenRemovesTheMember() throws Exception {
        long home = cloud.store().addHome("Home");
        long memberId = cloud.store().addMember(home, "Ann", "ann@example.com", 0, false).id;
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        shadowOf(main).clearNextStartedActivities();
        Bundle extras = new Bundle();
        extras.putString("homeId", String.valueOf(home));
        extras.putString("memberId", String.valueOf(memberId));
        extras.putString("role", "1");
        UrlRouter.open(main, "member_info", extras);
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        FamilyMemberActivity screen = track(Robolectric.buildActivity(FamilyMemberActivity.class,
                shadowOf(main).getNextStartedActivity()).setup());

        screen.mRoleTv.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RecyclerView roles = recycler(root);
        String custom = screen.getString(R.string.family_member_jurisdiction_custom);
        View row = roles.findContainingItemView(viewWithText(roles, custom));
        assertTrue(row.getGlobalVisibleRect(new Rect()));
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        png(root, "member-role-dialog");
        // the chosen row's check shows, and looks other than an unchosen row's
        View chosen = roles.findContainingItemView(viewWithText(roles, custom)).findViewById(R.id.iv_check);
        View other = roles.findContainingItemView(viewWithText(roles, screen.getString(R.string.family_ordinary_member))).findViewById(R.id.iv_check);
        assertTrue(chosen.getWidth() > 0 && chosen.getHeight() > 0 && chosen.getGlobalVisibleRect(new Rect()));
        assertTrue(((ImageView) chosen).getDrawable().getCurrent() != ((ImageView) other).getDrawable().getCurrent());
        viewWithText(root, screen.getString(R.string.save)).performClick();
        await(() -> custom.contentEquals(screen.mRoleTv.getText()));
        assertEquals(custom, screen.mRoleTv.getText().toString());
        assertEquals(-1, cloud.store().membersOf(home).get(0).role);

        screen.mRemoveTv.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        png(confirm, "member-remove-dialog");
        assertTrue(viewWithText(confirm, screen.getString(R.string.delete_member_tips)).getGlobalVisibleRect(new Rect()));
        TextView ok = viewWithText(confirm, screen.getString(R.string.ty_confirm));
        assertTrue(ok.getGlobalVisibleRect(new Rect()));
        // the white word stands on a dark ground
        Bitmap drawn = Bitmap.createBitmap(confirm.getWidth(), confirm.getHeight(), Bitmap.Config.ARGB_8888);
        confirm.draw(new Canvas(drawn));
        int[] at = new int[2];
        ok.getLocationInWindow(at);
        int ground = drawn.getPixel(at[0] + 4, at[1] + ok.getHeight() / 2);
        assertTrue(Integer.toHexString(ground), Color.red(ground) + Color.green(ground) + Color.blue(ground) < 3 * 0x60);
        ok.performClick();
        await(screen::isFinishing);
        assertTrue(cloud.store().membersOf(home).isEmpty());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    private static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
