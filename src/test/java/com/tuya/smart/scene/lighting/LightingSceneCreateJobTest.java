package com.tuya.smart.scene.lighting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syteno.cloud.CloudStore;
import com.tuya.light.android.scene.bean.TuyaLightSceneActionBean;
import com.tuya.smart.common.light.UrlRouter;
import com.tuya.smart.home.sdk.bean.scene.LightingScenePreviewBean;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.scene.SceneTestBase;
import com.tuya.smart.scene.lighting.activity.LightingSceneCreateActivity;
import com.tuya.smart.scene.lighting.bean.RoomCheckBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Creating a lighting scene (A4): the rooms with their lights, a light's functions and situations; preview on the light (A5). */
@RunWith(RobolectricTestRunner.class)
public class LightingSceneCreateJobTest extends SceneTestBase {

    @Test
    public void editorListsTheLampsRoomItsFunctionsAndPreviewsOnTheLamp() {
        JSONObject switchLed = JSON.parseObject("{\"id\":\"20\",\"code\":\"switch_led\",\"type\":\"obj\",\"mode\":\"rw\"}");
        JSONObject schema = new JSONObject().fluentPut("schemaMap", new JSONObject().fluentPut("20", switchLed))
                .fluentPut("dpCodeSchemaMap", new JSONObject().fluentPut("switch_led", switchLed));
        cloud.store().putProduct("sceneLamp", new JSONObject().fluentPut("category", "dj").fluentPut("schemaInfo", schema));
        cloud.store().addDevice(home, "lamp1", "Desk lamp", "sceneLamp");
        cloud.store().saveRelation("lamp1", CloudStore.TYPE_DEVICE, room, CloudStore.TYPE_ROOM, 1);
        FamilyHomeActivity homeScreen = launchHome();
        UrlRouter.open(homeScreen, "addLightingScene", null);
        LightingSceneCreateActivity editor = follow(homeScreen, LightingSceneCreateActivity.class);

        await(() -> !editor.mPresenter.sceneModel.roomList.isEmpty());
        RoomCheckBean office = editor.mPresenter.sceneModel.roomList.get(0);
        assertTrue(office.isChecked());
        DeviceBean lamp = office.getRoomBean().getDeviceList().get(0);
        assertEquals("lamp1", lamp.getDevId());

        editor.mPresenter.addDevice(lamp);
        await(() -> !editor.mPresenter.sceneModel.getSituationList().isEmpty());
        assertEquals("white", editor.mPresenter.sceneModel.functionList.get(0).getFunctionCode());
        assertEquals("Night", editor.mPresenter.sceneModel.getSituationList().get(0).getData().get(0).getName());

        TuyaLightSceneActionBean action = new TuyaLightSceneActionBean();
        action.setEntityId("lamp1");
        action.setActionExecutor("lightDevice");
        Map<String, Object> dps = new HashMap<>();
        dps.put("bright_value", 500);
        action.setExecutorProperty(dps);
        List<TuyaLightSceneActionBean> actions = new ArrayList<>();
        actions.add(action);
        LightingScenePreviewBean preview = new LightingScenePreviewBean();
        preview.setActions(actions);
        preview.setParentRegionId(String.valueOf(room));
        preview.setType(1);
        editor.mPresenter.previewScene(preview);
        await(() -> Integer.valueOf(500).equals(cloud.store().device("lamp1").dps.get("bright_value")));

        editor.mPresenter.sceneBean.setActions(actions);
        editor.mPresenter.previewBrightnessChange(50, 30);
        await(() -> Integer.valueOf(300).equals(cloud.store().device("lamp1").dps.get("bright_value")));
    }
}
