/*
 * Opens ChooseTimeActivity on its own through an intent that carries the condition type, a
 * serialised ConditionBeanWrapper, the scene id and the maximum seconds. None of the app's other
 * screens or the cloud store take part. Each test first puts into SceneCacheManager a scene whose
 * only condition is a placeholder. It then sets the pickers, passes getChosenSeconds to the
 * presenter's saveCondition, and checks that the scene still holds exactly one condition, now the
 * time condition.
 */
package com.tuya.smart.scene.condition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.common.light.SceneCacheManager;
import com.tuya.smart.common.light.TempUnitUtils;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.condition.activity.ChooseTimeActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Time conditions (D5) on the time page: a countdown compares the dp, a duration counts it; both replace the tap-to-run placeholder. */
@RunWith(RobolectricTestRunner.class)
public class TimeConditionRulesTest {

    /** The scene being edited, tap-to-run so far. */
    private static SmartSceneBean sceneInEditing() {
        SmartSceneBean scene = new SmartSceneBean();
        // This id equals the extra_scene_id passed to the page, the scene the page saves into.
        scene.setId("rule-1");
        SceneCondition placeholder = new SceneCondition();
        // Entity type 99 marks the placeholder; the tests expect it to be replaced rather than
        // appended to.
        placeholder.setEntityType(99);
        scene.setConditions(new ArrayList<>(Collections.singletonList(placeholder)));
        SceneCacheManager.getInstance().setCurrentScene(scene);
        return scene;
    }

    private static ChooseTimeActivity page(String condType, ConditionBeanWrapper wrapper, long maxSeconds) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseTimeActivity.class)
                .putExtra("condType", condType)
                .putExtra("conditionWraper", JSON.toJSONString(wrapper))
                .putExtra("extra_scene_id", "rule-1")
                .putExtra("maxSeconds", maxSeconds);
        // setup() takes the activity through create, start and resume, so its pickers and
        // presenter exist when it is returned.
        return Robolectric.buildActivity(ChooseTimeActivity.class, intent).setup().get();
    }

    private static ConditionBeanWrapper countdownDp() {
        ConditionBeanWrapper wrapper = new ConditionBeanWrapper();
        wrapper.setEntityId("lamp1");
        wrapper.setEntityName("Lamp");
        wrapper.setName("Countdown");
        // Data point 3 with "<" chosen and a range of 0 to 7200, used for both condition types.
        wrapper.setDpId(3);
        wrapper.setOperators(Arrays.asList("<", "==", ">"));
        wrapper.setChoosedOperator("<");
        wrapper.setChooseRangeValue("60");
        ValueSchemaBean range = new ValueSchemaBean();
        range.setMin(0);
        range.setMax(7200);
        wrapper.setValueSceheamData(range);
        return wrapper;
    }

    @Test
    public void countdownConditionComparesTheDpWithTheChosenTime() {
        SmartSceneBean scene = sceneInEditing();
        // the user's temperature unit (else it comes from the phone's location)
        TempUnitUtils.setTempUnit(TempUnitUtils.celsiusSymbol);
        ConditionBeanWrapper wrapper = countdownDp();
        ChooseTimeActivity time = page("countdown", wrapper, 0);
        // hours and minutes up to two hours; 1 min chosen
        assertEquals(View.VISIBLE, time.mHourPicker.getVisibility());
        assertEquals(View.GONE, time.mSecondPicker.getVisibility());
        // 1 minute is 60 seconds, the value compared in "$dp3 < 60".
        time.mMinutePicker.setValue(1);
        time.mPresenter.saveCondition(time.getChosenSeconds());

        List<SceneCondition> conditions = scene.getConditions();
        assertEquals(1, conditions.size());
        SceneCondition saved = conditions.get(0);
        // A countdown is saved as entity type 1, where a duration uses 13.
        assertEquals(1, saved.getEntityType());
        assertEquals("lamp1", saved.getEntityId());
        assertEquals("[[\"$dp3\",\"<\",60]]", JSON.toJSONString(saved.getExpr()));
        assertTrue(time.isFinishing());
    }

    @Test
    public void durationConditionCountsTheChosenSecondsOnMinuteAndSecondPickers() {
        SmartSceneBean scene = sceneInEditing();
        ConditionBeanWrapper wrapper = countdownDp();
        // With the key chosen and the value "on", the duration expression compares data point 3
        // with true.
        wrapper.setChooseKey(true);
        wrapper.setChooseRangeValue("on");
        // below an hour: minutes and seconds only
        ChooseTimeActivity time = page("duration", wrapper, 1800);
        assertEquals(View.GONE, time.mHourPicker.getVisibility());
        // 2 minutes and 30 seconds make 2 × 60 + 30 = 150 s, the saved timeWindow.
        time.mMinutePicker.setValue(2);
        time.mSecondPicker.setValue(30);
        time.mPresenter.saveCondition(time.getChosenSeconds());

        SceneCondition saved = scene.getConditions().get(0);
        assertEquals(13, saved.getEntityType());
        assertEquals("duration", saved.getExtraInfo().getCalType());
        assertEquals(150, saved.getExtraInfo().getTimeWindow());
        assertEquals("[[[[\"$dp3\",\"==\",true],\"condCalculate\",\"$calObj\"],\"==\",true]]", JSON.toJSONString(saved.getExpr()));
        // from an hour on, hours join
        assertEquals(View.VISIBLE, page("duration", wrapper, 7200).mHourPicker.getVisibility());
    }
}
