package com.tuya.smart.familymember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.tuya.smart.light.manage.MemberListTest.memberPage;
import static com.tuya.smart.light.manage.MemberListTest.shown;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syteno.cloud.CloudStore;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.common.light.UrlRouter;
import com.tuya.smart.family.activity.FamilySettingActivity;
import com.tuya.smart.familymember.activity.FamilyMemberActivity;
import com.tuya.smart.familymember.adapter.FamilyRightAdapter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.light.manage.mvp.MemberFragment;
import com.tuya.smart.scene.SceneTestBase;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Member role change and removal, from the manage tab's member rows: an admin gives one member custom rights and removes another. */
@RunWith(RobolectricTestRunner.class)
public class MemberRemoveAndRoleTest extends LightsTestBase {

    /**
     * From the manage tab's member rows: the owner gives Ann custom rights and removes Bo; the tab's list
     * follows each with no pull. Both dialogs on a 1080x1920 screen as their windows lay them out: the role rows with
     * the chosen one's check, the removal's question naming the member and its confirm, readable, show.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void adminChangesOneRoleAndRemovesAnotherMember() throws Exception {
        long home = cloud.store().addHome("Home");
        CloudStore.Member me = cloud.store().addMember(home, "Me", "me@example.com", 2, true);
        long annId = cloud.store().addMember(home, "Ann", "ann@example.com", 0, false).id;
        cloud.store().addMember(home, "Bo", "bo@example.com", 0, false);
        FamilyHomeActivity main = memberPageAsOwner(me);
        MemberFragment page = memberPage(main.getSupportFragmentManager());
        FamilyMemberActivity screen = openMember(main, page, "Ann");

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
        assertEquals(-1, cloud.store().membersOf(home).stream().filter(m -> m.id == annId).findFirst().get().role);
        screen.finish();
        await(() -> shown(page).contains("Custom"));
        assertEquals(List.of("Owner", "Me", "Member", "Bo", "Custom", "Ann"), shown(page));

        FamilyMemberActivity bo = openMember(main, page, "Bo");
        bo.mRemoveTv.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        png(confirm, "member-remove-dialog");
        assertTrue(viewWithText(confirm, bo.getString(R.string.delete_member_tips, "Bo")).getGlobalVisibleRect(new Rect()));
        TextView ok = viewWithText(confirm, bo.getString(R.string.ty_confirm));
        assertTrue(ok.getGlobalVisibleRect(new Rect()));
        // the white word stands on a dark ground
        Bitmap drawn = Bitmap.createBitmap(confirm.getWidth(), confirm.getHeight(), Bitmap.Config.ARGB_8888);
        confirm.draw(new Canvas(drawn));
        int[] at = new int[2];
        ok.getLocationInWindow(at);
        int ground = drawn.getPixel(at[0] + 4, at[1] + ok.getHeight() / 2);
        assertTrue(Integer.toHexString(ground), Color.red(ground) + Color.green(ground) + Color.blue(ground) < 3 * 0x60);
        ok.performClick();
        await(bo::isFinishing);
        assertEquals(List.of("Me", "Ann"), cloud.store().membersOf(home).stream().map(m -> m.name).collect(Collectors.toList()));
        assertEquals(Activity.RESULT_OK, shadowOf(bo).getResultCode());
        await(() -> !shown(page).contains("Bo"));
        png(main.getWindow().getDecorView(), "member-list-after");
        assertEquals(List.of("Owner", "Me", "Custom", "Ann"), shown(page));
    }

    /**
     * Two members renamed from their pages on the manage tab: the tab's list follows each with no pull; an
     * empty name is refused with a toast and the dialog stays.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void adminRenamesTwoMembers() throws Exception {
        long home = cloud.store().addHome("Home");
        CloudStore.Member me = cloud.store().addMember(home, "Me", "me@example.com", 2, true);
        cloud.store().addMember(home, "Ann", "ann@example.com", 0, false);
        cloud.store().addMember(home, "Bo", "bo@example.com", 0, false);
        cloud.store().addMember(home, "Cy", "cy@example.com", 1, true);
        cloud.store().invite(home, "Dee", 0, 3);
        FamilyHomeActivity main = memberPageAsOwner(me);
        MemberFragment page = memberPage(main.getSupportFragmentManager());
        // the drawn rows show their titles, names and the invited member's wait label, no placeholder words
        assertEquals(List.of("Owner", "Me", "Administrator", "Cy", "Member", "Ann", "Bo", "Dee", "Waiting to join"), drawnTexts(page.mRecycler));

        FamilyMemberActivity ann = openMember(main, page, "Ann");
        ann.mNameTv.performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        EditText input = editText(dialog);
        input.setText("");
        viewWithText(dialog, ann.getString(R.string.save)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ann.getString(R.string.device_name_is_null), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        input.setText("Annie");
        png(dialog, "member-rename-dialog");
        viewWithText(dialog, ann.getString(R.string.save)).performClick();
        await(() -> "Annie".contentEquals(ann.mNameTv.getText()));
        ann.finish();
        await(() -> shown(page).contains("Annie"));
        assertEquals(List.of("Owner", "Me", "Administrator", "Cy", "Member", "Annie", "Bo", "Dee"), shown(page));

        FamilyMemberActivity bo = openMember(main, page, "Bo");
        bo.mNameTv.performClick();
        dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        editText(dialog).setText("Bob");
        viewWithText(dialog, bo.getString(R.string.save)).performClick();
        await(() -> "Bob".contentEquals(bo.mNameTv.getText()));
        bo.finish();
        await(() -> shown(page).contains("Bob"));
        png(main.getWindow().getDecorView(), "member-list-renamed");
        assertEquals(List.of("Owner", "Me", "Administrator", "Cy", "Member", "Annie", "Bob", "Dee"), shown(page));
        assertTrue(viewWithText(page.mRecycler, "Bob").getGlobalVisibleRect(new Rect()));
        assertEquals(List.of("Me", "Annie", "Bob", "Cy", "Dee"), cloud.store().membersOf(home).stream().map(m -> m.name).collect(Collectors.toList()));
    }

    /**
     * Place settings, a member's name, the role row: the owner is offered Administrator, Member and Custom,
     * the member's own Member picked; Administrator saved is role 1 and admin in the cloud, and place settings follows.
     */
    @Test
    public void ownerMakesAMemberAdministratorFromTheirPage() throws Exception {
        long home = cloud.store().addHome("Home");
        CloudStore.Member me = cloud.store().addMember(home, "Me", "me@example.com", 2, true);
        CloudStore.Member ann = cloud.store().addMember(home, "Ann", "ann@example.com", 0, false);
        cloud.store().home(home).ownerUid = me.uid;
        User owner = new User();
        owner.setUid(String.valueOf(me.uid));
        owner.setSid(cloud.store().openSession(me.uid));
        TuyaHomeSdk.getUserInstance().loginSuccess(owner);
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        await(() -> TuyaLightSdk.newHomeInstance(home).getHomeBean() != null);
        UrlRouter.open(main, "family_manage", new Bundle());
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        FamilySettingActivity settings = track(Robolectric.buildActivity(FamilySettingActivity.class, shadowOf(main).getNextStartedActivity()).setup());
        await(() -> viewWithText(settings.mMembersLl, "Ann") != null);
        viewWithText(settings.mMembersLl, "Ann").performClick();
        FamilyMemberActivity screen = track(Robolectric.buildActivity(FamilyMemberActivity.class, shadowOf(settings).getNextStartedActivity()).setup());

        screen.mRoleTv.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<FamilyRightAdapter.FamilyRightMenuItem> items = ((FamilyRightAdapter) recycler(root).getAdapter()).getMenuItems();
        assertEquals(List.of(screen.getString(R.string.ty_manager), screen.getString(R.string.family_ordinary_member),
                screen.getString(R.string.family_member_jurisdiction_custom)), items.stream().map(i -> i.title).collect(Collectors.toList()));
        assertTrue(items.get(1).isChecked());
        recycler(root).findContainingItemView(viewWithText(recycler(root), items.get(0).title)).performClick();
        viewWithText(root, screen.getString(R.string.save)).performClick();
        await(() -> ann.role == 1);
        assertEquals(1, ann.role);
        assertTrue(ann.admin);
        // place settings, under the member page, no longer offers "Make admin" beside her
        await(() -> !settings.mMembersLl.getChildAt(1).findViewById(R.id.family_setting_member_admin_tv).isShown());
        assertFalse(settings.mMembersLl.getChildAt(1).findViewById(R.id.family_setting_member_admin_tv).isShown());
    }

