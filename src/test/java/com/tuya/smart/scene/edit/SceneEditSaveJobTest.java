package com.tuya.smart.scene.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.common.light.SceneCacheManager;
import com.tuya.smart.common.light.UrlRouter;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.SceneTestBase;
import com.tuya.smart.scene.edit.activity.ManualAddActivity;
import com.tuya.smart.scene.main.activity.SmartSceneCreateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Saving a new tap-to-run scene (C7): "+" route -> tap-to-run editor -> checks (name, actions) -> save -> the cloud's rules. */
@RunWith(RobolectricTestRunner.class)
public class SceneEditSaveJobTest extends SceneTestBase {

    @Test
    public void tapToRunSceneIsSavedOnlyWithANameAndAnAction() {
        FamilyHomeActivity homeScreen = launchHome();
        UrlRouter.open(homeScreen, "createLightingSmart", null);
        SmartSceneCreateActivity create = follow(homeScreen, SmartSceneCreateActivity.class);
        create.findViewById(R.id.tv_smart_create_manual).performClick();
        ManualAddActivity editor = follow(create, ManualAddActivity.class);

        // no name: the name dialog opens; a name but no action: a toast; nothing reaches the cloud
        editor.mBtnSave.performClick();
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        editor.mEtName.setText("Evening");
        editor.mBtnSave.performClick();
        assertEquals(editor.getString(R.string.actions_not_empty), ShadowToast.getTextOfLatestToast());

        SceneTask lamp = new SceneTask();
        lamp.setEntityId("lamp1");
        lamp.setActionExecutor("dpIssue");
        lamp.setExecutorProperty(Collections.singletonMap("20", true));
        List<SceneTask> actions = new ArrayList<>();
        actions.add(lamp);
        SceneCacheManager.getInstance().getCurrentScene().setActions(actions);
        editor.mBtnSave.performClick();

        await(() -> cloud.store().smartScenesOf(home).size() == 1);
        JSONObject saved = cloud.store().smartScenesOf(home).get(0);
        assertEquals("Evening", saved.getString("name"));
        assertEquals("lamp1", saved.getJSONArray("actions").getJSONObject(0).getString("entityId"));
        await(editor::isFinishing);
    }
}
