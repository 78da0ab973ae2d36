package com.tuya.smart.panel.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syteno.cloud.CloudStore;
import com.syteno.cloud.MediaStorage;
import com.tuya.smart.common.light.GroupDeviceInfo;
import com.tuya.smart.common.light.ItemFactory;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.homepage.view.light.fragment.FamilyLightDeviceListFragment;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.multimedia.crop.CropActivity;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.activity.ConfigPositionActivity;
import com.tuya.smart.panel.base.activity.DevBaseInfoActivity;
import com.tuya.smart.panel.base.activity.PanelMoreActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Device/group info screen: renaming a group or a light, the room picker, a light's picture. */
@RunWith(RobolectricTestRunner.class)
public class DevBaseInfoTest extends LightsTestBase {

    private CloudStore.Group group;

    /** A group of one lamp in a new home with a room, and the group's info screen opened from the group's more screen. */
    private DevBaseInfoActivity openGroupInfo(String homeName, String devId) throws InterruptedException {
        long home = cloud.store().addHome(homeName);
        cloud.store().addRoom(home, "Porch", null);
        addLight(home, 0, devId, "Info lamp");
        group = cloud.store().addGroup(home, 0, "Hall group", "light", 0);
        cloud.store().saveRelation(devId, CloudStore.TYPE_DEVICE, group.id, CloudStore.TYPE_GROUP, null);
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        // The room picker lists the current home's rooms from the SDK's cache: the home's detail is read again
        // once the home screen's own loads are done, so that no late answer replaces it.
        await(() -> com.tuya.smart.common.light.FamilyHelper.getFamilyId() == home);
        settle();
        boolean[] loaded = {false};
        TuyaHomeSdk.newHomeInstance(home).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                loaded[0] = true;
            }

