/*
 * Robolectric tests for the page listing one device's or group's scenes, split into tap-to-run
 * cards (`mManualAdapter`) and automation cards (`mSmartAdapter`). Tests seed devices, groups,
 * relations and scenes in the cloud store and launch the home screen. Each waits for the SDK cache
 * to hold the device or group, then reaches the page either through
 * `DeviceNavigator.openDeviceManual` or through a panel item's more screen and its scene row.
 * Cards are laid out with `card` before they are clicked. When the page starts an editor, the test
 * hands the editor's result back to the page with `receiveResult`, then checks how the page
 * redraws.
 */
package com.tuya.smart.scene.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.syteno.cloud.CloudStore;
import com.tuya.smart.common.light.DeviceNavigator;
import com.tuya.smart.common.light.GroupDeviceInfo;
import com.tuya.smart.common.light.ItemFactory;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.panel.base.activity.PanelMoreActivity;
import com.tuya.smart.scene.SceneTestBase;
import com.tuya.smart.scene.edit.activity.ManualAddActivity;
import com.tuya.smart.scene.main.activity.DevManualAndSmartActivity;
import com.tuya.smart.scene.main.adapter.DevManualAndSmartAdapter;
import com.tuya.smart.scene.ui.combination.MatrixSceneExecuteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** One device's or group's scenes (C5): the device's "scenes" route (or the group "more" screen's row) -> the home's scenes that use it, from the cloud -> a card runs, edits or switches it. */
@RunWith(RobolectricTestRunner.class)
public class DeviceScenesJobTest extends SceneTestBase {

    @Test
    public void devicesPageListsOnlyItsSceneAndRunsIt() {
        // Two lamps, each with its own scene, so lamp1's page must show Evening and leave out
        // Night.
        cloud.store().addDevice(home, "lamp1", "Desk lamp", null);
        cloud.store().addDevice(home, "lamp2", "Floor lamp", null);
        cloud.store().saveSmartScene(home, sceneOn("Evening", "lamp1"));
        cloud.store().saveSmartScene(home, sceneOn("Night", "lamp2"));
        FamilyHomeActivity homeScreen = launchHome();
        // Navigation waits until the SDK's data cache holds lamp1.
        await(() -> TuyaHomeSdk.getDataInstance().getDeviceBean("lamp1") != null);

        DeviceNavigator.openDeviceManual(homeScreen, "lamp1");
        DevManualAndSmartActivity page = follow(homeScreen, DevManualAndSmartActivity.class);
        assertEquals("Desk lamp", page.getTitle().toString());
        await(() -> page.mManualAdapter != null && page.mSmartAdapter != null);
        assertEquals(1, page.mManualAdapter.getItemCount());
        assertEquals("Evening", page.mManualAdapter.beans.get(0).getName());
        assertEquals(0, page.mSmartAdapter.getItemCount());

        View root = page.getWindow().getDecorView();
        // AT_MOST lets the window take its own size up to 1080x1920; the layout pass is what makes
        // `findViewHolderForAdapterPosition` return a holder.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        DevManualAndSmartAdapter.ManualAndSmartViewHolder card =
                (DevManualAndSmartAdapter.ManualAndSmartViewHolder) page.mRvManual.findViewHolderForAdapterPosition(0);
        assertTrue(card.card_view_scene_card.performClick());
        // The run screen must be queued before `follow` takes it.
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        MatrixSceneExecuteActivity run = follow(page, MatrixSceneExecuteActivity.class);
        assertEquals("Evening", run.mTvSceneName.getText().toString());
    }

    @Test
    public void groupsMoreScreenListsTheGroupsScene() {
        cloud.store().addDevice(home, "lamp1", "Desk lamp", null);
        // The group sits in room 0 and is linked to lamp1 by the relation saved next.
        CloudStore.Group group = cloud.store().addGroup(home, 0, "Desk group", "light", 0);
        cloud.store().saveRelation("lamp1", CloudStore.TYPE_DEVICE, group.id, CloudStore.TYPE_GROUP, null);
        cloud.store().saveSmartScene(home, sceneOn("Group evening", String.valueOf(group.id)));
        // A scene on the lamp alone, which the group's page must not list.
        cloud.store().saveSmartScene(home, sceneOn("Lamp only", "lamp1"));
        FamilyHomeActivity homeScreen = launchHome();
        await(() -> TuyaHomeSdk.getDataInstance().getGroupBean(group.id) != null);

        // Earlier queued starts are cleared so the wait below sees only the start caused by the
        // item's click.
        shadowOf(homeScreen).clearNextStartedActivities();
        ItemFactory.create(new GroupDeviceInfo.Builder().withDeviceId("lamp1").withGroupId(group.id).build()).onClick(homeScreen);
        await(() -> shadowOf(homeScreen).peekNextStartedActivity() != null);
        PanelMoreActivity more = follow(homeScreen, PanelMoreActivity.class);
        // Retried until the more screen's menu has a row with the scene text and the click
        // succeeds.
        await(() -> clickText(more.mMenuList, more.getString(com.tuya.smart.panel.R.string.ty_scene_and_automation)));
        DevManualAndSmartActivity page = follow(more, DevManualAndSmartActivity.class);
        assertEquals("Desk group", page.getTitle().toString());
        await(() -> page.mManualAdapter != null);
        // Only the group's scene is listed; "Lamp only" is left out.
        assertEquals(1, page.mManualAdapter.getItemCount());
        assertEquals("Group evening", page.mManualAdapter.beans.get(0).getName());
    }

