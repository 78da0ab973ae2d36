/*
 * Checks the lamp tab's route to the adjust screen. In one run on that screen, the light is
 * switched on, renamed and then removed, each change confirmed in the cloud store. Helpers such as
 * addLight, track, await, viewWithText, png, tap and editText come from LightsTestBase, as do the
 * cloud and the tracked screens.
 */
package com.tuya.smart.homepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.syteno.cloud.CloudStore;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.homepage.view.light.mvp.DeviceAdjustActivity;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Adjusting lights: the lamp tab's manage icon opens the adjust screen, where a light's name row renames it in the cloud and its remove icon removes it. */
@RunWith(RobolectricTestRunner.class)
public class DeviceRenameTest extends LightsTestBase {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void adjustScreenRenamesAndRemovesALight() throws Exception {
        long home = cloud.store().addHome("Home");
        long room = cloud.store().addRoom(home, "Living room", null);
        CloudStore.Device lamp = addLight(home, room, "adjust-lamp", "Desk lamp");
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        View root = main.getWindow().getDecorView();
        await(() -> viewWithText(root, "Desk lamp") != null);

        // Clears the started-activity queue so the next intent read is the one the manage icon's
        // tap starts.
        shadowOf(main).clearNextStartedActivities();
        root.findViewWithTag(3).performClick();
        // Made visible as well as set up, so the adjust screen is laid out and can be drawn to a
        // PNG.
        DeviceAdjustActivity adjust = track(Robolectric.buildActivity(DeviceAdjustActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible());
        await(() -> viewWithText(adjust.mRecyclerView, "Desk lamp") != null);
        png(adjust.getWindow().getDecorView(), "device-adjust");
        View row = viewWithText(adjust.mRecyclerView, "Desk lamp");
        // the light's on button, tapped where the screen drew it, switches it on
        tap(((View) row.getParent()).findViewById(R.id.fl_open));
        await(() -> Boolean.TRUE.equals(lamp.dps.get("20")));
        assertEquals(true, lamp.dps.get("20"));
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        editText(dialog).setText("Reading lamp");
        viewWithText(dialog, adjust.getString(R.string.ty_confirm)).performClick();
        await(() -> "Reading lamp".equals(lamp.name));
        assertEquals("Reading lamp", lamp.name);

        // The row's remove icon, once confirmed, removes the light from the cloud and from the device cache.
        while (row.findViewById(R.id.item_iv_remove) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.item_iv_remove).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), adjust.getString(R.string.ty_confirm)).performClick();
        // The removal must reach both the cloud store and the SDK's local device cache.
        await(() -> !cloud.store().hasDevice("adjust-lamp") && TuyaHomeSdk.getDataInstance().getDeviceBean("adjust-lamp") == null);
    }
}
