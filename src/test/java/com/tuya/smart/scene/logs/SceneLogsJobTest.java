package com.tuya.smart.scene.logs;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.scene.SceneTestBase;
import com.tuya.smart.scene.logs.activity.SceneLogsActivity;
import com.tuya.smart.scene.logs.presenter.bean.LogStatusBean;
import com.tuya.smart.scene.ui.combination.fagment.HouseSceneFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Scene logs (F1): the smart tab's log item opens the home's runs */
@RunWith(RobolectricTestRunner.class)
public class SceneLogsJobTest extends SceneTestBase {

    @Test
    public void smartTabOpensTheRunsOfTheHome() {
        JSONObject expr = new JSONObject();
        expr.put("name", "Evening");
        expr.put("actions", new JSONArray());
        String id = cloud.store().saveSmartScene(home, expr).getString("id");
        String eventId = cloud.store().runSmartScene(id).getString("eventId");

        HouseSceneFragment smart = openSmartTab(0);
        View logItem = new View(smart.getContext());
        logItem.setTag(1);
        smart.mOnCLickListener.onClick(logItem);
        SceneLogsActivity logs = follow(smart.getActivity(), SceneLogsActivity.class);

        await(() -> logs.mAdapter.getItemCount() > 0);
        boolean runShown = false;
        for (LogStatusBean row : logs.mAdapter.getData()) {
            runShown |= eventId.equals(row.getEventId());
        }
        assertTrue(runShown);
    }
}