    /** C7 from a device's page: an automation's card opens it with its name, condition and action; a new name updates it by its id. */
    @Test
    public void automationEditedFromTheDevicesPageIsUpdatedNotCopied() {
        String id = addHotAutomation();
        DevManualAndSmartActivity page = openLampsScenes();
        await(() -> page.mSmartAdapter != null && page.mSmartAdapter.getItemCount() == 1);
        // Clicking the automation card opens the editor for that automation.
        assertTrue(card(page.mRvSmart).card_view_scene_card.performClick());

        ManualAddActivity editor = follow(page, ManualAddActivity.class);
        assertEquals("Hot", editor.getSceneName());
        assertEquals(View.VISIBLE, editor.mConditionSection.getVisibility());
        assertEquals(1, editor.mConditionAdapter.getItemCount());
        assertEquals(1, editor.mTaskAdapter.getItemCount());
        editor.mEtName.setText("Very hot");
        editor.mBtnSave.performClick();
        // Saving must rename the one stored automation in place: the count stays 1 and the id is
        // unchanged.
        await(() -> "Very hot".equals(cloud.store().smartScenesOf(home).get(0).getString("name")));
        assertEquals(1, cloud.store().smartScenesOf(home).size());
        assertEquals(id, cloud.store().smartScenesOf(home).get(0).getString("id"));
        // the editor's answer redraws the card with its new name
        await(editor::isFinishing);
        // The editor's result is handed to the page by hand.
        shadowOf(page).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals(1, page.mSmartAdapter.getItemCount());
        assertEquals("Very hot", page.mSmartAdapter.beans.get(0).getName());
    }

    /** C5: a tap-to-run scene deleted in the editor that its card's corner opens leaves the page. */
    @Test
    public void tapToRunDeletedFromTheDevicesPageLosesItsCard() {
        cloud.store().addDevice(home, "lamp1", "Desk lamp", null);
        cloud.store().saveSmartScene(home, sceneOn("Evening", "lamp1"));
        DevManualAndSmartActivity page = openLampsScenes();
        await(() -> page.mManualAdapter != null && page.mManualAdapter.getItemCount() == 1);
        // `click_area` is the part of the card that opens the editor here.
        assertTrue(card(page.mRvManual).click_area.performClick());
        ManualAddActivity editor = follow(page, ManualAddActivity.class);
        editor.mBtnDelete.performClick();
        // Deleting must empty the store and close the editor before its result is handed back.
        await(() -> cloud.store().smartScenesOf(home).isEmpty() && editor.isFinishing());
        shadowOf(page).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals(0, page.mManualAdapter.getItemCount());
    }

    /** A light in a group, from its more screen: its page lists the scene that switches the group (after a delay). */
    @Test
    public void groupedLightsPageListsItsGroupsScene() {
        cloud.store().addDevice(home, "lamp1", "Desk lamp", null);
        CloudStore.Group group = cloud.store().addGroup(home, 0, "Desk group", "light", 0);
        cloud.store().saveRelation("lamp1", CloudStore.TYPE_DEVICE, group.id, CloudStore.TYPE_GROUP, null);
        // A one-minute delay comes first, so the group action is the scene's second action.
        JSONObject wait = new JSONObject().fluentPut("actionExecutor", "delay")
                .fluentPut("executorProperty", new JSONObject().fluentPut("minutes", "1").fluentPut("seconds", "0"));
        JSONObject groupOn = new JSONObject().fluentPut("entityId", String.valueOf(group.id)).fluentPut("actionExecutor", "deviceGroupDpIssue")
                .fluentPut("executorProperty", new JSONObject().fluentPut("20", true));
        cloud.store().saveSmartScene(home, new JSONObject().fluentPut("name", "Group evening").fluentPut("actions", new JSONArray().fluentAdd(wait).fluentAdd(groupOn)));
        FamilyHomeActivity homeScreen = launchHome();
        await(() -> TuyaHomeSdk.getDataInstance().getGroupBean(group.id) != null && TuyaHomeSdk.getDataInstance().getDeviceBean("lamp1") != null);

        shadowOf(homeScreen).clearNextStartedActivities();
        // The item is built with lamp1 and group id -1 instead of the group's id; the page is
        // still expected to find the group's scene through the relation saved above.
        ItemFactory.create(new GroupDeviceInfo.Builder().withDeviceId("lamp1").withGroupId(-1L).build()).onClick(homeScreen);
        await(() -> shadowOf(homeScreen).peekNextStartedActivity() != null);
        PanelMoreActivity more = follow(homeScreen, PanelMoreActivity.class);
        await(() -> clickText(more.mMenuList, more.getString(com.tuya.smart.panel.R.string.ty_scene_and_automation)));
        DevManualAndSmartActivity page = follow(more, DevManualAndSmartActivity.class);
        await(() -> page.mManualAdapter != null);
        assertEquals(1, page.mManualAdapter.getItemCount());
        assertEquals("Group evening", page.mManualAdapter.beans.get(0).getName());
    }

