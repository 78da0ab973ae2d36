/*
 * Opens the area detail screen twice for the same cloud room, each time with a different device
 * count in its AreaItemBean, and presses delete. With a count of 2, a dialog shows the
 * delete-failure text and the room stays. With 0, a confirm dialog appears, and confirming
 * finishes the screen and leaves the home with no rooms. The cloud room holds no devices in either
 * case, so the outcome follows the bean's count.
 */
package com.tuya.smart.light.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.light.manage.bean.AreaItemBean;
import com.tuya.smart.light.manage.mvp.AreaDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The area detail screen's delete: a room that still holds devices is kept; an empty one is removed in the cloud. */
@RunWith(RobolectricTestRunner.class)
public class AreaDeleteTest extends LightsTestBase {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void deleteRemovesOnlyAnEmptyRoom() throws Exception {
        long home = cloud.store().addHome("Home");
        long kitchen = cloud.store().addRoom(home, "Kitchen", null);
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        AbsFamilyService family = ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        await(() -> family.getCurrentHomeId() == home);

        AreaDetailActivity full = open(main, home, new AreaItemBean(kitchen, 2));
        // Runs pending main-thread work so the screen is drawn before the png helper captures it.
        shadowOf(Looper.getMainLooper()).idle();
        png(full.getWindow().getDecorView(), "area-detail");
        tap(full.findViewById(R.id.btn_del));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(full.getString(R.string.ty_light_manage_area_delete_failure)));

        AreaDetailActivity empty = open(main, home, new AreaItemBean(kitchen, 0));
        empty.findViewById(R.id.btn_del).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm button is found by its string in the dialog's view tree, so a change to that
        // label's text breaks this line.
        viewWithText(confirm.getWindow().getDecorView(), empty.getString(R.string.ty_confirm)).performClick();
        await(empty::isFinishing);
        assertTrue(empty.isFinishing());
        // Zero rooms means Kitchen, the home's only room, was removed in the cloud.
        assertEquals(0, cloud.store().rooms(home).size());
    }

    /** As the manage tab's area row starts it. */
    private AreaDetailActivity open(FamilyHomeActivity main, long home, AreaItemBean area) {
        // The name extra stays fixed at Kitchen, while the bean carries the room id and the device
        // count that each case varies.
        Intent intent = new Intent(main, AreaDetailActivity.class).putExtra("name", "Kitchen")
                .putExtra("areaItemBean", area).putExtra("homeId", home);
        return track(Robolectric.buildActivity(AreaDetailActivity.class, intent).setup());
    }
}
