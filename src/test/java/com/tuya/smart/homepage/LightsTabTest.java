package com.tuya.smart.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.syteno.cloud.CloudStore;
import com.tuya.smart.homepage.R;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The lamp tab: the home's lights by area, loaded from the cloud, and the tile's quick on/off. */
@RunWith(RobolectricTestRunner.class)
public class LightsTabTest extends LightsTestBase {

    @Test
    public void lampTabListsTheLightsAndATileTapTogglesTheLight() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        long room = cloud.store().addRoom(home, "Living room", null);
        CloudStore.Device lamp = addLight(home, room, "tab-lamp", "Desk lamp");
        FamilyHomeActivity activity = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        View root = activity.getWindow().getDecorView();
        await(() -> viewWithText(root, "Desk lamp") != null);

        View name = viewWithText(root, "Desk lamp");
        assertTrue(texts(root).toString(), name != null);
        ((View) name.getParent()).findViewById(R.id.cv_multi_item).performClick();
        await(() -> Boolean.TRUE.equals(lamp.dps.get("20")));
        assertEquals(true, lamp.dps.get("20"));
    }
}