    /** C5: an automation's switch turns it off in the cloud; its card stays, drawn off. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void automationSwitchedOffKeepsItsCard() {
        String id = addHotAutomation();
        DevManualAndSmartActivity page = openLampsScenes();
        await(() -> page.mSmartAdapter != null && page.mSmartAdapter.getItemCount() == 1);
        // the card shows its name and its switch on its picture
        drawn(page.getWindow().getDecorView(), "device-scenes");
        DevManualAndSmartAdapter.ManualAndSmartViewHolder shown = (DevManualAndSmartAdapter.ManualAndSmartViewHolder) page.mRvSmart.findViewHolderForAdapterPosition(0);
        Rect cardArea = new Rect();
        Rect name = new Rect();
        Rect switcher = new Rect();
        assertTrue(shown.card_view_scene_card.getGlobalVisibleRect(cardArea) && shown.tv_item_name.getGlobalVisibleRect(name)
                && shown.iv_switch.getGlobalVisibleRect(switcher));
        // Name and switch must lie inside the card, and the name must have a visible area.
        assertTrue(cardArea + " " + name + " " + switcher, cardArea.contains(name) && cardArea.contains(switcher) && !name.isEmpty());
        assertTrue(card(page.mRvSmart).iv_switch.performClick());

        // The switch must store `enabled` false on the same automation, and the page keeps its
        // card with `gray_bg` shown.
        await(() -> !cloud.store().smartScenesOf(home).get(0).getBooleanValue("enabled"));
        assertEquals(id, cloud.store().smartScenesOf(home).get(0).getString("id"));
        assertEquals(1, page.mSmartAdapter.getItemCount());
        assertEquals(View.VISIBLE, card(page.mRvSmart).gray_bg.getVisibility());
    }

    /** An enabled automation on lamp1 (temperature above 25), in the cloud. */
    private String addHotAutomation() {
        cloud.store().addDevice(home, "lamp1", "Desk lamp", null);
        // A condition on entity 7 whose expression is temp > 25, with the display text "above 25".
        JSONObject hot = JSON.parseObject("{\"entityType\":3,\"entityId\":\"7\",\"entityName\":\"Lyon\",\"entitySubIds\":\"temp\","
                + "\"expr\":[[\"$temp\",\">\",25]],\"exprDisplay\":\"above 25\"}");
        // `sceneOn` gives the one switch action; `enabled` and the condition list are added here.
        return cloud.store().saveSmartScene(home, sceneOn("Hot", "lamp1").fluentPut("enabled", true)
                .fluentPut("conditions", new JSONArray().fluentAdd(hot))).getString("id");
    }

    /**
     * Launches a new home screen, waits for lamp1 in the SDK cache, and returns lamp1's scenes
     * page.
     */
    private DevManualAndSmartActivity openLampsScenes() {
        FamilyHomeActivity homeScreen = launchHome();
        await(() -> TuyaHomeSdk.getDataInstance().getDeviceBean("lamp1") != null);
        DeviceNavigator.openDeviceManual(homeScreen, "lamp1");
        return follow(homeScreen, DevManualAndSmartActivity.class);
    }

    /** The list's first card, laid out as on a phone screen. */
    private static DevManualAndSmartAdapter.ManualAndSmartViewHolder card(RecyclerView list) {
        // The whole window is measured and laid out on each call, so the returned holder reflects
        // the adapter's current data.
        View root = list.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        return (DevManualAndSmartAdapter.ManualAndSmartViewHolder) list.findViewHolderForAdapterPosition(0);
    }

    /**
     * A scene with one `dpIssue` action setting key "20" to true on the given device or group id,
     * and no conditions; callers add any more fields.
     */
    private static JSONObject sceneOn(String name, String devId) {
        JSONObject switchOn = new JSONObject().fluentPut("entityId", devId).fluentPut("actionExecutor", "dpIssue")
                .fluentPut("executorProperty", new JSONObject().fluentPut("20", true));
        return new JSONObject().fluentPut("name", name).fluentPut("actions", new JSONArray().fluentAdd(switchOn));
    }
}
