/*
 * Checks that a light group can be dismissed from its more screen. A home gets one light and a
 * group holding it, and the home detail is loaded through the SDK before the home screen starts.
 * The test waits until that home is the current family, then clicks an item for the device inside
 * the group. That opens PanelMoreActivity, which must list the group's name. Once the SDK cache
 * has the group's member beans, the test polls until the dismiss row appears and taps it. It then
 * confirms the dialog with the platform's OK text. The screen must finish and the store must no
 * longer have the group. Every step waits on the state the next one reads, so the order of the
 * awaits matters.
 */
package com.tuya.smart.panel.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syteno.cloud.CloudStore;
import com.tuya.smart.common.light.FamilyHelper;
import com.tuya.smart.common.light.GroupDeviceInfo;
import com.tuya.smart.common.light.ItemFactory;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.activity.PanelMoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Group "more" screen: a light group's more screen lists the group's rows; its dismiss row, once confirmed, dismisses the group in the cloud and closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class GroupMoreTest extends LightsTestBase {

    @Test
    public void groupMoreScreenDismissesTheGroup() throws InterruptedException {
        long home = cloud.store().addHome("Group home");
        addLight(home, 0, "grp-dev-1", "Group lamp");
        CloudStore.Group group = cloud.store().addGroup(home, 0, "Desk group", "light", 0);
        // The device-to-group relation makes the lamp a member, so the group bean has devices to
        // load below.
        cloud.store().saveRelation("grp-dev-1", CloudStore.TYPE_DEVICE, group.id, CloudStore.TYPE_GROUP, null);
        // A one-element array lets the callback set the flag from inside, since captured locals
        // must be effectively final.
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
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        // The menu's admin rows (share, remove, dismiss) show only once the home is the current one.
        await(() -> FamilyHelper.getFamilyId() == home);
        // Drops intents started while the home screen set up, so the next started activity is the
        // more screen.
        shadowOf(main).clearNextStartedActivities();
        ItemFactory.create(new GroupDeviceInfo.Builder().withDeviceId("grp-dev-1").withGroupId(group.id).build()).onClick(main);
        // peek leaves the intent in place for getNextStartedActivity on the next line.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();

        PanelMoreActivity screen = track(Robolectric.buildActivity(PanelMoreActivity.class, intent).setup().visible());
        await(() -> screen.mAdapter.getItemCount() > 0);
        // Without measuring and laying out, the list's rows are not child views, and text searches
        // find nothing.
        screen.mMenuList.measure(0, 0);
        screen.mMenuList.layout(0, 0, 480, 4000);
        assertTrue(texts(screen.mMenuList).toString(), texts(screen.mMenuList).contains("Desk group"));
        // The group's members come with the home's relation tree, which may still be loading.
        await(() -> TuyaHomeSdk.getDataInstance().getGroupBean(group.id).getDeviceBeans() != null);
        // The layout runs again on each poll, because rows added after the first layout only
        // become children once laid out anew.
        await(() -> {
            screen.mMenuList.measure(0, 0);
            screen.mMenuList.layout(0, 0, 480, 4000);
            return viewWithText(screen.mMenuList, screen.getString(R.string.group_dismiss)) != null;
        });
        viewWithText(screen.mMenuList, screen.getString(R.string.group_dismiss)).performClick();
        // Running the main looper's queued work lets the confirmation dialog show before it is
        // looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The dialog's confirm button is found by the platform OK string, and the assert fails if
        // no such text exists.
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(android.R.string.ok)));
        await(screen::isFinishing);
        assertFalse(cloud.store().hasGroup(group.id));
    }

    /**
     * Returns false when no view carries the text; otherwise it returns what performClick returns,
     * which is true when a click listener ran.
     */
    private static boolean clickText(View view, String text) {
        TextView found = viewWithText(view, text);
        return found != null && found.performClick();
    }
}
