package com.tuya.smart.scene.lighting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.common.light.LightSceneRepository;
import com.tuya.smart.common.light.ServiceLocator3;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.scene.SceneTestBase;
import com.tuya.smart.scene.api.SceneMainService;
import com.tuya.smart.scene.lighting.bean.RoomSceneBean;
import com.tuya.smart.scene.ui.customer.lighting.adapter.LightingSceneAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Lighting scenes on their tab: cards per room (A1), run (A2), brightness (A3), delete from an empty room (A6). */
@RunWith(RobolectricTestRunner.class)
public class LightingSceneJobsTest extends SceneTestBase {

    private FamilyHomeActivity screen;

    /** The scene tab that the start registers (SceneMainService), on the home screen, with its cards loaded. */
    private LightingSceneAdapter openSceneTab() {
        screen = launchHome();
        Fragment tab = ((SceneMainService) ServiceLocator3.getService(SceneMainService.class.getName())).getFragment();
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        await(() -> {
            RoomSceneBean cards = LightSceneRepository.getInstance().getRoom(String.valueOf(room));
            return cards != null && !cards.getSmartSceneBean().isEmpty() && cardsOf(tab.getView()) != null;
        });
        return cardsOf(tab.getView());
    }

    private static LightingSceneAdapter cardsOf(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof LightingSceneAdapter) {
            return (LightingSceneAdapter) ((RecyclerView) view).getAdapter();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                LightingSceneAdapter found = cardsOf(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A scene whose action sets the group's switch. */
    private String addGroupScene(long groupId) {
        String code = addLightScene("Reading");
        JSONObject action = new JSONObject();
        action.put("entityId", String.valueOf(groupId));
        action.put("actionExecutor", "lightGroup");
        action.put("executorProperty", new JSONObject().fluentPut("20", true));
        cloud.store().scene(code).put("actions", new JSONArray().fluentAdd(action));
        return code;
    }

    @Test
    public void cardRunsTheSceneAndItsBrightnessIsSent() {
        long groupId = cloud.store().addGroup(home, room, "Ceiling", "sceneLights", 0).id;
        String code = addGroupScene(groupId);
        LightingSceneAdapter cards = openSceneTab();
        assertEquals(1, cards.getItemCount());
        assertEquals("Reading", cards.getDatas().get(0).getName());

        cards.mListener.onItemClick(cards.getDatas().get(0));
        await(() -> Boolean.TRUE.equals(cloud.store().group(groupId).dps.get("20")));

        cards.mListener.onLightingProgressUp(0, cards.getDatas().get(0), 100, 40);
        await(() -> cloud.store().scene(code).getIntValue("brightPercent") == 40);
    }

    @Test
    public void sceneOfAnEmptyRoomIsOfferedForDeletion() {
        addLightScene("Reading");
        LightingSceneAdapter cards = openSceneTab();

        cards.mListener.onItemClick(cards.getDatas().get(0));
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.ty_confirm)));
        await(() -> cloud.store().scenesOf(home, null).isEmpty());
    }
}
