package com.tuya.smart.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.syteno.cloud.CloudStore;
import com.tuya.smart.homepage.view.light.mvp.DeviceAdjustActivity;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Adjusting lights (J3): the lamp tab's manage icon opens the adjust screen, where a light's name row renames it in the cloud and its remove icon deletes it. */
@RunWith(RobolectricTestRunner.class)
public class DeviceRenameTest extends LightsTestBase {

    @Test
    public void adjustScreenRenamesALight() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        long room = cloud.store().addRoom(home, "Living room", null);
        CloudStore.Device lamp = addLight(home, room, "adjust-lamp", "Desk lamp");
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        View root = main.getWindow().getDecorView();
        await(() -> viewWithText(root, "Desk lamp") != null);

        shadowOf(main).clearNextStartedActivities();
        root.findViewWithTag(3).performClick();
        DeviceAdjustActivity adjust = track(Robolectric.buildActivity(DeviceAdjustActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible());
        await(() -> laidOut(adjust) && viewWithText(adjust.mRecyclerView, "Desk lamp") != null);
        viewWithText(adjust.mRecyclerView, "Desk lamp").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        editText(dialog).setText("Reading lamp");
        viewWithText(dialog, adjust.getString(R.string.ty_confirm)).performClick();
        await(() -> "Reading lamp".equals(lamp.name));
        assertEquals("Reading lamp", lamp.name);
    }

    @Test
    public void adjustScreensRemoveIconDeletesALight() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        long room = cloud.store().addRoom(home, "Living room", null);
        addLight(home, room, "adjust-gone", "Desk lamp");
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        View root = main.getWindow().getDecorView();
        await(() -> viewWithText(root, "Desk lamp") != null);

        shadowOf(main).clearNextStartedActivities();
        root.findViewWithTag(3).performClick();
        DeviceAdjustActivity adjust = track(Robolectric.buildActivity(DeviceAdjustActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible());
        await(() -> laidOut(adjust) && viewWithText(adjust.mRecyclerView, "Desk lamp") != null);
        ((View) viewWithText(adjust.mRecyclerView, "Desk lamp").getParent()).findViewById(R.id.item_iv_remove).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), adjust.getString(R.string.ty_confirm)).performClick();
        await(() -> !cloud.store().hasDevice("adjust-gone") && viewWithText(adjust.mRecyclerView, "Desk lamp") == null);
        assertFalse(cloud.store().hasDevice("adjust-gone"));
        assertEquals(null, viewWithText(adjust.mRecyclerView, "Desk lamp"));
    }

    private static boolean laidOut(DeviceAdjustActivity adjust) {
        adjust.mRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        adjust.mRecyclerView.layout(0, 0, 1000, 2000);
        return true;
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
