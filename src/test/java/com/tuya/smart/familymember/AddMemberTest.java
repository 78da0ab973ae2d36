/*
 * Tests member management across the add-member screen, the place settings screen and switching
 * sign-ins. The first test checks that a blank name blocks saving, how the role dialog reflects
 * the row, and the stored name, account and role. The second adds two members, one left at the
 * default role and one set to Member. It then compares their admin flags in the cloud, the
 * make-admin control in settings, and what each account sees once signed in. The third makes a
 * place through the no-place screen, checks the owner listing and the role options, and shows that
 * only an added account sees the place.
 */
package com.tuya.smart.familymember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syteno.cloud.CloudStore;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.common.light.CurrentHomeHelper;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.common.light.UrlRouter;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.family.activity.FamilySettingActivity;
import com.tuya.smart.family.activity.NoFamilyActivity;
import com.tuya.smart.familymember.activity.AddMemberActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.homepage.model.manager.FamilyHomeDataManager;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;
import com.tuya.smart.light.manage.MemberListTest;
import com.tuya.smart.scene.SceneTestBase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Adding a member: the add_member route opens the add-member screen of the home; save refuses a blank
 * name, and with a name and account adds the member to the home in the cloud and closes. The role dialog ticks the
 * role the page shows (nothing while that is Administrator, which it does not offer here), and that role is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class AddMemberTest extends LightsTestBase {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void addMemberRouteOpensTheScreenThatAddsTheTypedMember() throws Exception {
        long home = cloud.store().addHome("Home");
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        AbsFamilyService family = ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        await(() -> family.getCurrentHomeId() == home);
        // The home screen may already have started other screens; clearing them makes the next
        // intent the one from the route.
        shadowOf(main).clearNextStartedActivities();

        Bundle extras = new Bundle();
        extras.putLong("homeId", home);
        UrlRouter.open(main, "add_member", extras);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AddMemberActivity.class.getName(), intent.getComponent().getClassName());

        AddMemberActivity screen = track(Robolectric.buildActivity(AddMemberActivity.class, intent).setup());
        // This count is the baseline: a refused save must leave it unchanged, and an accepted save
        // must raise it by exactly one.
        int before = cloud.store().membersOf(home).size();
        screen.mAccountEt.setText("bob@example.com");
        // Only the account is filled in, so the name is blank and save must add nothing; the check
        // right after runs without waiting.
        screen.save();
        assertEquals(before, cloud.store().membersOf(home).size());

        String member = screen.getString(R.string.family_ordinary_member);
        // The row starts on the Administrator label, yet the dialog does not offer that role here,
        // so ticked finds no selected row and returns an empty list.
        assertEquals(screen.getString(R.string.ty_manager), screen.mRoleTv.getText().toString());
        assertEquals(List.of(), ticked(roleDialog(screen)));
        // roleDialog reopens the dialog only when none is showing, so these calls share one window
        // until it is dismissed.
        tap(viewWithText(roleDialog(screen), member));
        tap(viewWithText(roleDialog(screen), screen.getString(R.string.save)));
        assertEquals(member, screen.mRoleTv.getText().toString());
        png(screen.getWindow().getDecorView(), "add-member-page");
        png(roleDialog(screen), "add-member-role-dialog");
        // Opening the dialog again after saving must tick the chosen role, which shows the dialog
        // reads the row's current role back.
        assertEquals(List.of(member), ticked(roleDialog(screen)));
        tap(viewWithText(roleDialog(screen), screen.getString(R.string.cancel)));

        // The padded name must come back trimmed, and role 0 is what the Member choice made above
        // stores.
        screen.mNameEt.setText(" Bob ");
        screen.save();
        await(screen::isFinishing);
        List<CloudStore.Member> members = cloud.store().membersOf(home);
        assertEquals(before + 1, members.size());
        CloudStore.Member bob = members.get(members.size() - 1);
        assertEquals("Bob", bob.name);
        assertEquals("bob@example.com", bob.account);
        assertEquals(0, bob.role);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    /**
     * A member saved as Administrator (the page's first role) is an admin, so place settings offers no "Make admin"; a
     * Member is not. Signed in as each one's account, the place is theirs as an admin (role 1) or a plain member.
     */
    @Test
    public void aMemberSavedAsAdministratorIsAnAdmin() throws Exception {
        long home = cloud.store().addHome("Home");
        // The home gets an owner account, and both member accounts exist in the cloud before they
        // are added, so signing in as either later finds a real user.
        cloud.store().home(home).ownerUid = cloud.store().addUser("owner@example.com", "pw");
        cloud.store().addUser("Ann@example.com", "pw");
        cloud.store().addUser("Bob@example.com", "pw");
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        AbsFamilyService family = ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        await(() -> family.getCurrentHomeId() == home);
        shadowOf(main).clearNextStartedActivities();
        for (String name : List.of("Ann", "Bob")) {
            Bundle extras = new Bundle();
            extras.putLong("homeId", home);
            UrlRouter.open(main, "add_member", extras);
            AddMemberActivity screen = track(Robolectric.buildActivity(AddMemberActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup());
            screen.mNameEt.setText(name);
            screen.mAccountEt.setText(name + "@example.com");
            // The first account keeps the page's default role, Administrator; only the second is
            // switched to Member through the dialog.
            if (name.equals("Bob")) {
                tap(viewWithText(roleDialog(screen), screen.getString(R.string.family_ordinary_member)));
                tap(viewWithText(roleDialog(screen), screen.getString(R.string.save)));
            }
            screen.save();
            await(screen::isFinishing);
        }
        List<CloudStore.Member> members = cloud.store().membersOf(home);
        // Members are expected in the order they were added: index 0 the administrator and index 1
        // the plain member.
        assertEquals(List.of(true, false), List.of(members.get(0).admin, members.get(1).admin));

        UrlRouter.open(main, "family_manage", new Bundle());
        FamilySettingActivity settings = track(Robolectric.buildActivity(FamilySettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup());
        await(() -> settings.mMembersLl.getChildCount() == 2);
        List<Boolean> offered = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // isShown is false when the view or any ancestor is hidden, so this records whether
            // each member row actually offers the make-admin control.
            offered.add(settings.mMembersLl.getChildAt(i).findViewById(R.id.family_setting_member_admin_tv).isShown());
        }
        assertEquals(List.of(false, true), offered);

        for (String name : List.of("Ann", "Bob")) {
            // All tracked activities are torn down and the list is emptied before the account
            // switch, so no screen of the previous sign-in remains alive.
            started.forEach(screen -> screen.pause().stop().destroy());
            started.clear();
            settle();
            startAs(name + "@example.com");
            await(() -> family.getCurrentHomeId() == home);
            settle();
            HomeBean place = TuyaLightSdk.newHomeInstance(home).getHomeBean();
            // The account name is the failure message. The expected pair is [true, 1] for the
            // first account and [false, 0] for the second.
            assertEquals(name, List.of(name.equals("Ann"), name.equals("Ann") ? 1 : 0), List.of(place.isAdmin(), place.getRole()));
        }
    }

    /**
     * A place made in the app is its maker's: the manage tab lists them as its owner, the add page offers them
     * Administrator, Member and Custom; a member added by account sees it signed in, an account not added does not.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPlaceMadeInTheAppIsItsMakersOwnOnly() throws Exception {
        // With no place in the cloud, startAs returns once the home screen has launched the
        // no-place screen, whose intent is used next.
        FamilyHomeActivity first = startAs("ann@example.com");
        NoFamilyActivity none = track(Robolectric.buildActivity(NoFamilyActivity.class,
                shadowOf(first).getNextStartedActivity()).setup());
        none.findViewById(com.tuya.smart.family.R.id.family_no_family_create_tv).performClick();
        await(none::isFinishing);
        // The create button made the only home in the store.
        long home = cloud.store().homes().get(0).id;
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        SceneTestBase.clickTab(main, 3);
        await(() -> MemberListTest.memberPage(main.getSupportFragmentManager()) != null
                && MemberListTest.shown(MemberListTest.memberPage(main.getSupportFragmentManager())).size() == 2);
        assertEquals(List.of("Owner", "ann@example.com"), MemberListTest.shown(MemberListTest.memberPage(main.getSupportFragmentManager())));
        tap(viewWithText(main.getWindow().getDecorView(), "Members"));
        // Advances the main looper's clock by one second, so delayed work posted by the tab tap
        // runs before the screenshot.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        png(main.getWindow().getDecorView(), "owner-members-tab");

        AddMemberActivity screen = track(Robolectric.buildActivity(AddMemberActivity.class,
                new Intent().putExtra("homeId", home)).setup());
        // Waits for the presenter to load the user's role for this place before opening the dialog
        // whose options are checked.
        await(() -> screen.mPresenter.role != null);
        screen.mAccountEt.setText("bob@example.com");
        png(roleDialog(screen), "owner-role-dialog");
        assertTrue(texts(roleDialog(screen)).containsAll(List.of(screen.getString(R.string.ty_manager),
                screen.getString(R.string.family_ordinary_member), screen.getString(R.string.family_member_jurisdiction_custom))));

        // Bob, an account of the cloud, added as Member (kept through a turn of the screen), sees the place signed in
        tap(viewWithText(roleDialog(screen), screen.getString(R.string.family_ordinary_member)));
        tap(viewWithText(roleDialog(screen), screen.getString(R.string.save)));
        // Adding the land qualifier and recreating the last tracked activity turns the screen. The
        // new instance is read back from the same controller, and the Member choice must survive
        // for role 0 to be saved.
        RuntimeEnvironment.setQualifiers("+land");
        started.get(started.size() - 1).recreate();
        AddMemberActivity turned = (AddMemberActivity) started.get(started.size() - 1).get();
        turned.mNameEt.setText("Bob");
        // The account is created in the cloud just before saving, after the role was chosen on the
        // turned screen.
        cloud.store().addUser("bob@example.com", "pw");
        turned.save();
        await(turned::isFinishing);
        assertEquals(0, cloud.store().membersOf(home).get(1).role);
        settle();
        FamilyHomeActivity bob = startAs("bob@example.com");
        await(() -> texts(bob.getWindow().getDecorView()).contains(cloud.store().home(home).name));
        assertTrue(texts(bob.getWindow().getDecorView()).contains(cloud.store().home(home).name));
        // This account was never added as a member; startAs creates it, and after settling its
        // home screen must not show the place name.
        FamilyHomeActivity carol = startAs("carol@example.com");
        settle();
        assertFalse(texts(carol.getWindow().getDecorView()).contains(cloud.store().home(home).name));
    }

    /** Signs an account in (made when the cloud has none) and starts the home screen. */
    private FamilyHomeActivity startAs(String account) throws InterruptedException {
        // Signs out, then logs in with a session the cloud store opens for the uid, reusing the
        // stored user or creating one with password "pw".
        TuyaHomeSdk.getUserInstance().logout(null);
        User user = new User();
        CloudStore.User known = cloud.store().user(account);
        long uid = known != null ? known.uid : cloud.store().addUser(account, "pw");
        user.setUid(String.valueOf(uid));
        user.setSid(cloud.store().openSession(uid));
        TuyaHomeSdk.getUserInstance().loginSuccess(user);
        // a new sign-in: the home page, the current-home helper and the current place start afresh, as in LightsTestBase.signIn
        FamilyHomeDataManager.getInstance().setHomeId(0);
        CurrentHomeHelper.instance = null;
        ((AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName())).switchFamily(0, "");
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        // Blocks until the new home screen has launched another activity, so every caller waits
        // for at least one start, such as the no-place screen when the account has no place.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        return main;
    }

    /** The role dialog's window; the role row opens it when no dialog is showing. */
    private static View roleDialog(AddMemberActivity screen) {
        // Tapping the role row and idling the looper shows the dialog, which
        // ShadowDialog.getLatestDialog then returns.
        if (screen.customDialog == null || !screen.customDialog.isShowing()) {
            tap(screen.mRoleView);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The titles of the role rows whose check is on. */
    private static List<String> ticked(View view) {
        List<String> out = new ArrayList<>();
        // The walk stops at each RecyclerView and reads only its attached rows. A row counts when
        // it is shown and its iv_check view is selected, and then its tv_title text is collected;
        // other leaf views add nothing.
        if (view instanceof RecyclerView) {
            RecyclerView rows = (RecyclerView) view;
            for (int i = 0; i < rows.getChildCount(); i++) {
                View row = rows.getChildAt(i);
                if (row.isShown() && row.findViewById(R.id.iv_check).isSelected()) {
                    out.add(((TextView) row.findViewById(R.id.tv_title)).getText().toString());
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(ticked(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
