/*
 * Checks that adding a light to a group from the group's device picker reaches the cloud. A home
 * gets two lights and a group whose only member is the first, and the home detail is loaded
 * through the SDK before the home screen starts. Clicking an item for that device and group opens
 * the more screen, and its "edit devices" row must start GroupDeviceListActivity. In that picker
 * the second light is checked and saved, and afterwards the store's member list for the group must
 * hold exactly both device ids.
 */
package com.tuya.smart.panel.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syteno.cloud.CloudStore;
import com.tuya.smart.common.light.GroupDeviceInfo;
import com.tuya.smart.common.light.ItemFactory;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.activity.PanelMoreActivity;
import com.tuya.smart.panel.group.activity.GroupDeviceListActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Edit a group's lights: the group's "edit devices" row opens the picker, a checked light joins the group in the cloud. */
@RunWith(RobolectricTestRunner.class)
public class GroupDevicesEditTest extends LightsTestBase {

    @Test
    public void checkedLightJoinsTheGroup() throws InterruptedException {
        long home = cloud.store().addHome("Edit home");
        addLight(home, 0, "edit-dev-1", "Member lamp");
        addLight(home, 0, "edit-dev-2", "Other lamp");
        CloudStore.Group group = cloud.store().addGroup(home, 0, "Edit group", "light", 0);
        // This relation makes edit-dev-1 the group's only member before any screen opens.
        cloud.store().saveRelation("edit-dev-1", CloudStore.TYPE_DEVICE, group.id, CloudStore.TYPE_GROUP, null);
        // A one-element array lets the anonymous callback set the flag from inside, since captured
        // locals must be effectively final.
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
        shadowOf(main).clearNextStartedActivities();
        // Builds the list item for this device inside this group and clicks it as the home screen
        // would, starting the group's more screen.
        ItemFactory.create(new GroupDeviceInfo.Builder().withDeviceId("edit-dev-1").withGroupId(group.id).build()).onClick(main);
        // peek does not consume the intent, so getNextStartedActivity on the next line still
        // returns it.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        PanelMoreActivity more = track(Robolectric.buildActivity(PanelMoreActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible());
        await(() -> more.mAdapter.getItemCount() > 0);
        // Measuring and laying out with a 480 by 4000 box makes the list place its rows as
        // children, so the text search below can find them.
        more.mMenuList.measure(0, 0);
        more.mMenuList.layout(0, 0, 480, 4000);
        ((android.view.View) viewWithText(more.mMenuList, more.getString(R.string.group_edit_devices)).getParent()).performClick();
        Intent edit = shadowOf(more).getNextStartedActivity();
        assertEquals(GroupDeviceListActivity.class.getName(), edit.getComponent().getClassName());

        GroupDeviceListActivity picker = track(Robolectric.buildActivity(GroupDeviceListActivity.class, edit).setup().visible());
        // Two rows means both home lights are offered: the current member and the light that can
        // join.
        await(() -> picker.mAdapter.getItemCount() == 2);
        android.view.View list = picker.findViewById(R.id.rv_group_device_list);
        list.measure(0, 0);
        // Same reason as on the more screen: without a layout the rows would not be child views to
        // search.
        list.layout(0, 0, 480, 2000);
        viewWithText(list, "Other lamp").performClick();
        picker.findViewById(R.id.btn_group_device_save).performClick();
        await(picker::isFinishing);
        assertTrue(picker.isFinishing());
        // The ids are sorted before comparing, so the order in which the store keeps members does
        // not matter.
        assertEquals(Arrays.asList("edit-dev-1", "edit-dev-2"), cloud.store().group(group.id).devIds.stream().sorted().toList());
    }
}
