/*
 * Drives the smart tab's scene lists through Robolectric against the cloud store from
 * SceneTestBase. Each test seeds scenes into cloud.store(), opens the tab with openSmartTab, and
 * picks the tap-to-run or automation page with list. It then uses await to wait until card finds a
 * drawn row whose SmartSceneBean has the scene's name. Buttons and switches inside a card are
 * reached by first's depth-first search. Results are read from the next started activity, the
 * latest dialog, or the scene's record in the cloud store.
 */
package com.tuya.smart.scene.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.scene.SceneTestBase;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.ui.combination.MatrixSceneExecuteActivity;
import com.tuya.smart.scene.ui.combination.fagment.HouseSceneFragment;
import com.tuya.smart.scene.widget.ManualSceneCardView;
import com.tuya.smart.scene.widget.SmartSceneCardView;
import com.tuya.smart.scene_list_ui.view.SceneListFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The smart tab's lists: a tap-to-run card's run button opens the screen that shows its tasks run (C2, C3); an automation card's switch (C1). */
@RunWith(RobolectricTestRunner.class)
public class SmartSceneRunJobTest extends SceneTestBase {

    /**
     * One scene action shared by the first and third tests: the dpIssue executor on entity lamp1
     * with property key "20" set to true, built once and added to each scene's actions array.
     */
    private static final JSONObject SWITCH_ON = new JSONObject().fluentPut("entityId", "lamp1").fluentPut("actionExecutor", "dpIssue")
            .fluentPut("executorProperty", new JSONObject().fluentPut("20", true));

    @Test
    public void tapToRunPageListsItsScenesAndTheRunButtonOpensTheRunScreen() {
        // lamp1 is added as a device of the home, the entity that SWITCH_ON names.
        cloud.store().addDevice(home, "lamp1", "Desk lamp", null);
        cloud.store().saveSmartScene(home, new JSONObject().fluentPut("name", "Evening")
                .fluentPut("actions", new JSONArray().fluentAdd(SWITCH_ON)));
        addLightScene("Reading");
        HouseSceneFragment smart = openSmartTab(0);
        SceneListFragment list = list(smart, true);
        await(() -> card(list, "Evening") != null);
        // the lighting scene belongs to the scene tab, not to the tap-to-run page
        assertNull(card(list, "Reading"));

        // The first Button met depth-first inside the Evening card is taken as its run button;
        // performClick returns true only when a click listener is set, so the assert also checks
        // that the button is wired.
        assertTrue(first(card(list, "Evening"), Button.class).performClick());
        // peekNextStartedActivity leaves the intent queued, unlike getNextStartedActivity, so it
        // is still there to be followed on the next line.
        await(() -> shadowOf(smart.getActivity()).peekNextStartedActivity() != null);
        MatrixSceneExecuteActivity run = follow(smart.getActivity(), MatrixSceneExecuteActivity.class);
        assertEquals("Evening", run.mTvSceneName.getText().toString());
        // half a second on, the task list falls in (its layout animation) and runs
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds of idled main-looper time covers that delay with room to spare; the list
        // then holds one task, the single action saved with Evening, and the adapter reports it is
        // executing.
        assertEquals(1, run.mAdapter.getItemCount());
        assertTrue(run.mAdapter.isExecuting());
    }

    /** A card's tap opens its editor under the home's tap-to-run limit, and shows the limit at it. */
    @Test
    public void cardTapOpensTheEditorUnderTheLimitAndTellsTheLimitAtIt() {
        // With only Evening saved and a limit of 2, the home is under the limit, so the tap starts
        // the editor and no dialog is shown.
        cloud.store().saveSmartScene(home, new JSONObject().fluentPut("name", "Evening"));
        cloud.sceneLimit = 2;
        HouseSceneFragment smart = openSmartTab(0);
        SceneListFragment list = list(smart, true);
        await(() -> card(list, "Evening") != null);
        assertTrue(card(list, "Evening").performClick());
        assertNotNull(shadowOf(smart.getActivity()).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());

        // Night brings the home to two scenes, equal to the limit; updateSceneList reloads the
        // page so that Night's card is drawn before the next tap.
        cloud.store().saveSmartScene(home, new JSONObject().fluentPut("name", "Night"));
        list.updateSceneList();
        await(() -> card(list, "Night") != null);
        assertTrue(card(list, "Evening").performClick());
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), list.getString(com.tuya.smart.scene.R.string.ty_smart_scene_pop_know)));
        // The editor's intent was already taken off the queue by getNextStartedActivity above, so
        // null here means the tap at the limit started nothing new.
        assertNull(shadowOf(smart.getActivity()).getNextStartedActivity());
    }

    @Test
    public void automationSwitchDisablesItInTheCloud() {
        // Condition entry with entityType 6 and entityId "timer"; the scene is saved with enabled
        // true so that its switch starts checked.
        JSONObject timer = new JSONObject().fluentPut("entityType", 6).fluentPut("entityId", "timer");
        String id = cloud.store().saveSmartScene(home, new JSONObject().fluentPut("name", "Sunset").fluentPut("enabled", true)
                .fluentPut("conditions", new JSONArray().fluentAdd(timer)).fluentPut("actions", new JSONArray().fluentAdd(SWITCH_ON)))
                .getString("id");
        SceneListFragment list = list(openSmartTab(1), false);
        await(() -> card(list, "Sunset") != null);
        Switch enabled = first(card(list, "Sunset"), Switch.class);
        assertTrue(enabled.isChecked());
        enabled.performClick();
        // fastjson's getBooleanValue gives false for a missing key as well as for false, so the
        // wait also ends if the record loses its enabled field.
        await(() -> !cloud.store().smartScene(id).getBooleanValue("enabled"));
    }

    /** The smart tab's page of tap-to-run scenes (manual) or of automations. */
    private static SceneListFragment list(HouseSceneFragment smart, boolean manual) {
        // Returns the first child fragment of the tab that is a SceneListFragment whose
        // controller's isManual matches; fails with an AssertionError if there is none, for
        // example before the pages are attached.
        for (Fragment f : smart.getChildFragmentManager().getFragments()) {
            if (f instanceof SceneListFragment && ((SceneListFragment) f).mSceneListController.isManual() == manual) {
                return (SceneListFragment) f;
            }
        }
        throw new AssertionError("no list");
    }

    /** The drawn card of the scene with the name, or null. */
    private static View card(SceneListFragment list, String name) {
        RecyclerView rows = list.mSceneListController.getRecyclerView();
        // Measuring at an exact width of 1080 and at most 1920 tall, then laying out, makes the
        // RecyclerView bind and attach its rows; only rows that fit in that height become
        // children, so a scene further down yields null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // Rows of any other view type give a null bean and are skipped.
            SmartSceneBean scene = row instanceof ManualSceneCardView ? ((ManualSceneCardView) row).getSceneBean()
                    : row instanceof SmartSceneCardView ? ((SmartSceneCardView) row).getSceneBean() : null;
            if (scene != null && name.equals(scene.getName())) {
                return row;
            }
        }
        return null;
    }

    /**
     * Depth-first, pre-order search: the root itself is tested first, then each child in index
     * order, recursing; returns null when nothing matches. The loop condition checks for a
     * ViewGroup on each pass, so a leaf view never enters it.
     */
    private static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = first(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