    /** The texts of the TextViews drawn in a view tree. */
    private static List<String> drawnTexts(View view) {
        List<String> out = new ArrayList<>();
        if (view.isShown() && view instanceof TextView && ((TextView) view).length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(drawnTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Signed in as the home's owner (so the rows open editable member pages), the manage tab's member page once it lists Bo. */
    private FamilyHomeActivity memberPageAsOwner(CloudStore.Member me) throws Exception {
        User owner = new User();
        owner.setUid(String.valueOf(me.uid));
        owner.setSid("sid-1");
        TuyaHomeSdk.getUserInstance().loginSuccess(owner);
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        SceneTestBase.clickTab(main, 3);
        await(() -> memberPage(main.getSupportFragmentManager()) != null
                && shown(memberPage(main.getSupportFragmentManager())).contains("Bo"));
        MemberFragment page = memberPage(main.getSupportFragmentManager());
        // the member page is the pager's third: two swipes to the left
        swipeLeft((View) page.getView().getParent());
        swipeLeft((View) page.getView().getParent());
        // the strip above slid along: the shown page's title is drawn whole within the window
        TextView title = viewWithText(main.getWindow().getDecorView(), main.getString(R.string.ty_light_manage_member));
        Rect drawn = new Rect();
        assertTrue(drawn.toString(), title.getGlobalVisibleRect(drawn) && drawn.width() == title.getWidth() && drawn.width() > 0);
        return main;
    }

    /** A finger dragged across the view from right to left, then the page left to settle; the window drawn into target/member-page.png. */
    private static void swipeLeft(View view) throws IOException {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i <= 8; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 8 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, action, at[0] + view.getWidth() * (0.9f - 0.1f * i), y, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // a frame drawn ends the slide: the host draws none by itself
        png(view.getRootView(), "member-page");
    }

    /** Taps the member's row on the manage tab and opens the member page it starts. */
    private FamilyMemberActivity openMember(FamilyHomeActivity main, MemberFragment page, String name) throws InterruptedException {
        shadowOf(main).clearNextStartedActivities();
        tap(viewWithText(page.mRecycler, name));
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        return track(Robolectric.buildActivity(FamilyMemberActivity.class, shadowOf(main).getNextStartedActivity()).setup());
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