            @Override
            public void onError(String code, String msg) {
            }
        });
        await(() -> loaded[0]);
        return openInfo(openMore(main, devId, group.id), "Hall group");
    }

    /** The more screen of a device (group -1) or group, as the panel's top bar opens it. */
    private PanelMoreActivity openMore(FamilyHomeActivity main, String devId, long groupId) throws InterruptedException {
        shadowOf(main).clearNextStartedActivities();
        ItemFactory.create(new GroupDeviceInfo.Builder().withDeviceId(devId).withGroupId(groupId).build()).onClick(main);
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        PanelMoreActivity more = track(Robolectric.buildActivity(PanelMoreActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible());
        await(() -> more.mAdapter.getItemCount() > 0);
        more.mMenuList.measure(0, 0);
        more.mMenuList.layout(0, 0, 480, 4000);
        return more;
    }

    /** The info screen that the more screen's header (the row with the name) opens. */
    private DevBaseInfoActivity openInfo(PanelMoreActivity more, String name) {
        for (int i = 0; i < more.mMenuList.getChildCount(); i++) {
            if (viewWithText(more.mMenuList.getChildAt(i), name) != null) {
                more.mMenuList.getChildAt(i).performClick();
            }
        }
        Intent intent = shadowOf(more).getNextStartedActivity();
        return track(Robolectric.buildActivity(DevBaseInfoActivity.class, intent).setup().visible());
    }

    /** The room picker that the info screen's position row (title row) opens, with its rooms listed. */
    private ConfigPositionActivity openPicker(DevBaseInfoActivity info, int row) throws InterruptedException {
        for (int i = 0; i < info.mMenu.getChildCount(); i++) {
            if (((TextView) info.mMenu.getChildAt(i)).getText().toString().startsWith(info.getString(row))) {
                info.mMenu.getChildAt(i).performClick();
            }
        }
        ConfigPositionActivity picker = track(Robolectric.buildActivity(ConfigPositionActivity.class,
                shadowOf(info).getNextStartedActivityForResult().intent).setup());
        await(() -> picker.mRoomsLl.getChildCount() > 0);
        return picker;
    }

    @Test
    public void infoScreenRenamesTheGroup() throws InterruptedException {
        DevBaseInfoActivity info = openGroupInfo("Info home", "info-dev-1");
        TextView nameRow = viewWithText(info.mMenu, info.getString(R.string.group_rename) + "  Hall group");
        nameRow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        editText(dialog).setText("Reading group");
        viewWithText(dialog, info.getString(R.string.save)).performClick();
        await(() -> "Reading group".equals(cloud.store().group(group.id).name) && "Reading group".contentEquals(info.mNameTv.getText()));
        assertEquals("Reading group", cloud.store().group(group.id).name);
        assertEquals("Reading group", info.mNameTv.getText().toString());
    }

    /** Room settings: the position row's room picker moves the group into the chosen room. */
    @Test
    public void positionRowMovesTheGroupIntoARoom() throws InterruptedException {
        DevBaseInfoActivity info = openGroupInfo("Position home", "info-dev-2");
        long room = cloud.store().rooms(group.homeId).get(0).id;
        ConfigPositionActivity picker = openPicker(info, R.string.group_position);
        ((View) viewWithText(picker.mRoomsLl, "Porch").getParent()).performClick();
        await(picker::isFinishing);
        assertEquals("Porch", shadowOf(picker).getResultIntent().getStringExtra("intent_action_roomname"));
        assertEquals(group.id, cloud.store().groupsOfRoom(room).get(0).id);
    }

    /**
     * Room settings: a light moved with the position row's picker, or on another phone, shows its new room
     * alone on the info screen, in the picker and on the more screen's header, also once the lamp tab is pulled to
     * refresh.
     */
    @Test
    public void aMovedLightShowsOnlyItsNewRoom() throws InterruptedException {
        long home = cloud.store().addHome("Move home");
        long hall = cloud.store().addRoom(home, "Hall", null);
        long porch = cloud.store().addRoom(home, "Porch", null);
        addLight(home, hall, "move-dev", "Move lamp");
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        FamilyLightDeviceListFragment lamps = (FamilyLightDeviceListFragment) main.getSupportFragmentManager().getFragments().get(0);
        await(() -> viewWithText(main.getWindow().getDecorView(), "Move lamp") != null);
        settle();
        DevBaseInfoActivity info = openInfo(openMore(main, "move-dev", -1L), "Move lamp");
        assertEquals("Hall", info.mLocationTv.getText().toString());

        ConfigPositionActivity picker = openPicker(info, R.string.ty_activator_dev_position);
        assertEquals(List.of("Hall"), checkedRooms(picker));
        ((View) viewWithText(picker.mRoomsLl, "Porch").getParent()).performClick();
        await(picker::isFinishing);
        shadowOf(info).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(porch, cloud.store().device("move-dev").roomId);
        assertEquals("Porch", info.mLocationTv.getText().toString());
        lamps.mSwipeRefreshLayout.setRefreshing(true);
        settle();
        assertEquals(List.of("Porch"), checkedRooms(openPicker(info, R.string.ty_activator_dev_position)));

        // another phone moves it back; the lamp tab is pulled to refresh again
        cloud.store().saveRelation("move-dev", CloudStore.TYPE_DEVICE, hall, CloudStore.TYPE_ROOM, null);
        lamps.mSwipeRefreshLayout.setRefreshing(true);
        settle();
        // the info screen opened before opens the picker on the light's room as it is now
        assertEquals(List.of("Hall"), checkedRooms(openPicker(info, R.string.ty_activator_dev_position)));
        PanelMoreActivity more = openMore(main, "move-dev", -1L);
        String header = texts(more.mMenuList).toString();
        assertTrue(header, header.contains("Hall") && !header.contains("Porch"));
        assertEquals("Hall", openInfo(more, "Move lamp").mLocationTv.getText().toString());
    }

    /**
     * Two lights renamed from their info screens show their new names on the lamp tab and the more screen at once,
     * with no pull (drawn in portrait and turned, target/renamed-lamp*.png); an empty name is refused.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void renamedLightsShowTheirNewNamesAtOnce() throws Exception {
        long home = cloud.store().addHome("Rename home");
        long hall = cloud.store().addRoom(home, "Hall", null);
        addLight(home, hall, "name-dev-1", "Desk lamp");
        addLight(home, hall, "name-dev-2", "Floor lamp");
        ActivityController<FamilyHomeActivity> screen = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        started.add(screen);
        await(() -> viewWithText(screen.get().getWindow().getDecorView(), "Floor lamp") != null);
        settle();
        rename(screen.get(), "name-dev-1", "Desk lamp", "");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.device_name_is_null), ShadowToast.getTextOfLatestToast());
        assertEquals("Desk lamp", cloud.store().device("name-dev-1").name);
        ActivityController<?> more = rename(screen.get(), "name-dev-1", "Desk lamp", "Reading lamp");
        rename(screen.get(), "name-dev-2", "Floor lamp", "Corner lamp");
        for (String turn : new String[] {"port", "land"}) {
            if (turn.equals("land")) { // turned: Android makes the screens again
                RuntimeEnvironment.setQualifiers("+land");
                screen.recreate();
                more.recreate();
            }
            View root = screen.get().getWindow().getDecorView();
            await(() -> viewWithText(root, "Reading lamp") != null && viewWithText(root, "Corner lamp") != null);
            List<String> shown = texts(root);
            assertTrue(shown.toString(), shown.contains("Reading lamp") && shown.contains("Corner lamp") && !shown.contains("Desk lamp"));
            png(root, "renamed-lamps-" + turn);
            // the first lamp's more page, gone back to: its title and header read the new name
            View page = more.get().getWindow().getDecorView();
            await(() -> !texts(page).contains("Desk lamp"));
            assertTrue(texts(page).toString(), "Reading lamp".contentEquals(((PanelMoreActivity) more.get()).mTitleTv.getText()) && !texts(page).contains("Desk lamp"));
            png(page, "renamed-lamp-more-" + turn);
        }
    }

    /** Renames a light through its info screen's name row and the dialog's save, and goes back to its more screen. */
    private ActivityController<?> rename(FamilyHomeActivity main, String devId, String name, String newName) throws InterruptedException {
        PanelMoreActivity more = openMore(main, devId, -1L);
        DevBaseInfoActivity info = openInfo(more, name);
        assertEquals(List.of("Name  " + name, "Room  Hall"), texts(info.mMenu));
        for (int i = 0; i < info.mMenu.getChildCount(); i++) {
            if (((TextView) info.mMenu.getChildAt(i)).getText().toString().startsWith(info.getString(R.string.ty_activator_dev_name))) {
                info.mMenu.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        editText(dialog).setText(newName);
        viewWithText(dialog, info.getString(R.string.save)).performClick();
        settle();
        info.onBackPressed();
        return started.stream().filter(screen -> screen.get() == more).findFirst().get();
    }

    /**
     * The device picture: a picture chosen from the album and cropped becomes the light's icon in the cloud; an
     * info screen opened afterwards offers the reset, which gives the light its product's icon back.
     */
    @Test
    public void infoScreenSetsAndResetsTheLightsPicture() throws InterruptedException, java.io.IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        long home = cloud.store().addHome("Picture home");
        CloudStore.Device lamp = addLight(home, 0, "pic-dev", "Picture lamp");
        cloud.store().putProduct("light", cloud.store().product("light").fluentPut("icon", "http://127.0.0.1/light.png"));
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        await(() -> viewWithText(main.getWindow().getDecorView(), "Picture lamp") != null);
        settle();
        DevBaseInfoActivity info = openInfo(openMore(main, "pic-dev", -1L), "Picture lamp");
        settle();
        String album = info.getString(R.string.my_profile_choose_pic_from_local);
        String reset = info.getString(R.string.panel_reset_default_icon);
        assertEquals(List.of(info.getString(R.string.my_profile_choose_pic_from_camera), album), choices(info));
        chooseAndSettle(album);
        ShadowActivity.IntentForResult cropAsked = shadowOf(info).getNextStartedActivityForResult();
        CropActivity crop = track(Robolectric.buildActivity(CropActivity.class, cropAsked.intent).setup());
        ShadowActivity.IntentForResult pick = shadowOf(crop).getNextStartedActivityForResult();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lamp.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(crop).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(info).receiveResult(cropAsked.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        await(() -> lamp.iconUrl != null);
        assertNotNull(lamp.iconUrl, MediaStorage.of(cloud).get(lamp.iconUrl.substring(lamp.iconUrl.lastIndexOf('/') + 1)));

        DevBaseInfoActivity again = openInfo(openMore(main, "pic-dev", -1L), "Picture lamp");
        settle();
        assertEquals(reset, choices(again).get(2));
        chooseAndSettle(reset);
        assertEquals("http://127.0.0.1/light.png", lamp.iconUrl);
    }

    /** The choices of the dialog that a tap on the info screen's picture opens. */
    private static List<String> choices(DevBaseInfoActivity info) throws InterruptedException {
        info.mImage.performClick();
        settle();
        android.widget.ListView list = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return out;
    }

    private static void chooseAndSettle(String choice) throws InterruptedException {
        android.widget.ListView list = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (choice.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, i);
            }
        }
        settle();
    }

    /** The names of the picker's rooms that show the check mark. */
    private static List<String> checkedRooms(ConfigPositionActivity picker) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < picker.mRoomsLl.getChildCount(); i++) {
            View row = picker.mRoomsLl.getChildAt(i);
            if (row.findViewById(R.id.iv_config_position_checked).getVisibility() == View.VISIBLE) {
                out.add(texts(row).get(0));
            }
        }
        return out;
    }

}
