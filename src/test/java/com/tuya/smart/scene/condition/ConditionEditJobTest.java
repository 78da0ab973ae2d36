/*
 * Robolectric tests that take a condition through the app's screens against the cloud store from
 * SceneTestBase. The two editing tests start from openEditorWith, which puts one condition into a
 * new current scene in SceneCacheManager and opens the automation editor on it. The third test
 * builds a new automation through createAutoScene. Each test moves from page to page with follow,
 * and await polls until data loaded from the store shows up. At the end each test reads the
 * condition back from the cache's current scene, which is the state every page writes into.
 */
package com.tuya.smart.scene.condition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.common.light.SceneCacheManager;
import com.tuya.smart.common.light.ServiceLocator3;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.SceneTestBase;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.action.activity.DeviceChooseActivity;
import com.tuya.smart.scene.condition.activity.ChooseTimeActivity;
import com.tuya.smart.scene.condition.activity.ConditionListActivity;
import com.tuya.smart.scene.condition.activity.ConditionOperateListActivity;
import com.tuya.smart.scene.condition.activity.DoorRecognitionActivity;
import com.tuya.smart.scene.edit.activity.SmartAddActivity;
import com.tuya.smart.scene.edit.api.SceneEditService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

/** A device condition from the condition kinds (D1); editing one from the automation editor's list: a duration (D5), a door-lock's members (D6). */
@RunWith(RobolectricTestRunner.class)
public class ConditionEditJobTest extends SceneTestBase {

    /** D5: the sensor's values with their "lasting" rows -> the time page (up to the condition's maximum). */
    @Test
    public void motionLastingFiveMinutesReplacesTheOneMinuteCondition() {
        // The motion data point is an enum with two values; its property is a JSON string inside
        // the JSON, so the quotes are escaped twice.
        JSONObject pir = JSON.parseObject("{\"id\":\"1\",\"code\":\"pir\",\"name\":\"Motion\",\"type\":\"obj\",\"mode\":\"ro\","
                + "\"schemaType\":\"enum\",\"property\":\"{\\\"range\\\":[\\\"pir\\\",\\\"none\\\"]}\"}");
        // The schema map is keyed by the data point's id, so a device of this product exposes data
        // point 1.
        cloud.store().putProduct("sensor", new JSONObject().fluentPut("category", "pir")
                .fluentPut("schemaInfo", new JSONObject().fluentPut("schemaMap", new JSONObject().fluentPut("1", pir))));
        cloud.store().addDevice(home, "pir1", "Hall sensor", "sensor");
        // A duration condition (entity type 13) wraps the data point comparison in condCalculate.
        // Its timeWindow of 60 s is shown as "1 min", and maxSeconds of 7200 limits the time page.
        SceneCondition lasting = JSON.parseObject("{\"entityType\":13,\"entityId\":\"pir1\",\"entityName\":\"Hall sensor\",\"entitySubIds\":\"1\","
                + "\"expr\":[[[[\"$dp1\",\"==\",\"pir\"],\"condCalculate\",\"$calObj\"],\"==\",true]],"
                + "\"exprDisplay\":\"motion 1 min\",\"extraInfo\":{\"calType\":\"duration\",\"timeWindow\":60,\"maxSeconds\":7200}}", SceneCondition.class);
        SmartAddActivity editor = openEditorWith(lasting, "pir1");

        // The editor's row text is the entity name, ": " and exprDisplay, which is how this click
        // finds the condition.
        assertTrue(clickText(editor.getWindow().getDecorView(), "Hall sensor: motion 1 min"));
        ConditionOperateListActivity operate = follow(editor, ConditionOperateListActivity.class);
        // Waits for the list to load: two enum values, each with a lasting row, make four rows.
        await(() -> operate.mOperateBeans.size() == 4);
        // The lasting row's title is the value, a colon and the duration string. The loop scans
        // for it and runs past the end of the list if no row has that title.
        String lastingRow = "pir:" + operate.getString(R.string.ty_scene_dp_duration);
        int row = 0;
        while (!lastingRow.equals(operate.mOperateBeans.get(row).getTitle())) {
            row++;
        }
        operate.mLvChoose.performItemClick(null, row, row);
        ChooseTimeActivity time = follow(operate, ChooseTimeActivity.class);

        // up to two hours: hours, minutes and seconds, at the condition's minute
        assertEquals(View.VISIBLE, time.mHourPicker.getVisibility());
        // A maxSeconds of 7200 is two hours, so the hour picker stops at 2.
        assertEquals(2, time.mHourPicker.getMaxValue());
        // The condition's 60 s appears as 1 on the minute picker.
        assertEquals(1, time.mMinutePicker.getValue());
        // 5 minutes is 5 × 60 = 300 s, the timeWindow checked below.
        time.mMinutePicker.setValue(5);
        assertTrue(clickText(time.getWindow().getDecorView(), time.getString(android.R.string.ok)));

        // The edit replaces the condition in place. The scene still holds one condition of type 13
        // with the same expression; only the time window changes.
        SceneCondition saved = SceneCacheManager.getInstance().getCurrentScene().getConditions().get(0);
        assertEquals(1, SceneCacheManager.getInstance().getCurrentScene().getConditions().size());
        assertEquals(13, saved.getEntityType());
        assertEquals(300, saved.getExtraInfo().getTimeWindow());
        // Both sides are parsed back into JSON arrays, so the comparison ignores formatting.
        assertEquals(JSON.parseArray("[[[[\"$dp1\",\"==\",\"pir\"],\"condCalculate\",\"$calObj\"],\"==\",true]]"),
                JSON.parseArray(JSON.toJSONString(saved.getExpr())));
        assertTrue(time.isFinishing());
    }

