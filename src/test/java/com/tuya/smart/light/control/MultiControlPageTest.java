/*
 * Builds a wall-switch product and opens the multi-control screen for it, then reads the name
 * shown on each of the presenter's page fragments. Of the four schema dps, only switch_2 and
 * switch_10 are switch_N with bool type and should become pages. shown maps each page to the text
 * of one view, or null for a page whose view is not created.
 */
package com.tuya.smart.light.control;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.control.R;
import com.tuya.smart.control.activity.DevMultiLinkActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The multi-control screen has one page per switch dp (switch_N, bool) in dp order, named by the cloud's aliases. */
@RunWith(RobolectricTestRunner.class)
public class MultiControlPageTest extends LightsTestBase {

    @Test
    public void pagesFollowSwitchDpsAndAliases() throws InterruptedException {
        JSONObject schema = new JSONObject(true);
        // The map lists dp 10 before dp 2, yet the pages are expected as 2 then 10, so they go by
        // dp number. switch_led is bool but not switch_N, and countdown_1 is a value dp, so
        // neither gets a page.
        schema.put("schemaMap", JSON.parseObject("{"
                + "\"10\":{\"id\":\"10\",\"code\":\"switch_10\",\"schemaType\":\"bool\",\"name\":\"Ten\"},"
                + "\"2\":{\"id\":\"2\",\"code\":\"switch_2\",\"schemaType\":\"bool\",\"name\":\"Two\"},"
                + "\"3\":{\"id\":\"3\",\"code\":\"switch_led\",\"schemaType\":\"bool\",\"name\":\"Led\"},"
                + "\"4\":{\"id\":\"4\",\"code\":\"countdown_1\",\"schemaType\":\"value\",\"name\":\"Timer\"}}"));
        JSONObject product = new JSONObject(true);
        product.put("category", "kg");
        product.put("schemaInfo", schema);
        cloud.store().putProduct("wall-switch", product);
        long home = cloud.store().addHome("Home");
        cloud.store().addDevice(home, "multi-sw", "Wall switch", "wall-switch");
        // Only dp 10 has an alias, so its page shows Hall while dp 2 keeps its schema name Two.
        cloud.links.aliases.put("multi-sw", Map.of("10", "Hall"));
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        AbsFamilyService family = ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        await(() -> family.getCurrentHomeId() == home && TuyaHomeSdk.getDataInstance().getDeviceBean("multi-sw") != null);

        Intent intent = new Intent(main, DevMultiLinkActivity.class).putExtra(DevMultiLinkActivity.EXTRA_DEV_ID, "multi-sw");
        DevMultiLinkActivity screen = track(Robolectric.buildActivity(DevMultiLinkActivity.class, intent).setup());
        // The group pager gets its adapter only once the device has been read; the page checks
        // wait for that.
        await(() -> screen.mGroupPager.getAdapter() != null);

        assertEquals(List.of("Two", "Hall"), shown(screen.presenter.getMultiFragments(), R.id.control_group_switch));
        String group = screen.getString(R.string.ty_device_bind_multi_control_group);
        // Group names are the group string followed by the 1-based page number, so pages 0 and 1
        // show group+1 and group+2.
        assertEquals(List.of(group + 1, group + 2), shown(screen.presenter.getMultiFragments(), R.id.control_group_name));
        // Moving the switch pager to page 1 must move the group pager to the same page, since the
        // two are kept in step.
        screen.mSwitchPager.setCurrentItem(1);
        assertEquals(1, screen.mGroupPager.getCurrentItem());
    }

    private static List<String> shown(List<Fragment> pages, int textId) {
        List<String> out = new ArrayList<>();
        for (Fragment page : pages) {
            // A page not created yet gives null rather than failing, so a missing page shows up in
            // the assertion message.
            out.add(page.getView() == null ? null : ((TextView) page.getView().findViewById(textId)).getText().toString());
        }
        return out;
    }
}
