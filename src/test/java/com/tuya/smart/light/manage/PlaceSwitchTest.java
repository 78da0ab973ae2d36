package com.tuya.smart.light.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.scene.SceneTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The manage tab's place title opens the list of the user's places from the cloud; the one chosen becomes current. */
@RunWith(RobolectricTestRunner.class)
public class PlaceSwitchTest extends LightsTestBase {

    @Test
    public void titleListsThePlacesAndTheChosenOneBecomesCurrent() throws InterruptedException {
        long first = cloud.store().addHome("Home A");
        long second = cloud.store().addHome("Home B");
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        AbsFamilyService family = ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        await(() -> family.getCurrentHomeId() != 0);
        long other = family.getCurrentHomeId() == first ? second : first;
        String otherName = other == first ? "Home A" : "Home B";
        SceneTestBase.clickTab(main, 3);
        await(() -> manageView(main) != null);

        viewWithText(manageView(main), family.getCurrentFamilyName()).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ListView list = ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getListView();
        assertEquals(2, list.getAdapter().getCount());
        int index = otherName.equals(list.getAdapter().getItem(0)) ? 0 : 1;
        list.performItemClick(null, index, index);
        await(() -> family.getCurrentHomeId() == other && viewWithText(manageView(main), otherName) != null);

        assertEquals(other, family.getCurrentHomeId());
        assertNotNull(viewWithText(manageView(main), otherName));
    }

    private static View manageView(FamilyHomeActivity main) {
        return manageView(main.getSupportFragmentManager());
    }

    private static View manageView(FragmentManager fragments) {
        for (Fragment fragment : fragments.getFragments()) {
            if (fragment instanceof ManageFragment && fragment.getView() != null) {
                return fragment.getView();
            }
            View inner = fragment.isAdded() ? manageView(fragment.getChildFragmentManager()) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
