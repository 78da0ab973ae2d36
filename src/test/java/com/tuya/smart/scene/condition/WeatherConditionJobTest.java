package com.tuya.smart.scene.condition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.common.light.SceneCacheManager;
import com.tuya.smart.common.light.ServiceLocator3;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.SceneTestBase;
import com.tuya.smart.scene.condition.activity.ConditionListActivity;
import com.tuya.smart.scene.condition.activity.ConditionValueOperatorActivity;
import com.tuya.smart.scene.edit.activity.SmartAddActivity;
import com.tuya.smart.scene.edit.api.SceneEditService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A weather condition (D1, D2): editor "add condition" -> the home's condition kinds from the cloud ->
 * temperature -> the home's city from the cloud, an operator and a value -> the scene's condition.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherConditionJobTest extends SceneTestBase {

    @Test
    public void temperatureAboveAValueInTheHomesCityBecomesTheScenesCondition() {
        cloud.store().home(home).lat = 45.76;
        cloud.store().home(home).lon = 4.84;
        long lyon = cloud.store().addCity("FR", "Lyon", "Rhone", "Lyon", 45.75, 4.85);
        long temp = cloud.store().addConditionKind("Temperature", 3, "temp", "icon");
        long weather = cloud.store().addConditionKind("Weather", 3, "condition", "icon");
        for (JSONObject kind : cloud.store().conditionKinds()) {
            if (kind.getLongValue("id") == temp) {
                kind.put("property", JSON.parseObject("{\"type\":\"value\",\"property\":{\"min\":-40,\"max\":50,\"step\":1,\"scale\":0,\"unit\":\"C\"}}"));
                kind.put("operators", JSON.parseArray("[\"<\",\"==\",\">\"]"));
            } else if (kind.getLongValue("id") == weather) {
                kind.put("property", JSON.parseObject("{\"type\":\"enum\",\"property\":{\"range\":{\"sunny\":\"Sunny\",\"rainy\":\"Rainy\"}}}"));
            }
        }
        FamilyHomeActivity homeScreen = launchHome();
        ((SceneEditService) ServiceLocator3.getService(SceneEditService.class.getName())).createAutoScene(homeScreen, new Intent(), 0);
        SmartAddActivity editor = follow(homeScreen, SmartAddActivity.class);

        editor.findViewById(R.id.btn_scene_edit_add_condition).performClick();
        ConditionListActivity kinds = follow(editor, ConditionListActivity.class);
        await(() -> kinds.mAdapter.getCount() == 2);
        int row = "Temperature".equals(kinds.mAdapter.getItem(0).getTitle()) ? 0 : 1;
        ListView list = kinds.findViewById(R.id.lv_action_functions);
        list.performItemClick(null, row, row);
        ConditionValueOperatorActivity value = follow(kinds, ConditionValueOperatorActivity.class);

        await(() -> "Lyon".equals(value.getLocalTextName()));
        assertEquals(3, value.mRgOperators.getChildCount());
        value.mRgOperators.check(value.mRgOperators.getChildAt(2).getId());
        value.mSbValue.setProgress(65);
        assertTrue(clickText(value.getWindow().getDecorView(), value.getString(android.R.string.ok)));

        SceneCondition condition = SceneCacheManager.getInstance().getCurrentScene().getConditions().get(0);
        assertEquals(String.valueOf(lyon), condition.getEntityId());
        assertEquals("temp", condition.getEntitySubIds());
        assertEquals(JSON.parseArray("[[\"$temp\",\">\",25]]"), JSON.parseArray(JSON.toJSONString(condition.getExpr())));
        await(() -> value.isFinishing() && kinds.isFinishing());
        assertEquals(1, editor.mConditionAdapter.getItemCount());
    }
}
