/*
 * Checks that an automation on the smart tab's automation page can be disabled from its options
 * dialog. addAutomation seeds a device and an automation into the cloud store. disableFromOptions
 * waits for the automation's row, opens the dialog and clicks an item. One test then waits for the
 * cloud record to read disabled and for the row's bean to match. The other makes the enable API
 * fail and waits for the bean to read enabled again.
 */
package com.tuya.smart.scene_list_ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syteno.cloud.CloudStore;
import com.tuya.smart.scene.SceneTestBase;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.bean.SmartSceneBeanWrapper;
import com.tuya.smart.scene.ui.combination.fagment.HouseSceneFragment;
import com.tuya.smart.scene_list_ui.view.SceneListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** An automation on the smart tab's automation page (C2): its options dialog disables it in the cloud. */
@RunWith(RobolectricTestRunner.class)
public class SceneEnableJobTest extends SceneTestBase {

    @Test
    public void optionsDialogDisablesTheAutomationInTheCloud() {
        String id = addAutomation();
        SmartSceneBean found = disableFromOptions(id);
        await(() -> !cloud.store().smartScene(id).getBooleanValue("enabled"));
        // found is the bean the adapter row returned, so this checks what the list itself now
        // shows.
        assertFalse(found.isEnabled());
    }

    /** The cloud refuses the disable: the automation is shown enabled again, as the cloud still has it. */
    @Test
    public void aRefusedDisableShowsTheAutomationEnabledAgain() {
        String id = addAutomation();
        // Every call to this API now throws an ApiError with code NETWORK_ERROR, so the disable
        // request fails.
        cloud.register("tuya.m.linkage.rule.enabled", (r, s) -> {
            throw new CloudStore.ApiError("NETWORK_ERROR", "network error");
        });
        SmartSceneBean found = disableFromOptions(id);
        await(found::isEnabled);
        assertTrue(found.isEnabled());
    }

    private String addAutomation() {
        cloud.store().addDevice(home, "enLamp7", "Hall lamp", null);
        // One condition with entityType 1 on entity enPir7 and one dpIssue action on enLamp7, the
        // device added just above; no enabled key is given. The saved record's generated id is
        // returned.
        return cloud.store().saveSmartScene(home, JSON.parseObject("{\"name\":\"Hall at night\","
                + "\"conditions\":[{\"entityType\":1,\"entityId\":\"enPir7\",\"entityName\":\"Hall sensor\",\"exprDisplay\":\"Motion\"}],"
                + "\"actions\":[{\"entityId\":\"enLamp7\",\"actionExecutor\":\"dpIssue\",\"executorProperty\":{\"20\":true}}]}"))
                .getString("id");
    }

    private SmartSceneBean disableFromOptions(String id) {
        HouseSceneFragment smart = openSmartTab(1);
        // One-element arrays let the lambda passed to await hand back its results, since captured
        // locals must be effectively final.
        SmartSceneBean[] found = new SmartSceneBean[1];
        SceneListFragment[] list = new SceneListFragment[1];
        // Polled until some list fragment's adapter, null until set, holds a row whose bean id
        // equals id; rows with a null bean are skipped, and if several rows match, the last one
        // seen wins.
        await(() -> {
            for (Fragment f : smart.getChildFragmentManager().getFragments()) {
                if (f instanceof SceneListFragment && ((SceneListFragment) f).mSceneListController.adapter != null) {
                    for (SmartSceneBeanWrapper row : ((SceneListFragment) f).mSceneListController.adapter.mData) {
                        if (row.getSceneBean() != null && id.equals(row.getSceneBean().getId())) {
                            found[0] = row.getSceneBean();
                            list[0] = (SceneListFragment) f;
                        }
                    }
                }
            }
            return found[0] != null;
        });

        // onItemClick is called directly with the bean, 16 and false, then the item at index 1 of
        // the newest AlertDialog is clicked.
        list[0].onItemClick(found[0], 16, false);
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        return found[0];
    }
}
