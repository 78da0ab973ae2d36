/*
 * Two Robolectric flows start a smart scene. The first seeds a condition kind and opens the
 * creation page by route. It waits for the cloud's kinds to show door recognition while face
 * detection stays hidden, then picks manual and checks that the scene cache holds one condition.
 * The second seeds a lock product, a lock, a lamp and a member, then goes through the plus menu,
 * the lock chooser and the member list. It checks that the automation editor opens on a single
 * condition bound to the lock while the earlier pages finish. Both read the edited scene from the
 * shared SceneCacheManager.
 */
package com.tuya.smart.scene.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.common.light.SceneCacheManager;
import com.tuya.smart.common.light.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.SceneTestBase;
import com.tuya.smart.scene.action.activity.DeviceChooseActivity;
import com.tuya.smart.scene.condition.activity.DoorRecognitionActivity;
import com.tuya.smart.scene.edit.activity.ManualAddActivity;
import com.tuya.smart.scene.edit.activity.SmartAddActivity;
import com.tuya.smart.scene.main.activity.SmartSceneCreateActivity;
import com.tuya.smart.scene.ui.combination.fagment.HouseSceneFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starting a new smart scene (C6): route "createLightingSmart" -> the home's condition kinds from the cloud -> tap-to-run editor, or a door lock's members -> automation editor. */
@RunWith(RobolectricTestRunner.class)
public class SmartSceneCreateJobTest extends SceneTestBase {

    @Test
    public void newSmartSceneShowsTheHomesDoorLockConditionAndOpensTheTapToRunEditor() {
        // Only this kind, with type 11, is seeded; the page is expected to show door recognition
        // and keep face detection hidden.
        cloud.store().addConditionKind("Door lock", 11, "lock", "icon");
        FamilyHomeActivity homeScreen = launchHome();
        UrlRouter.open(homeScreen, "createLightingSmart", null);
        SmartSceneCreateActivity create = follow(homeScreen, SmartSceneCreateActivity.class);

        // Visibility changes only after the cloud's kinds arrive, so the test polls instead of
        // asserting at once.
        await(() -> create.mDoorRecognition.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, create.mFaceDetect.getVisibility());

        create.findViewById(R.id.tv_smart_create_manual).performClick();
        follow(create, ManualAddActivity.class);
        // Picking manual leaves exactly one condition in the shared current scene, with entity
        // type 99.
        assertEquals(99, SceneCacheManager.getInstance().getCurrentScene().getConditions().get(0).getEntityType());
        assertTrue(SceneCacheManager.getInstance().getCurrentScene().getConditions().size() == 1);
    }

    /** "+" -> smart scene -> door lock member: the home's locks, a lock's members, then the automation editor on that condition. */
    @Test
    public void doorLockMemberStartsAnAutomation() {
        cloud.store().addConditionKind("Door lock", 11, "lock", "icon");
        // Only the lock has a product, with category "ms"; the lamp has none, and the chooser's
        // first page is later expected to hold the lock alone.
        cloud.store().putProduct("lock", new JSONObject().fluentPut("category", "ms"));
        cloud.store().addDevice(home, "lock1", "Front door", "lock");
        cloud.store().addDevice(home, "lamp1", "Desk lamp", null);
        cloud.store().addMember(home, "Anna", "anna@x", 0, false);
        HouseSceneFragment smart = openSmartTab(0);
        // Waiting for both device beans makes the chooser's count of one meaningful, since the
        // lamp is already in the SDK cache.
        await(() -> TuyaHomeSdk.getDataInstance().getDeviceBean("lock1") != null && TuyaHomeSdk.getDataInstance().getDeviceBean("lamp1") != null);
        plusMenu(smart, smart.getString(com.tuya.light.scene.function.lighting.R.string.ty_light_add_smart));
        SmartSceneCreateActivity create = follow(smart.getActivity(), SmartSceneCreateActivity.class);
        // The click is retried inside await because the door recognition entry appears only after
        // the kinds load.
        await(() -> clickText(create.getWindow().getDecorView(), create.getString(R.string.scene_main_door_recognition)));

        DeviceChooseActivity locks = follow(create, DeviceChooseActivity.class);
        // the lock alone, not the lamp
        await(() -> !locks.mAdapter.devicesOfPage(0).isEmpty());
        assertEquals(1, locks.mAdapter.devicesOfPage(0).size());
        await(() -> clickText(locks.getWindow().getDecorView(), "Front door"));
        DoorRecognitionActivity members = follow(locks, DoorRecognitionActivity.class);
        // The member list is polled until its last entry is the seeded member, and that last index
        // is then checked in the list view.
        await(() -> !members.mMembers.isEmpty() && "Anna".equals(members.mMembers.get(members.mMembers.size() - 1).getNickName()));
        members.mLvMembers.setItemChecked(members.mMembers.size() - 1, true);
        assertTrue(clickText(members.getWindow().getDecorView(), members.getString(android.R.string.ok)));

        // The editor is followed from the creation page, and both the creation page and the lock
        // chooser must be finishing, so only the editor remains.
        SmartAddActivity editor = follow(create, SmartAddActivity.class);
        assertTrue(create.isFinishing() && locks.isFinishing());
        // The first condition of the shared current scene carries the door lock kind's type 11 and
        // the chosen lock's id.
        SceneCondition door = SceneCacheManager.getInstance().getCurrentScene().getConditions().get(0);
        assertEquals(11, door.getEntityType());
        assertEquals("lock1", door.getEntityId());
        assertEquals(1, editor.mConditionAdapter.getItemCount());
    }
}
