package com.tuya.smart.light.control;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.control.R;
import com.tuya.smart.control.activity.DevLinkActivity;
import com.tuya.smart.control.activity.DevLinkChooseActivity;
import com.tuya.smart.control.activity.SettingLinkActivity;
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
import org.robolectric.shadows.ShadowDialog;

/**
 * The linked-switch screen lists a device's links; its chooser links more devices, and a long press ends one. A row
 * opens the dp link settings, which show the saved mapping under the device's dp aliases and save it.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkedSwitchTest extends LightsTestBase {

    @Test
    public void linksAreListedAddedAndEnded() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        // Room 0 keeps all three lights out of rooms. Only a and b are linked at the start, so
        // Hall C is the device left for the chooser to add.
        addLight(home, 0, "lnk-a", "Hall A");
        addLight(home, 0, "lnk-b", "Hall B");
        addLight(home, 0, "lnk-c", "Hall C");
        cloud.links.link("lnk-a", "lnk-b");
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        AbsFamilyService family = ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        await(() -> family.getCurrentHomeId() == home && TuyaHomeSdk.getDataInstance().getDeviceBean("lnk-c") != null);

        Intent intent = new Intent(main, DevLinkActivity.class).putExtra(DevLinkActivity.EXTRA_DEV_ID, "lnk-a");
        DevLinkActivity links = track(Robolectric.buildActivity(DevLinkActivity.class, intent).setup());
        // The links load from the cloud, so the test waits for the one row, Hall B.
        await(() -> links.adapter.getItemCount() == 1);
        assertEquals("Hall A", links.mHead.getText().toString());
        assertEquals(List.of("Hall B"), names(links.mList));

        links.findViewById(R.id.control_link_add).performClick();
        Intent choose = shadowOf(links).getNextStartedActivity();
        DevLinkChooseActivity chooser = track(Robolectric.buildActivity(DevLinkChooseActivity.class, choose).setup());
        // Two rows are awaited before Hall C is picked by its position among the rows' names.
        await(() -> chooser.adapter.getItemCount() == 2);
        // names also measures and lays out the list, so the child at that index is the row it
        // read.
        View rowC = chooser.mList.getChildAt(names(chooser.mList).indexOf("Hall C"));
        rowC.findViewById(R.id.btn_choose_dev).performClick();
        chooser.mSave.performClick();
        await(chooser::isFinishing);
        // Saving writes to the cloud before the chooser finishes: lnk-a now links b, then c.
        assertEquals(List.of("lnk-b", "lnk-c"), cloud.links.links.get("lnk-a"));
        // The chooser's result intent is delivered to the list screen by hand, which makes the
        // list reload to 2 rows.
        shadowOf(links).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        await(() -> links.adapter.getItemCount() == 2);
        assertEquals(List.of("Hall B", "Hall C"), names(links.mList));

        // A long press on the first row, Hall B, asks for confirmation in a dialog; its button
        // with the system OK text ends that link.
        links.mList.getChildAt(0).performLongClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), links.getString(android.R.string.ok)).performClick();
        await(() -> links.adapter.getItemCount() == 1);
        assertEquals(List.of("Hall C"), names(links.mList));
        // Only c is still linked in the cloud, so the removal reached the cloud and not just the
        // list.
        assertEquals(List.of("lnk-c"), cloud.links.links.get("lnk-a"));
    }

    @Test
    public void linkSettingsShowAndSaveTheDpMapping() throws InterruptedException {
        // The schema is a JSON array kept as a string under schemaInfo.schema, so toJSONString
        // encodes it again to nest it as a string value.
        String schema = "[{\"id\":\"1\",\"code\":\"switch_1\",\"name\":\"One\"},"
                + "{\"id\":\"2\",\"code\":\"switch_2\",\"name\":\"Two\"}]";
        JSONObject product = new JSONObject(true);
        product.put("category", "kg");
        product.put("schemaInfo", JSON.parseObject("{\"schema\":" + JSON.toJSONString(schema) + "}"));
        cloud.store().putProduct("link-sw", product);
        long home = cloud.store().addHome("Home");
        // set-a has dps 1 and 2, and set-b has only dp 1.
        cloud.store().addDevice(home, "set-a", "Hall A", "link-sw").dps.putAll(Map.of("1", false, "2", false));
        cloud.store().addDevice(home, "set-b", "Hall B", "link-sw").dps.put("1", false);
        cloud.links.link("set-a", "set-b");
        // The mapping is stored under the key "set-a/set-b" as a JSON object that maps dp 2 to dp
        // 1.
        cloud.links.dpMaps.put("set-a/set-b", "{\"2\":\"1\"}");
        // Dp 2 of set-a gets the alias Porch, which the settings screen must show instead of the
        // schema name Two.
        cloud.links.aliases.put("set-a", Map.of("2", "Porch"));
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        AbsFamilyService family = ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        await(() -> family.getCurrentHomeId() == home && TuyaHomeSdk.getDataInstance().getDeviceBean("set-b") != null);
        DevLinkActivity links = track(Robolectric.buildActivity(DevLinkActivity.class,
                new Intent(main, DevLinkActivity.class).putExtra(DevLinkActivity.EXTRA_DEV_ID, "set-a")).setup());
        await(() -> links.adapter.getItemCount() == 1);
        // Called only for its measure and layout, so the row exists to be clicked.
        names(links.mList);
        links.mList.getChildAt(0).performClick();

        SettingLinkActivity settings = track(Robolectric.buildActivity(SettingLinkActivity.class,
                shadowOf(links).getNextStartedActivity()).setup());
        await(() -> settings.adapter.getItemCount() == 1);
        assertEquals("Porch", settings.adapter.nameMap.get("2"));
        assertEquals(Map.of("2", "1"), settings.adapter.getDpMap());
        settings.mSave.performClick();
        await(settings::isFinishing);
        // Saving the mapping unchanged writes it back. Parsing before comparing ignores key order
        // and spacing.
        assertEquals(Map.of("2", "1"), JSON.parseObject(cloud.links.dpMaps.get("set-a/set-b")));
    }

    private static List<String> names(RecyclerView list) {
        // A zero spec, which is UNSPECIFIED, measures freely. The layout at 1000x2000 makes the
        // RecyclerView create rows, and only rows laid out are read, in child order.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_dev_name)).getText().toString());
        }
        return out;
    }
}
