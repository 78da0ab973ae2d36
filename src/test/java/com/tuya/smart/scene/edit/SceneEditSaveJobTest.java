/*
 * Robolectric test that saves a new tap-to-run scene. It opens the smart tab and its "+" menu,
 * then the create page and the tap-to-run editor. Two failed saves come first: one with no name
 * and one with a name but no actions. Then actions are put into SceneCacheManager's current scene
 * and the save is expected to reach the store's smart scenes and the tab's list.
 */
package com.tuya.smart.scene.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.common.light.SceneCacheManager;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.SceneTestBase;
import com.tuya.smart.scene.edit.activity.ManualAddActivity;
import com.tuya.smart.scene.main.activity.SmartSceneCreateActivity;
import com.tuya.smart.scene.ui.combination.fagment.HouseSceneFragment;
import com.tuya.smart.scene_list_ui.view.SceneListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Saving a new tap-to-run scene (C7): "+" menu -> tap-to-run editor -> checks (name, actions) -> save -> the cloud's rules and the smart tab. */
@RunWith(RobolectricTestRunner.class)
public class SceneEditSaveJobTest extends SceneTestBase {

    @Test
    public void tapToRunSceneIsSavedOnlyWithANameAndAnActionAndListed() {
        HouseSceneFragment smart = openSmartTab(0);
        // The menu item's text comes from the lighting module's string resources.
        plusMenu(smart, smart.getString(com.tuya.light.scene.function.lighting.R.string.ty_light_add_smart));
        SmartSceneCreateActivity create = follow(smart.getActivity(), SmartSceneCreateActivity.class);
        assertTrue(clickText(create.getWindow().getDecorView(), create.getString(R.string.scene_main_tap_to_run)));
        ManualAddActivity editor = follow(create, ManualAddActivity.class);

        // no name: the name dialog opens; a name but no action: a toast; nothing reaches the cloud
        editor.mBtnSave.performClick();
        // With no name, saving opens the name dialog; the test dismisses it and enters the name
        // itself.
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        editor.mEtName.setText("Evening");
        editor.mBtnSave.performClick();
        // A name but no actions gives the actions_not_empty toast, and nothing is saved.
        assertEquals(editor.getString(R.string.actions_not_empty), ShadowToast.getTextOfLatestToast());

        // The action is placed straight into the current scene rather than through the action
        // pages: a dpIssue that sets data point 20 to true.
        SceneTask lamp = new SceneTask();
        lamp.setEntityId("lamp1");
        lamp.setActionExecutor("dpIssue");
        lamp.setExecutorProperty(Collections.singletonMap("20", true));
        List<SceneTask> actions = new ArrayList<>();
        actions.add(lamp);
        SceneCacheManager.getInstance().getCurrentScene().setActions(actions);
        editor.mBtnSave.performClick();

        // The save is asynchronous, so the test waits for exactly one smart scene in the store.
        await(() -> cloud.store().smartScenesOf(home).size() == 1);
        JSONObject saved = cloud.store().smartScenesOf(home).get(0);
        assertEquals("Evening", saved.getString("name"));
        assertEquals("lamp1", saved.getJSONArray("actions").getJSONObject(0).getString("entityId"));
        await(editor::isFinishing);
        // the smart tab's tap-to-run page lists it
        SceneListFragment manual = page(smart, SceneListFragment.class);
        // Waits for the list to fill; the first item may have no scene bean, so that case is
        // checked before reading its name.
        await(() -> !manual.mSceneListController.adapter.mData.isEmpty()
                && "Evening".equals(manual.mSceneListController.adapter.mData.get(0).getSceneBean() == null
                ? null : manual.mSceneListController.adapter.mData.get(0).getSceneBean().getName()));
    }
}
