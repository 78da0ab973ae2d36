/*
 * Drives a recommended scene from start to end under Robolectric. A device and a recommendation
 * are seeded in the test cloud's store, the smart tab is opened, and a card built from the same
 * JSON is clicked through the scene list. The test then checks that the recommendation page shows
 * the name, one condition and one action. Finally it taps remove and expects the store to drop the
 * recommendation and the page to finish.
 */
package com.tuya.smart.scene.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.SceneTestBase;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.main.activity.RecommandActivity;
import com.tuya.smart.scene.ui.combination.fagment.HouseSceneFragment;
import com.tuya.smart.scene_list_ui.view.SceneListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A recommended scene (C8): its card on the smart tab -> its page (conditions, actions) -> "not interested" removes it in the cloud. */
@RunWith(RobolectricTestRunner.class)
public class RecommendSceneJobTest extends SceneTestBase {

    @Test
    public void notInterestedRemovesTheShownRecommendation() {
        // The sensor gets an icon URL so that the wait below can tell when this home's device data
        // has reached the SDK cache.
        cloud.store().addDevice(home, "pir8", "Hall sensor", null).iconUrl = "res:///1";
        String scene = "{\"name\":\"Welcome\",\"recommandDes\":\"Light on arrival\",\"star\":4,"
                + "\"conditions\":[{\"entityType\":1,\"entityId\":\"pir8\",\"entityName\":\"Hall sensor\",\"exprDisplay\":\"Motion\"}],"
                + "\"actions\":[{\"entityId\":\"lamp9\",\"entityName\":\"Porch lamp\",\"actionExecutor\":\"dpIssue\"}]}";
        long recommendId = cloud.store().addRecommendation(home, JSON.parseObject(scene));
        HouseSceneFragment smart = openSmartTab(0);
        // Waiting on the icon, and not only on the bean, holds the flow until the device list
        // loaded with the icon set above is in place.
        await(() -> TuyaHomeSdk.getDataInstance().getDeviceBean("pir8") != null && "res:///1".equals(TuyaHomeSdk.getDataInstance().getDeviceBean("pir8").getIconUrl()));
        // The card reuses the stored JSON and takes the id the store returned, so the remove
        // request targets the same recommendation; setRecommended marks it as a recommended card.
        SmartSceneBean card = JSON.parseObject(scene, SmartSceneBean.class);
        card.setId(String.valueOf(recommendId));
        card.setRecommended(true);

        page(smart, SceneListFragment.class).onItemClick(card, 2, false);
        RecommandActivity recommended = follow(smart.getActivity(), RecommandActivity.class);
        assertEquals("Welcome", recommended.mTvName.getText().toString());
        assertEquals(1, recommended.mConditionAdapter.getItemCount());
        assertEquals(1, recommended.mTaskAdapter.getItemCount());
        assertEquals(View.VISIBLE, recommended.mRvConditions.getVisibility());

        recommended.findViewById(R.id.btn_scene_recommand_remove).performClick();
        // Removal runs asynchronously, so the store is polled until it is empty before the test
        // checks that the page closes.
        await(() -> cloud.store().recommendationsOf(home).isEmpty());
        await(recommended::isFinishing);
    }
}
