/*
 * Drives the home screen under Robolectric against the cloud from LightsTestBase. Homes and rooms
 * are seeded in the cloud store, the activity is set up, and each test waits for the family
 * service to report a current home before tapping that home's name in a tab. The tap must raise a
 * new AlertDialog listing both homes, and clicking the other home must switch the service's
 * current home and refresh what the tabs show. Fragment views are found by type through tabView,
 * which walks nested fragment managers, and every check polls with await. The second test also
 * logs out, destroys the first activity and logs in again before opening a fresh one.
 */
package com.tuya.smart.light.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.homepage.view.light.fragment.FamilyLightDeviceListFragment;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.scene.SceneTestBase;
import com.tuya.smart.scene.ui.combination.fagment.HouseSceneFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The place titles (manage, lamp and scene tabs) open the list of the user's places from the cloud; the one chosen becomes current, its rooms on the manage tab. */
@RunWith(RobolectricTestRunner.class)
public class PlaceSwitchTest extends LightsTestBase {

    @Test
    public void titleListsThePlacesAndTheChosenOneBecomesCurrent() throws InterruptedException {
        // Two homes with one room each, so the room name on the manage page tells which home it
        // shows.
        long first = cloud.store().addHome("Home A");
        long second = cloud.store().addHome("Home B");
        cloud.store().addRoom(first, "Hall", null);
        cloud.store().addRoom(second, "Porch", null);
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        AbsFamilyService family = ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        // The wait ends once the family service reports a nonzero current home id, because the
        // title tapped below is that home's name.
        await(() -> family.getCurrentHomeId() != 0);
        // Tab index 3 holds the ManageFragment that manageView looks up, as the tab table in the
        // second test also pairs them.
        SceneTestBase.clickTab(main, 3);
        await(() -> manageView(main) != null);

        // two places picked in turn: each one's rooms shown by the area page, with no pull
        for (int pick = 0; pick < 2; pick++) {
            // The home not current is always the one picked, so two rounds go from A to B and
            // back, or from B to A and back. For example, if first is current, then other is
            // second, room is "Porch" and left is "Hall".
            long other = family.getCurrentHomeId() == first ? second : first;
            String otherName = other == first ? "Home A" : "Home B";
            String room = other == first ? "Hall" : "Porch";
            String left = other == first ? "Porch" : "Hall";
            // The latest dialog is kept before the tap so the wait can tell a newly shown dialog
            // from the one left by the previous round.
            Dialog shown = ShadowAlertDialog.getLatestAlertDialog();
            viewWithText(manageView(main), family.getCurrentFamilyName()).performClick();
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != shown);
            ListView list = ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getListView();
            // One entry per seeded home.
            assertEquals(2, list.getAdapter().getCount());
            // The list order is not assumed: the index comes from comparing the label of item 0.
            int index = otherName.equals(list.getAdapter().getItem(0)) ? 0 : 1;
            // With a null view, performItemClick takes only the position and id, and both are the
            // index here.
            list.performItemClick(null, index, index);
            // Both conditions are awaited together because the id can change before the manage
            // view shows the new home's rooms.
            await(() -> family.getCurrentHomeId() == other && viewWithText(manageView(main), room) != null);

            assertEquals(other, family.getCurrentHomeId());
            assertNotNull(viewWithText(manageView(main), otherName));
            // The failure message lists every text in the manage view, so a failing run shows what
            // was displayed.
            assertNotNull(texts(manageView(main)).toString(), viewWithText(manageView(main), room));
            // The previous home's room must be gone, not merely joined by the new one.
            assertNull(viewWithText(manageView(main), left));
        }
    }

    /** Signed out and in again, each of the lamp, scene and manage tabs' titles lists the places; the one picked shows its lamps. */
    @Test
    public void afterSigningOutAndInEachTitleListsThePlaces() throws InterruptedException {
        long first = cloud.store().addHome("Home A");
        long second = cloud.store().addHome("Home B");
        // Each home gets a room with one lamp, so the lamp shown on tab 0 tells which home is
        // current.
        addLight(first, cloud.store().addRoom(first, "Hall", null), "lamp-a", "Lamp A");
        addLight(second, cloud.store().addRoom(second, "Porch", null), "lamp-b", "Lamp B");
        ActivityController<FamilyHomeActivity> before = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        AbsFamilyService family = ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        await(() -> family.getCurrentHomeId() != 0);
        settle();
        // signing out closes the home screen; signing in opens a new one
        TuyaHomeSdk.getUserInstance().logout(null);
        // The controller from before sign-out is destroyed here directly because it was never
        // passed to track.
        before.pause().stop().destroy();
        settle();
        // A user with a fixed uid and sid is handed to loginSuccess, which signs in without going
        // through the login screen.
        User user = new User();
        user.setUid("uid-1");
        user.setSid("sid-1");
        TuyaHomeSdk.getUserInstance().loginSuccess(user);
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        settle();

        // Parallel arrays: tab 0 pairs with the lamp list, tab 2 with the scenes and tab 3 with
        // the manage fragment.
        int[] tabs = {0, 2, 3};
        Class<?>[] screens = {FamilyLightDeviceListFragment.class, HouseSceneFragment.class, ManageFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            Class<?> screen = screens[i];
            // The home to pick is recomputed from the current one in each round, so the picks
            // alternate across the three tabs.
            long other = family.getCurrentHomeId() == first ? second : first;
            String otherName = other == first ? "Home A" : "Home B";
            SceneTestBase.clickTab(main, tabs[i]);
            await(() -> tabView(main.getSupportFragmentManager(), screen) != null);
            Dialog shown = ShadowAlertDialog.getLatestAlertDialog();
            tap(viewWithText(tabView(main.getSupportFragmentManager(), screen), family.getCurrentFamilyName()));
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != shown);
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            // The screen's simple name labels a failure with the tab whose title did not open a
            // list.
            assertTrue(screen.getSimpleName(), dialog != shown && dialog.isShowing());
            ListView list = dialog.getListView();
            int index = otherName.equals(list.getAdapter().getItem(0)) ? 0 : 1;
            list.performItemClick(null, index, index);
            // Each round returns to tab 0, because the lamp list is where the chosen home is
            // checked for every tab.
            SceneTestBase.clickTab(main, 0);
            String lamp = other == first ? "Lamp A" : "Lamp B";
            // The lamp view is fetched once and captured by the await below, so the check expects
            // that same view to update in place.
            View lamps = tabView(main.getSupportFragmentManager(), FamilyLightDeviceListFragment.class);
            await(() -> viewWithText(lamps, lamp) != null);
            assertNotNull(screen.getSimpleName() + " " + texts(lamps), viewWithText(lamps, lamp));
        }
    }

    /**
     * Null until the ManageFragment exists and has created its view.
     */
    private static View manageView(FamilyHomeActivity main) {
        return tabView(main.getSupportFragmentManager(), ManageFragment.class);
    }

    /** The view of the fragment of that type, searched through nested fragments. */
    private static View tabView(FragmentManager fragments, Class<?> type) {
        // The search is depth-first. A fragment of the right type that has no view yet is passed
        // over, and its children are still searched.
        for (Fragment fragment : fragments.getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView();
            }
            // Children are searched only in added fragments. A fragment that is not attached to a
            // host has no usable child manager.
            View inner = fragment.isAdded() ? tabView(fragment.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
