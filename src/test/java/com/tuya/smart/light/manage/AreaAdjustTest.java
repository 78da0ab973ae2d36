/*
 * Opens the area sort screen the way the manage tab's sort icon does, feeds its drag controller
 * one drag of the first area onto the second, and checks the cloud's room order. Kitchen is added
 * before Hall, so the cloud starts as [Kitchen, Hall] and the drag must leave it as [Hall,
 * Kitchen].
 */
package com.tuya.smart.light.manage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.syteno.cloud.CloudStore;
import com.tuya.smart.common.light.DragAndSwipeManager;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.light.manage.mvp.AreaAdjustActivity;
import com.tuya.smart.scene.SceneTestBase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The manage tab's area sort screen: a drag of one area over another saves the new order in the cloud. */
@RunWith(RobolectricTestRunner.class)
public class AreaAdjustTest extends LightsTestBase {

    @Test
    public void draggingAnAreaSavesTheNewOrder() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        long kitchen = cloud.store().addRoom(home, "Kitchen", null);
        long hall = cloud.store().addRoom(home, "Hall", null);
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        AbsFamilyService family = ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        await(() -> family.getCurrentHomeId() == home);

        // the manage tab's sort icon starts it
        SceneTestBase.clickTab(main, 3);
        await(() -> manageTab(main) != null && manageTab(main).mIvSort != null);
        shadowOf(main).clearNextStartedActivities();
        manageTab(main).mIvSort.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Robolectric only records the intent the sort icon started, so the same intent is built
        // into a new activity here.
        AreaAdjustActivity screen = track(Robolectric.buildActivity(AreaAdjustActivity.class, intent).setup());
        RecyclerView list = screen.findViewById(R.id.srv_room_list);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        // Measured with unspecified specs and laid out at 1080 by 1920 so that both rows get view
        // holders for the adapter positions read below.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        DragAndSwipeManager drag = screen.mAdapter.getDraggableController();
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(1);
        // The three calls follow a real drag's order: start, move of position 0 onto position 1,
        // then end.
        drag.onDragStart(first);
        drag.onItemMove(first, second);
        drag.onDragEnd(first);
        // Waits until the cloud lists Hall, the area that moved, as the home's first room.
        await(() -> cloud.store().rooms(home).get(0).id == hall);

        List<Long> order = new ArrayList<>();
        for (CloudStore.Room room : cloud.store().rooms(home)) {
            order.add(room.id);
        }
        assertEquals(List.of(hall, kitchen), order);
    }

    /**
     * Searches only the activity's own fragments, not nested ones; it returns null until the
     * manage tab's fragment is there, and the await above keeps polling on that.
     */
    private static ManageFragment manageTab(FamilyHomeActivity main) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ManageFragment) {
                return (ManageFragment) f;
            }
        }
        return null;
    }
}
