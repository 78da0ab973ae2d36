package com.tuya.smart.scene.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.SceneTestBase;
import com.tuya.smart.scene.ui.combination.MatrixSceneExecuteActivity;
import com.tuya.smart.scene.ui.combination.fagment.HouseSceneFragment;
import com.tuya.smart.scene.base.bean.SmartSceneBeanWrapper;
import com.tuya.smart.scene_list_ui.view.SceneListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Running a tap-to-run scene from the smart tab's list (C2) opens the screen that shows its tasks run (C3). */
@RunWith(RobolectricTestRunner.class)
public class SmartSceneRunJobTest extends SceneTestBase {

    @Test
    public void tappedSceneOpensItsRunScreen() {
        cloud.store().addDevice(home, "lamp1", "Desk lamp", null);
        JSONObject switchOn = new JSONObject().fluentPut("entityId", "lamp1").fluentPut("actionExecutor", "dpIssue")
                .fluentPut("executorProperty", new JSONObject().fluentPut("20", true));
        cloud.store().saveSmartScene(home, new JSONObject().fluentPut("name", "Evening")
                .fluentPut("actions", new JSONArray().fluentAdd(switchOn)));
        HouseSceneFragment smart = openSmartTab(0);
        SceneListFragment list = page(smart, SceneListFragment.class);
        await(() -> sceneOf(list) != null);

        list.onItemClick(sceneOf(list), 1, false);
        await(() -> shadowOf(smart.getActivity()).peekNextStartedActivity() != null);
        MatrixSceneExecuteActivity run = follow(smart.getActivity(), MatrixSceneExecuteActivity.class);
        assertEquals("Evening", run.mTvSceneName.getText().toString());
    }

    private static SmartSceneBean sceneOf(SceneListFragment list) {
        for (SmartSceneBeanWrapper row : list.mSceneListController.adapter.mData) {
            if (row.getSceneBean() != null && "Evening".equals(row.getSceneBean().getName())) {
                return row.getSceneBean();
            }
        }
        return null;
    }
}
