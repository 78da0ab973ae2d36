/*
 * Drives the home screen into its manage tab and checks the accessory page: a room holding a light
 * and a non-light device shows only the room heading and that device, and a click on the device's
 * row starts the panel activity with the device's id. The page() and shown() helpers find the page
 * among nested fragments and read its adapter's rows as plain strings, so the assertions compare
 * against a list of names.
 */
package com.tuya.smart.light.manage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.light.manage.bean.ListItemWrapper;
import com.tuya.smart.light.manage.mvp.AccessoryFragment;
import com.tuya.smart.panel.base.activity.BasePanelReactActivity;
import com.tuya.smart.scene.SceneTestBase;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The manage tab's accessory page: the home's non-light devices under their room; a tapped row opens its panel. */
@RunWith(RobolectricTestRunner.class)
public class AccessoryListTest extends LightsTestBase {

    @Test
    public void accessoriesAreListedByRoomAndARowOpensItsPanel() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        long hall = cloud.store().addRoom(home, "Hall", null);
        // The lamp shares the Hall room with the sensor, and the exact list asserted below leaves
        // it out, so lights are not shown on this page.
        addLight(home, hall, "acc-lamp", "Hall lamp");
        cloud.store().putProduct("acc-sensor", JSON.parseObject(
                "{\"category\":\"mcs\",\"productType\":1,\"uiInfo\":{\"type\":\"RN\",\"ui\":\"doorUi_1.0\",\"rnFind\":true}}"));
        cloud.store().addDevice(home, "acc-door", "Door sensor", "acc-sensor");
        cloud.store().saveRelation("acc-door", com.syteno.cloud.CloudStore.TYPE_DEVICE, hall, com.syteno.cloud.CloudStore.TYPE_ROOM, 2);
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        AbsFamilyService family = ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        await(() -> family.getCurrentHomeId() == home);
        SceneTestBase.clickTab(main, 3);
        await(() -> page(main.getSupportFragmentManager()) != null && page(main.getSupportFragmentManager()).adapter != null);
        AccessoryFragment page = page(main.getSupportFragmentManager());
        // Loads the list again once the page and its adapter exist; the next line waits until the
        // sensor's row appears.
        page.mPresenter.refreshList();
        await(() -> shown(page).contains("Door sensor"));
        assertEquals(List.of("Hall", "Door sensor"), shown(page));

        RecyclerView list = page.mRecycler;
        // The list gets an exact 1000 by 2000 size and a layout so its rows exist as views;
        // without this findContainingItemView has no row to find.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        // Cleared so that the intent read after the click is the panel's and not one started
        // earlier.
        shadowOf(main).clearNextStartedActivities();
        list.findContainingItemView(viewWithText(list, "Door sensor")).performClick();
        Intent panel = shadowOf(main).getNextStartedActivity();
        assertEquals(BasePanelReactActivity.class.getName(), panel.getComponent().getClassName());
        assertEquals("acc-door", panel.getStringExtra("devId"));
    }

    /** The page's rows: room heads and device names. */
    private static List<String> shown(AccessoryFragment page) {
        List<String> rows = new ArrayList<>();
        // A head row gives its heading text and any other row gives its device's name, which
        // yields [Hall, Door sensor] for this home.
        for (ListItemWrapper<DeviceBean> row : page.adapter.getData()) {
            rows.add(row.isHead() ? row.getHead() : row.getData().getName());
        }
        return rows;
    }

    /**
     * Depth-first search of the fragments and, for each added fragment, its child fragments; it
     * returns the first accessory page found, or null, which the awaits above treat as not ready.
     */
    public static AccessoryFragment page(FragmentManager fragments) {
        for (Fragment fragment : fragments.getFragments()) {
            if (fragment instanceof AccessoryFragment) {
                return (AccessoryFragment) fragment;
            }
            AccessoryFragment inner = fragment.isAdded() ? page(fragment.getChildFragmentManager()) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
