package com.tuya.smart.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.syteno.cloud.CloudStore;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.common.light.CurrentHomeHelper;
import com.tuya.smart.common.light.ProgressDialogHelper;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.common.light.UrlRouter;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.family.activity.FamilySettingActivity;
import com.tuya.smart.family.activity.NoFamilyActivity;
import com.tuya.smart.family.activity.RoomManageActivity;
import com.tuya.smart.family.activity.RoomSettingActivity;
import com.tuya.smart.familymember.activity.AddMemberActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.homepage.model.manager.FamilyHomeDataManager;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.light.home.sdk.TuyaLightSdk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Place settings, opened through the family_manage route from the home tab. */
@RunWith(RobolectricTestRunner.class)
public class FamilySettingTest extends LightsTestBase {

    private FamilySettingActivity openSettings(long home) throws InterruptedException {
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        await(() -> TuyaLightSdk.newHomeInstance(home).getHomeBean() != null);
        settle();
        shadowOf(main).clearNextStartedActivities();
        UrlRouter.open(main, "family_manage", new Bundle());
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return track(Robolectric.buildActivity(FamilySettingActivity.class, intent).setup());
    }

    /** The place with its members (not those who refused); a new name is saved, told so and the lamp tab's title, a blank one refused. */
    @Test
    public void familyManageShowsThePlaceAndSavesItsNewName() throws InterruptedException {
        long home = cloud.store().addHome("Flat");
        cloud.store().addMember(home, "Ann", "ann@example.com", 0, false);
        // A member who refused the invitation is not listed.
        cloud.store().addMember(home, "Bob", "bob@example.com", 0, false).dealStatus = 3;
        FamilySettingActivity screen = openSettings(home);
        assertEquals("Flat", screen.mNameEt.getText().toString());
        await(() -> screen.mMembersLl.getChildCount() > 0);
        assertEquals(Arrays.asList("Ann", "Make admin"), texts(screen.mMembersLl));

        // a blank name is refused, as when a place is added
        screen.mNameEt.setText("");
        screen.findViewById(R.id.family_setting_save_tv).performClick();
        settle();
        assertEquals(screen.getString(R.string.place_name_not_empty), ShadowToast.getTextOfLatestToast());
        assertEquals("Flat", cloud.store().home(home).name);
        screen.mNameEt.setText("Loft");
        screen.findViewById(R.id.family_setting_save_tv).performClick();
        // the saved name is told as saved (not with the button's word)
        String saved = screen.getString(R.string.save_success);
        await(() -> saved.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(saved, ShadowToast.getTextOfLatestToast());
        assertEquals("Loft", cloud.store().home(home).name);
        // back on the lamp tab, its title reads the new name at once
        screen.onBackPressed();
        started.get(0).pause().stop().restart().start().resume();
        View main = started.get(0).get().getWindow().getDecorView();
        await(() -> viewWithText(main, "Loft") != null);
        assertNull(viewWithText(main, "Flat"));
        assertNotNull(viewWithText(main, "Loft"));
    }

    /** A member's row makes them admin; a member is added; removing the place deletes it in the cloud and closes the screen. */
    @Test
    public void aMemberIsMadeAdminAndThePlaceRemoved() throws InterruptedException {
        long home = cloud.store().addHome("Barn");
        CloudStore.Member ann = cloud.store().addMember(home, "Ann", "ann@example.com", 0, false);
        FamilySettingActivity screen = openSettings(home);
        await(() -> screen.mMembersLl.getChildCount() > 0);
        screen.mMembersLl.getChildAt(0).findViewById(R.id.family_setting_member_admin_tv).performClick();
        await(() -> ann.admin);
        assertTrue(ann.admin);
        assertEquals(2, ann.role);

        // A member added from here is listed, and the place stays.
        screen.findViewById(R.id.family_setting_add_member_tv).performClick();
        AddMemberActivity add = track(Robolectric.buildActivity(AddMemberActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup());
        add.mNameEt.setText("Bob");
        add.mAccountEt.setText("bob@example.com");
        add.save();
        await(() -> viewWithText(screen.mMembersLl, "Bob") != null);
        settle();
        assertTrue(cloud.store().homes().stream().anyMatch(h -> h.id == home));
        assertTrue(texts(screen.mMembersLl).contains("Bob"));

        // Sharing by copy puts the place's invitation on the clipboard.
        viewWithText(screen.findViewById(R.id.family_setting_share_ll), screen.getString(R.string.ty_copy)).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        await(clipboard::hasPrimaryClip);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("Join my home"));

        screen.findViewById(R.id.family_setting_remove_tv).performClick();
        await(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertTrue(cloud.store().homes().stream().noneMatch(h -> h.id == home));
    }

    /** A member signed in as themselves leaves the place: their membership goes, the screen closes and the app drops the place. */
    @Test
    public void aMemberLeavesThePlace() throws InterruptedException {
        long home = cloud.store().addHome("Attic");
        CloudStore.Member ann = signInAsNewMember(home);
        FamilySettingActivity screen = openSettings(home);
        await(() -> screen.mMyMemberId != 0);
        screen.findViewById(R.id.family_setting_leave_tv).performClick();
        await(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertTrue(cloud.store().membersOf(home).isEmpty());
        assertEquals("Attic", cloud.store().home(home).name);
        // The left place goes from the app too: it was the only one, so the no-place screen opens.
        FamilyHomeActivity main = (FamilyHomeActivity) started.get(0).get();
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NoFamilyActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
    }

    /** The place gets an owner and a plain member, Ann, who is signed in. */
    private CloudStore.Member signInAsNewMember(long home) {
        cloud.store().home(home).ownerUid = cloud.store().addUser("owner@example.com", "pw");
        CloudStore.Member ann = cloud.store().addMember(home, "Ann", "ann@example.com", 0, false);
        User user = new User();
        user.setUid(String.valueOf(ann.uid));
        user.setSid(cloud.store().openSession(ann.uid));
        TuyaHomeSdk.getUserInstance().loginSuccess(user);
        return ann;
    }

    /** A leave that the cloud refuses (the member was removed meanwhile) is told so and closes the loading dialog. */
    @Test
    public void aRefusedLeaveClosesTheLoadingDialog() throws InterruptedException {
        long home = cloud.store().addHome("Attic");
        CloudStore.Member ann = signInAsNewMember(home);
        FamilySettingActivity screen = openSettings(home);
        await(() -> screen.mMyMemberId != 0);
        cloud.store().removeMember(ann.id);
        ShadowToast.reset();
        screen.findViewById(R.id.family_setting_leave_tv).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(ProgressDialogHelper.isShowing());
    }

    /** A plain member sees no "Make admin", "Add member" or "Remove place"; an administrator (role 1) the first two only. */
    @Test
    public void onlyAnAdminAddsAndMakesAdminsAndOnlyTheOwnerRemovesThePlace() throws InterruptedException {
        long home = cloud.store().addHome("Shed");
        cloud.store().home(home).ownerUid = cloud.store().addUser("owner@example.com", "pw");
        CloudStore.Member ann = cloud.store().addMember(home, "Ann", "ann@example.com", 0, false);
        CloudStore.Member bob = cloud.store().addMember(home, "Bob", "bob@example.com", 1, true);
        List<List<Boolean>> shown = new ArrayList<>();
        for (CloudStore.Member member : List.of(ann, bob)) {
            // a new sign-in starts the home page, the current-home helper and the current place afresh
            started.forEach(screen -> screen.pause().stop().destroy());
            started.clear();
            settle();
            User user = new User();
            user.setUid(String.valueOf(member.uid));
            user.setSid(cloud.store().openSession(member.uid));
            TuyaHomeSdk.getUserInstance().loginSuccess(user);
            FamilyHomeDataManager.getInstance().setHomeId(0);
            CurrentHomeHelper.instance = null;
            ((AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName())).switchFamily(0, "");
            FamilySettingActivity screen = openSettings(home);
            await(() -> screen.mMyMemberId != 0);
            shown.add(List.of(viewWithText(screen.mMembersLl, "Make admin").isShown(),
                    screen.findViewById(R.id.family_setting_add_member_tv).isShown(),
                    screen.findViewById(R.id.family_setting_remove_tv).isShown()));
        }
        assertEquals(List.of(List.of(false, false, false), List.of(true, true, false)), shown);
    }

    /** Room settings: the rooms row lists the rooms; a room's settings rename it and move a lamp into it. */
    @Test
    public void aRoomIsRenamedAndGetsALamp() throws InterruptedException {
        long home = cloud.store().addHome("Cabin");
        long room = cloud.store().addRoom(home, "Den", null);
        addLight(home, 0, "room-set-lamp", "Floor lamp");
        FamilySettingActivity screen = openSettings(home);
        screen.findViewById(R.id.family_setting_rooms_tv).performClick();
        RoomManageActivity rooms = track(Robolectric.buildActivity(RoomManageActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup());
        await(() -> rooms.mRoomsLl.getChildCount() > 0);
        viewWithText(rooms.mRoomsLl, "Den").performClick();
        RoomSettingActivity settings = track(Robolectric.buildActivity(RoomSettingActivity.class,
                shadowOf(rooms).getNextStartedActivity()).setup());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Floor lamp"), texts(settings.mOutRoomLl));

        settings.mNameEt.setText("Study");
        viewWithText(settings.mOutRoomLl, "Floor lamp").performClick();
        settings.mSaveTv.performClick();
        await(settings::isFinishing);
        assertEquals("Study", cloud.store().room(room).name);
        assertEquals("room-set-lamp", cloud.store().devicesOfRoom(room).get(0).devId);
        // Back on the room list, the room shows its new name.
        started.get(started.size() - 2).pause().stop().restart().start().resume();
        await(() -> viewWithText(rooms.mRoomsLl, "Study") != null);
        assertEquals(Arrays.asList("Study"), texts(rooms.mRoomsLl));
    }
}