    /** D6: the home's members from the cloud, the condition's one ticked; another ticked too, then none (removed). */
    @Test
    public void doorLockConditionTakesTheTickedMembers() {
        cloud.store().putProduct("lock", new JSONObject().fluentPut("category", "ms"));
        cloud.store().addDevice(home, "lock1", "Front door", "lock");
        // The member ids come from the store; they are put into the expression and compared after
        // saving.
        long anna = cloud.store().addMember(home, "Anna", "anna@x", 0, false).id;
        long ben = cloud.store().addMember(home, "Ben", "ben@x", 0, false).id;
        // A door-lock condition (entity type 11) matches the lock's recognition data against a
        // list of member ids, here Anna's alone.
        SceneCondition annaHome = JSON.parseObject("{\"entityType\":11,\"entityId\":\"lock1\",\"entityName\":\"Anna\",\"exprDisplay\":\"back\","
                + "\"expr\":[[[\"$devId\",\"lockRecognition\",\"$allData\"],\"inRange\",\"" + anna + "\"]]}", SceneCondition.class);
        SmartAddActivity editor = openEditorWith(annaHome, "lock1");

        assertTrue(clickText(editor.getWindow().getDecorView(), "Anna: back"));
        DoorRecognitionActivity members = follow(editor, DoorRecognitionActivity.class);
        // The test does not fix the order of the members, so their positions are looked up with
        // indexOf.
        await(() -> members.mMembers.size() >= 2);
        int a = indexOf(members, "Anna");
        int b = indexOf(members, "Ben");
        assertTrue(members.mLvMembers.isItemChecked(a) && !members.mLvMembers.isItemChecked(b));
        members.mLvMembers.setItemChecked(b, true);
        assertTrue(clickText(members.getWindow().getDecorView(), members.getString(android.R.string.ok)));

        SceneCondition saved = SceneCacheManager.getInstance().getCurrentScene().getConditions().get(0);
        // Saved ids and names follow the list order. If Anna is at 0 and Ben at 1, the ids are
        // "annaId,benId" and the name is "Anna,Ben".
        String ids = a < b ? anna + "," + ben : ben + "," + anna;
        assertEquals(JSON.parseArray("[[[\"$devId\",\"lockRecognition\",\"$allData\"],\"inRange\",\"" + ids + "\"]]"),
                JSON.parseArray(JSON.toJSONString(saved.getExpr())));
        assertEquals(a < b ? "Anna,Ben" : "Ben,Anna", saved.getEntityName());
        assertTrue(members.isFinishing());

        // The page is opened again with the same intent. Saving it with no member ticked removes
        // the condition from the scene altogether.
        DoorRecognitionActivity again = launch(DoorRecognitionActivity.class, members.getIntent());
        await(() -> again.mMembers.size() >= 2);
        again.mLvMembers.clearChoices();
        again.save();
        assertTrue(SceneCacheManager.getInstance().getCurrentScene().getConditions().isEmpty());
    }

