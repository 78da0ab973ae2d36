package com.tuya.smart.scene.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.tuya.smart.common.light.SceneCacheManager;
import com.tuya.smart.common.light.UrlRouter;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.SceneTestBase;
import com.tuya.smart.scene.edit.activity.ManualAddActivity;
import com.tuya.smart.scene.main.activity.SmartSceneCreateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starting a new smart scene (C6): route "createLightingSmart" -> the home's condition kinds from the cloud -> tap-to-run editor. */
@RunWith(RobolectricTestRunner.class)
public class SmartSceneCreateJobTest extends SceneTestBase {

    @Test
    public void newSmartSceneShowsTheHomesDoorLockConditionAndOpensTheTapToRunEditor() {
        cloud.store().addConditionKind("Door lock", 11, "lock", "icon");
        FamilyHomeActivity homeScreen = launchHome();
        UrlRouter.open(homeScreen, "createLightingSmart", null);
        SmartSceneCreateActivity create = follow(homeScreen, SmartSceneCreateActivity.class);

        await(() -> create.mDoorRecognition.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, create.mFaceDetect.getVisibility());

        create.findViewById(R.id.tv_smart_create_manual).performClick();
        follow(create, ManualAddActivity.class);
        assertEquals(99, SceneCacheManager.getInstance().getCurrentScene().getConditions().get(0).getEntityType());
        assertTrue(SceneCacheManager.getInstance().getCurrentScene().getConditions().size() == 1);
    }
}
