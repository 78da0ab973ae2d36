/*
 * Robolectric tests for the scene log screen, reached from the smart tab. Each test saves a smart
 * scene and runs it in the cloud store. It then opens the smart tab, calls the tab's click
 * listener with a new `View` tagged 1, and follows the started `SceneLogsActivity`. Rows are read
 * from the activity's adapter once the log load has filled it.
 */
package com.tuya.smart.scene.logs;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.scene.SceneTestBase;
import com.tuya.smart.scene.logs.activity.SceneLogsActivity;
import com.tuya.smart.scene.logs.adapter.holder.LogReportViewHolder;
import com.tuya.smart.scene.logs.presenter.bean.LogStatusBean;
import com.tuya.smart.scene.ui.combination.fagment.HouseSceneFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Scene logs (F1): the smart tab's log item opens the home's runs; a failed run's result opens its actions. */
@RunWith(RobolectricTestRunner.class)
public class SceneLogsJobTest extends SceneTestBase {

    @Test
    public void smartTabOpensTheRunsOfTheHome() {
        JSONObject expr = new JSONObject();
        expr.put("name", "Evening");
        expr.put("actions", new JSONArray());
        // The store returns the saved scene; its `id` is what `runSmartScene` needs.
        String id = cloud.store().saveSmartScene(home, expr).getString("id");
        String eventId = cloud.store().runSmartScene(id).getString("eventId");

        HouseSceneFragment smart = openSmartTab(0);
        // Only the tag is set on this view; the test relies on the listener choosing the logs
        // screen from tag 1.
        View logItem = new View(smart.getContext());
        logItem.setTag(1);
        smart.mOnCLickListener.onClick(logItem);
        SceneLogsActivity logs = follow(smart.getActivity(), SceneLogsActivity.class);

        // Waits for any row, then checks with `|=` that some row carries this run's event id,
        // whatever its position.
        await(() -> logs.mAdapter.getItemCount() > 0);
        boolean runShown = false;
        for (LogStatusBean row : logs.mAdapter.getData()) {
            runShown |= eventId.equals(row.getEventId());
        }
        assertTrue(runShown);
    }

    /** A failed run's underlined result, tapped, asks the cloud for the run's actions and shows the failed one. */
    @Test
    public void failedRunsResultShowsItsActions() {
        // The action's entity id names no device or group in the store, so the run records a
        // failed action.
        JSONObject ghost = new JSONObject().fluentPut("entityId", "ghost").fluentPut("entityName", "Ghost lamp")
                .fluentPut("actionExecutor", "dpIssue").fluentPut("executorProperty", new JSONObject().fluentPut("20", true));
        String id = cloud.store().saveSmartScene(home, new JSONObject().fluentPut("name", "Evening")
                .fluentPut("actions", new JSONArray().fluentAdd(ghost))).getString("id");
        cloud.store().runSmartScene(id);
        HouseSceneFragment smart = openSmartTab(0);
        View logItem = new View(smart.getContext());
        logItem.setTag(1);
        smart.mOnCLickListener.onClick(logItem);
        SceneLogsActivity logs = follow(smart.getActivity(), SceneLogsActivity.class);
        // Exactly one row is expected: the single run above.
        await(() -> logs.mAdapter.getItemCount() == 1);

        View root = logs.getWindow().getDecorView();
        // The window is measured and laid out at 1080x1920 so the first row's holder exists and
        // the result text has bounds for touch events.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        TextView result = ((LogReportViewHolder) logs.mRecyclerView.findViewHolderForAdapterPosition(0)).mExecResult;
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at (1, 1) in the text's own coordinates, sent as raw touch
        // events.
        result.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        result.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));

        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        String shown = String.valueOf(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText());
        // The dialog's message must start with the failed action's entity name and the missing id.
        assertTrue(shown, shown.startsWith("Ghost lamp: no device or group ghost"));
    }
}
