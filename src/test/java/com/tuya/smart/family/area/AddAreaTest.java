package com.tuya.smart.family.area;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.tuya.smart.common.light.LightFuncPopup;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.family.area.activity.AddAreaActivity;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        await(() -> family.getCurrentHomeId() == home);

        View entry = new View(main);
        entry.setTag(1);
        new LightFuncPopup(main, null).itemClickListener.onClick(entry);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AddAreaActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(home, intent.getLongExtra("homeId", 0));

        AddAreaActivity screen = track(Robolectric.buildActivity(AddAreaActivity.class, intent).setup());
        ((EditText) screen.findViewById(R.id.family_area_name_et)).setText("  ");
        viewWithText(screen.getWindow().getDecorView(), screen.getString(android.R.string.ok)).performClick();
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
