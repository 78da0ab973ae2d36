package com.tuya.smart.scene.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syteno.cloud.CloudStore;
import com.tuya.smart.common.light.ServiceLocator3;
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

/** A device action (E1, E2): editor "add action" -> action kinds -> the home's devices from the cloud -> the chosen one's functions. */
@RunWith(RobolectricTestRunner.class)
public class SceneActionDeviceJobTest extends SceneTestBase {

    @Test
    public void addActionListsTheHomesLampAndOpensItsFunctions() {
        JSONObject switchLed = JSON.parseObject("{\"id\":\"20\",\"code\":\"switch_led\",\"type\":\"obj\",\"mode\":\"rw\"}");
        JSONObject schema = new JSONObject().fluentPut("schemaMap", new JSONObject().fluentPut("20", switchLed))
                .fluentPut("dpCodeSchemaMap", new JSONObject().fluentPut("switch_led", switchLed));
        cloud.store().putProduct("sceneLamp", new JSONObject().fluentPut("category", "dj").fluentPut("schemaInfo", schema));
        cloud.store().addDevice(home, "lamp1", "Desk lamp", "sceneLamp");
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
        assertEquals("Desk lamp", functions.getIntent().getStringExtra("extra_group_name"));
    }
}
