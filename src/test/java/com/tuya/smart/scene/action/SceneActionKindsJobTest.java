package com.tuya.smart.scene.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.common.light.SceneCacheManager;
import com.tuya.smart.common.light.ServiceLocator3;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.SceneTestBase;
import com.tuya.smart.scene.action.activity.ChooseLightSceneActivity;
import com.tuya.smart.scene.action.activity.ChooseSceneActivity;
import com.tuya.smart.scene.action.activity.PushOperatorActivity;
import com.tuya.smart.scene.action.activity.SceneTaskActivity;
import com.tuya.smart.scene.edit.activity.ManualAddActivity;
import com.tuya.smart.scene.edit.api.SceneEditService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Action kinds of the editor's "add action" page: another scene (E4), a notification (E5), a lighting scene (A9). */
@RunWith(RobolectricTestRunner.class)
public class SceneActionKindsJobTest extends SceneTestBase {

    /** E4: run a scene -> the home's tap-to-run scenes from the cloud -> the ticked one runs from the edited scene. */
    @Test
    public void tickedTapToRunSceneBecomesARuleTriggerAction() {
        JSONObject switchOn = new JSONObject().fluentPut("entityId", "lamp1").fluentPut("actionExecutor", "dpIssue")
                .fluentPut("executorProperty", new JSONObject().fluentPut("20", true));
        String evening = cloud.store().saveSmartScene(home, new JSONObject().fluentPut("name", "Evening")
                .fluentPut("actions", new JSONArray().fluentAdd(switchOn))).getString("id");
        SceneTaskActivity kinds = openActionKinds();
        kinds.findViewById(R.id.tv_scene_task_scene).performClick();
        ChooseSceneActivity chooser = follow(kinds, ChooseSceneActivity.class);

        await(() -> chooser.mAdapter.getItemCount() == 1);
        // nothing ticked: nothing is added and the page stays
        chooser.save();
        assertTrue(!chooser.isFinishing());
        assertTrue(clickText(chooser.getWindow().getDecorView(), "Evening"));
        chooser.save();

        List<SceneTask> actions = SceneCacheManager.getInstance().getCurrentScene().getActions();
        assertEquals(1, actions.size());
        assertEquals(evening, actions.get(0).getEntityId());
        assertEquals("ruleTrigger", actions.get(0).getActionExecutor());
        await(() -> chooser.isFinishing() && kinds.isFinishing());
    }

    /** E5: send a notification -> app push ticked -> the scene's push action. */
    @Test
    public void tickedPushBecomesTheScenesPushAction() {
        SceneTaskActivity kinds = openActionKinds();
        kinds.findViewById(R.id.tv_scene_task_push).performClick();
        PushOperatorActivity push = follow(kinds, PushOperatorActivity.class);
        push.mCbPush.setChecked(true);
        assertTrue(clickText(push.getWindow().getDecorView(), push.getString(android.R.string.ok)));

        List<SceneTask> actions = SceneCacheManager.getInstance().getCurrentScene().getActions();
        assertEquals(1, actions.size());
        assertEquals("appPushTrigger", actions.get(0).getActionExecutor());
        await(() -> push.isFinishing() && kinds.isFinishing());
    }

    /** A9: lighting scene -> the home's lighting scenes from the cloud -> the ticked one is run by the edited scene. */
    @Test
    public void tickedLightingSceneBecomesALightTriggerAction() {
        String reading = addLightScene("Reading");
        SceneTaskActivity kinds = openActionKinds();
        kinds.findViewById(R.id.tv_scene_task_light_scene).performClick();
        ChooseLightSceneActivity chooser = follow(kinds, ChooseLightSceneActivity.class);

        await(() -> chooser.mAdapter.getItemCount() >= 1);
        assertTrue(clickText(chooser.getWindow().getDecorView(), "Reading"));
        chooser.mNext.performClick();

        List<SceneTask> actions = SceneCacheManager.getInstance().getCurrentScene().getActions();
        assertEquals(1, actions.size());
        assertEquals(reading, actions.get(0).getEntityId());
        assertEquals("ruleLightTrigger", actions.get(0).getActionExecutor());
        await(() -> chooser.isFinishing() && kinds.isFinishing());
    }

    /** A new tap-to-run scene's editor and its "add action" page. */
    private SceneTaskActivity openActionKinds() {
        FamilyHomeActivity homeScreen = launchHome();
        ((SceneEditService) ServiceLocator3.getService(SceneEditService.class.getName())).createManualScene(homeScreen, new Intent(), 0);
        ManualAddActivity editor = follow(homeScreen, ManualAddActivity.class);
        editor.findViewById(R.id.btn_scene_edit_add_task).performClick();
        return follow(editor, SceneTaskActivity.class);
    }
}
