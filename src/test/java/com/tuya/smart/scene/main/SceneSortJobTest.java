package com.tuya.smart.scene.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.common.light.SceneCacheManager;
import com.tuya.smart.scene.SceneTestBase;
import com.tuya.smart.scene.main.activity.SceneSortActivity;
import com.tuya.smart.scene.ui.combination.fagment.HouseSceneFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** Sorting the tap-to-run scenes (C4): smart tab's setting button -> sort page with the home's scenes -> moved order -> the cloud's order. */
@RunWith(RobolectricTestRunner.class)
public class SceneSortJobTest extends SceneTestBase {

    @Test
    public void movedSceneOrderIsSavedToTheCloud() {
        String first = addTapToRun("Morning");
        String second = addTapToRun("Evening");
        HouseSceneFragment smart = openSmartTab(0);
        // The scene cache outlives a test: wait for this home's two scenes.
        await(() -> SceneCacheManager.getInstance().getCachedSceneList().size() == 2
                && "Morning".equals(SceneCacheManager.getInstance().getCachedSceneList().get(0).getName()));

        // the button has room on the tab as the window lays it out, beside the pages
        assertTrue(smart.ivSetting.getHeight() > 0);
        smart.ivSetting.performClick();
        SceneSortActivity sort = follow(smart.getActivity(), SceneSortActivity.class);
        assertEquals(2, sort.mAdapter.getItemCount());
        assertEquals(first, sort.mScenes.get(0).getId());
        Collections.swap(sort.mScenes, 0, 1);
        assertTrue(clickText(sort.getWindow().getDecorView(), sort.getString(android.R.string.ok)));

        await(() -> second.equals(cloud.store().smartScenesOf(home).get(0).getString("id")));
        await(sort::isFinishing);
        assertEquals(second, cloud.store().smartScenesOf(home).get(0).getString("id"));
        assertEquals(first, cloud.store().smartScenesOf(home).get(1).getString("id"));
    }

    private String addTapToRun(String name) {
        JSONObject switchOn = new JSONObject().fluentPut("entityId", "lamp1").fluentPut("actionExecutor", "dpIssue")
                .fluentPut("executorProperty", new JSONObject().fluentPut("20", true));
        return cloud.store().saveSmartScene(home, new JSONObject().fluentPut("name", name)
                .fluentPut("actions", new JSONArray().fluentAdd(switchOn))).getString("id");
    }
}
