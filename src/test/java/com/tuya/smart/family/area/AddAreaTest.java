/*
 * Drives the add-area flow from the home screen. Once the current home is the seeded one, the
 * smart tab's add menu opens in a popup, and the row tagged 1 must launch AddAreaActivity carrying
 * that home id. The screen is then built from the captured intent. A whitespace-only name must
 * leave the home with no rooms. A padded name must be stored trimmed and finish the screen with
 * RESULT_OK and the new room's id under "roomId".
 */
package com.tuya.smart.family.area;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.family.area.activity.AddAreaActivity;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.scene.SceneTestBase;
import com.tuya.smart.scene.ui.combination.fagment.HouseSceneFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The "+" menu's add-area entry: the route opens the add-area screen, which refuses a blank name and saves a
 * typed one as a room of the home in the cloud, then closes with the new room's id.
 */
@RunWith(RobolectricTestRunner.class)
public class AddAreaTest extends LightsTestBase {

    @Test
    public void addAreaEntryOpensTheScreenThatSavesANamedRoom() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        AbsFamilyService family = ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        // The menu's route carries the current home id, so the test waits until the family service
        // has switched to the seeded home before opening anything.
        await(() -> family.getCurrentHomeId() == home);

        // The smart tab's "+" shows every entry of its menu at once (a row does not fill the list); one adds an area.
        SceneTestBase.clickTab(main, 2);
        // The loop keeps the last HouseSceneFragment among the attached fragments; with none
        // attached, smart stays null.
        HouseSceneFragment smart = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            smart = f instanceof HouseSceneFragment ? (HouseSceneFragment) f : smart;
        }
        smart.mIvAdd.performClick();
        RecyclerView entries = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.recycler_func);
        // Idling the main looper lets the popup's RecyclerView bind and lay out its rows before
        // the child count is compared with the adapter's item count.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(entries.getAdapter().getItemCount(), entries.getChildCount());
        // Rows are found by view tag, and tag 1 is the add-area row.
        entries.findViewWithTag(1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AddAreaActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(home, intent.getLongExtra("homeId", 0));

        AddAreaActivity screen = track(Robolectric.buildActivity(AddAreaActivity.class, intent).setup());
        ((EditText) screen.findViewById(R.id.family_area_name_et)).setText("  ");
        viewWithText(screen.getWindow().getDecorView(), screen.getString(android.R.string.ok)).performClick();
        // This is checked right after the click with no await, so the blank name must be refused
        // before any cloud write.
        assertTrue(cloud.store().rooms(home).isEmpty());

        ((EditText) screen.findViewById(R.id.family_area_name_et)).setText(" Kitchen ");
        viewWithText(screen.getWindow().getDecorView(), screen.getString(android.R.string.ok)).performClick();
        await(screen::isFinishing);
        assertEquals(1, cloud.store().rooms(home).size());
        assertEquals("Kitchen", cloud.store().rooms(home).get(0).name);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(cloud.store().rooms(home).get(0).id, shadowOf(screen).getResultIntent().getLongExtra("roomId", 0));
    }
}