    /** D1: the kinds' device entry -> the home's condition devices -> the lamp's data points -> "true" -> a device condition. */
    @Test
    public void lampSwitchedOnBecomesADeviceCondition() {
        // Data point 20 is a read-write boolean, so it offers a true row and a false row.
        JSONObject led = JSON.parseObject("{\"id\":\"20\",\"code\":\"switch_led\",\"name\":\"Light\",\"type\":\"obj\",\"mode\":\"rw\",\"schemaType\":\"bool\",\"property\":\"{}\"}");
        cloud.store().putProduct("lamp", new JSONObject().fluentPut("category", "dj")
                .fluentPut("schemaInfo", new JSONObject().fluentPut("schemaMap", new JSONObject().fluentPut("20", led))));
        cloud.store().addDevice(home, "lamp1", "Desk lamp", "lamp");
        FamilyHomeActivity homeScreen = launchHome();
        // Waits until the SDK's device cache holds the lamp, so the device chooser can list it.
        await(() -> TuyaHomeSdk.getDataInstance().getDeviceBean("lamp1") != null);
        ((SceneEditService) ServiceLocator3.getService(SceneEditService.class.getName())).createAutoScene(homeScreen, new Intent(), 0);
        SmartAddActivity editor = follow(homeScreen, SmartAddActivity.class);
        editor.findViewById(R.id.btn_scene_edit_add_condition).performClick();
        ConditionListActivity kinds = follow(editor, ConditionListActivity.class);

        int device = 0;
        // Scans the condition kinds for the device entry by its title string.
        while (!kinds.getString(R.string.scene_condition_kind_device).equals(kinds.mAdapter.getItem(device).getTitle())) {
            device++;
        }
        ((ListView) kinds.findViewById(R.id.lv_action_functions)).performItemClick(null, device, device);
        DeviceChooseActivity devices = follow(kinds, DeviceChooseActivity.class);
        // await retries the click until the lamp's row has loaded.
        await(() -> clickText(devices.getWindow().getDecorView(), "Desk lamp"));
        ConditionListActivity points = follow(devices, ConditionListActivity.class);
        assertEquals("Light", points.mAdapter.getItem(0).getTitle());
        ((ListView) points.findViewById(R.id.lv_action_functions)).performItemClick(null, 0, 0);
        ConditionOperateListActivity operate = follow(points, ConditionOperateListActivity.class);
        // Row 0 of the two boolean rows is the one saved as "$dp20 == true", as the assertion
        // below checks.
        await(() -> operate.mOperateBeans.size() == 2);
        operate.mLvChoose.performItemClick(null, 0, 0);

        SceneCondition saved = SceneCacheManager.getInstance().getCurrentScene().getConditions().get(0);
        assertEquals(SceneCondition.TYPE_DEVICE, saved.getEntityType());
        assertEquals("lamp1", saved.getEntityId());
        assertEquals(JSON.parseArray("[[\"$dp20\",\"==\",true]]"), JSON.parseArray(JSON.toJSONString(saved.getExpr())));
        // The display text joins the data point's name and the chosen value with a colon.
        assertEquals("Light:true", saved.getExprDisplay());
        // Choosing the value closes the data-point and device pages, and the editor lists the one
        // new condition.
        assertTrue(points.isFinishing() && devices.isFinishing());
        assertEquals(1, editor.mConditionAdapter.getItemCount());
    }

    /**
     * Linear search by nickname. A missing member throws an AssertionError that names it, so the
     * test fails with a clear message.
     */
    private static int indexOf(DoorRecognitionActivity members, String name) {
        for (int i = 0; i < members.mMembers.size(); i++) {
            if (name.equals(members.mMembers.get(i).getNickName())) {
                return i;
            }
        }
        throw new AssertionError(name);
    }

    /** The home screen, then the automation editor on a scene holding the condition (its device loaded). */
    private SmartAddActivity openEditorWith(SceneCondition condition, String devId) {
        FamilyHomeActivity homeScreen = launchHome();
        await(() -> TuyaHomeSdk.getDataInstance().getDeviceBean(devId) != null);
        SmartSceneBean scene = new SmartSceneBean();
        // Wrapped in an ArrayList because saving replaces or removes entries, and a singletonList
        // cannot be changed.
        scene.setConditions(new ArrayList<>(Collections.singletonList(condition)));
        // Set before openSceneEdit, so the editor opens on this scene.
        SceneCacheManager.getInstance().setCurrentScene(scene);
        ((SceneEditService) ServiceLocator3.getService(SceneEditService.class.getName())).openSceneEdit(homeScreen, new Intent(), 0);
        return follow(homeScreen, SmartAddActivity.class);
    }
}
