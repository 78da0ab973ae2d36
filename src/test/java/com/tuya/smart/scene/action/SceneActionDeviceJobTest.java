package com.tuya.smart.scene.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syteno.cloud.CloudStore;
import com.tuya.smart.common.light.SceneCacheManager;
import com.tuya.smart.common.light.ServiceLocator3;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.SceneTestBase;
import com.tuya.smart.scene.action.activity.ActionCreateListActivity;
import com.tuya.smart.scene.action.activity.DeviceChooseActivity;
import com.tuya.smart.scene.action.activity.SceneTaskActivity;
import com.tuya.smart.scene.edit.activity.ManualAddActivity;
import com.tuya.smart.scene.edit.api.SceneEditService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** A device action (E1, E2, E3): editor "add action" -> action kinds -> the home's devices from the cloud -> the chosen one's functions -> the scene's action. */
@RunWith(RobolectricTestRunner.class)
public class SceneActionDeviceJobTest extends SceneTestBase {

    @Test
    public void addActionListsTheHomesLampAndOpensItsFunctions() {
        // Point 20 is a writable boolean switch.
        JSONObject switchLed = JSON.parseObject("{\"id\":\"20\",\"code\":\"switch_led\",\"name\":\"Switch\",\"type\":\"obj\",\"mode\":\"rw\",\"schemaType\":\"bool\"}");
        // Point 22 is a writable value point. Its property is a JSON string, not a nested object,
        // with min 10, max 1000 and step 1.
        JSONObject bright = JSON.parseObject("{\"id\":\"22\",\"code\":\"bright_value\",\"name\":\"Brightness\",\"type\":\"obj\",\"mode\":\"rw\","
                + "\"schemaType\":\"value\",\"property\":\"{\\\"min\\\":10,\\\"max\\\":1000,\\\"step\\\":1}\"}");
        // Point 21 is read-only. Only two of the three points are expected as function rows.
        JSONObject report = JSON.parseObject("{\"id\":\"21\",\"code\":\"work_state\",\"name\":\"State\",\"type\":\"obj\",\"mode\":\"ro\",\"schemaType\":\"enum\"}");
        // `schemaMap` is keyed by point id; `dpCodeSchemaMap` is keyed by code and holds only the
        // switch.
        JSONObject schema = new JSONObject().fluentPut("schemaMap", new JSONObject().fluentPut("20", switchLed).fluentPut("22", bright).fluentPut("21", report))
                .fluentPut("dpCodeSchemaMap", new JSONObject().fluentPut("switch_led", switchLed));
        cloud.store().putProduct("sceneLamp", new JSONObject().fluentPut("category", "dj").fluentPut("schemaInfo", schema));
        cloud.store().addDevice(home, "lamp1", "Desk lamp", "sceneLamp");
        // Places the lamp in the test room with order 1.
        cloud.store().saveRelation("lamp1", CloudStore.TYPE_DEVICE, room, CloudStore.TYPE_ROOM, 1);
        FamilyHomeActivity homeScreen = launchHome();
        ((SceneEditService) ServiceLocator3.getService(SceneEditService.class.getName())).createManualScene(homeScreen, new Intent(), 0);
        ManualAddActivity editor = follow(homeScreen, ManualAddActivity.class);

        editor.findViewById(R.id.btn_scene_edit_add_task).performClick();
        SceneTaskActivity kinds = follow(editor, SceneTaskActivity.class);
        kinds.findViewById(R.id.tv_scene_task_device).performClick();
        DeviceChooseActivity chooser = follow(kinds, DeviceChooseActivity.class);

        await(() -> chooser.mAdapter.devicesOfPage(0).size() == 1);
        assertTrue(clickText(chooser.getWindow().getDecorView(), "Desk lamp"));
        ActionCreateListActivity functions = follow(chooser, ActionCreateListActivity.class);
        assertEquals("lamp1", functions.getIntent().getStringExtra("devId"));
        // The chosen device's name travels to the function page in the `"extra_group_name"` extra.
        assertEquals("Desk lamp", functions.getIntent().getStringExtra("extra_group_name"));

        // E3: the lamp's writable functions are listed; brightness at its dialog's value becomes the scene's action
        await(() -> functions.mAdapter.getCount() == 2);
        ListView list = functions.findViewById(R.id.lv_action_functions);
        // The row order of the two functions is not fixed, so the brightness row is located first.
        int row = "Brightness".equals(functions.mAdapter.getItem(0).getTitle()) ? 0 : 1;
        assertEquals("Brightness", functions.mAdapter.getItem(row).getTitle());
        // Simulates a click at the row position, passing no row view and using the position as the
        // id.
        list.performItemClick(null, row, row);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Confirms the value dialog without moving it. The stored value is expected to be the
        // property's minimum of 10.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only the OK button of the function page writes the action into the current scene.
        assertTrue(clickText(functions.getWindow().getDecorView(), functions.getString(android.R.string.ok)));
        List<SceneTask> actions = SceneCacheManager.getInstance().getCurrentScene().getActions();
        assertEquals(1, actions.size());
        assertEquals("lamp1", actions.get(0).getEntityId());
        assertEquals("dpIssue", actions.get(0).getActionExecutor());
        // `executorProperty` maps the point id `"22"` to the chosen value.
        assertEquals(10, ((Number) actions.get(0).getExecutorProperty().get("22")).intValue());
        // The function page is expected to close once the action is added.
        assertTrue(functions.isFinishing());
    }
}
