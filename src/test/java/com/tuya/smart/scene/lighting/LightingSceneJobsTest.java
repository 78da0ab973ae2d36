/*
 * Robolectric tests that drive the lighting scenes on the home screen's scene tab. They use the
 * cloud store and helpers inherited from SceneTestBase. Each test seeds scenes or groups into
 * `cloud.store()`, opens the tab through `openSceneTab`, acts on a card, dialog or sort screen,
 * then waits until the store shows the result. `openSceneTab` waits twice: first for loaded data
 * and a card list, then for network calls and the main looper to settle, so callers get the
 * adapter from the final rebuild. It also sets `screen`, which the tests read afterwards.
 */
package com.tuya.smart.scene.lighting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.common.light.HomeToolbarItem;
import com.tuya.smart.common.light.LightSceneListPresenter;
import com.tuya.smart.common.light.LightSceneRepository;
import com.tuya.smart.custom.toolbar.TuyaHomeToolbar;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.scene.SceneTestBase;
import com.tuya.smart.scene.lighting.bean.RoomSceneBean;
import com.tuya.smart.scene.ui.customer.lighting.adapter.LightingSceneAdapter;
import com.tuya.smart.scene.ui.customer.lighting.fragment.SceneFragment;
import com.tuya.smart.scene.lighting.activity.LightingSceneSortActivity;
import com.tuya.smart.scene.lighting.adapter.LightingSceneSortAdapter;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Lighting scenes on their tab: cards per room (A1), run (A2), brightness (A3), delete (A6), sort (A7, its rows). */
@RunWith(RobolectricTestRunner.class)
public class LightingSceneJobsTest extends SceneTestBase {

    /**
     * Home activity launched by `openSceneTab`; it stays null until that method runs, so tests
     * must call it before using `screen`.
     */
    private FamilyHomeActivity screen;

    /** The scene tab of the home screen, clicked, with its cards loaded. */
    private LightingSceneAdapter openSceneTab() {
        // Index 1 of the home tabs is clicked.
        screen = launchHome();
        clickTab(screen, 1);
        Fragment tab = null;
        // The loop keeps the last `SceneFragment` among the attached fragments; with none, `tab`
        // stays null and the short-circuit in the assert fails without a NullPointerException.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            tab = f instanceof SceneFragment ? f : tab;
        }
        assertTrue(tab != null && tab.getView().isShown());
        Fragment shown = tab;
        // Passes only once the repository holds the test room with at least one scene and the view
        // tree has a card list, so a room with no scenes never satisfies it.
        await(() -> {
            RoomSceneBean cards = LightSceneRepository.getInstance().getRoom(String.valueOf(room));
            return cards != null && !cards.getSmartSceneBean().isEmpty() && cardsOf(shown.getView()) != null;
        });
        // The tab loads its scenes twice and rebuilds its cards on each answer: a card taken before the later one lands is dropped.
        okhttp3.Dispatcher calls = com.tuya.smart.android.network.TuyaSmartNetWork.getOkHttpClient().dispatcher();
        // Both checks are needed: an empty dispatcher alone does not cover a response whose result
        // is still waiting on the main thread.
        await(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
        // The adapter is looked up again here rather than reused from the first wait, because the
        // list may have been rebuilt since then.
        return cardsOf(shown.getView());
    }

    /**
     * Returns null when the view tree has no card list yet; the first wait in `openSceneTab`
     * relies on this.
     */
    static LightingSceneAdapter cardsOf(View view) {
        RecyclerView list = listOf(view);
        return list == null ? null : (LightingSceneAdapter) list.getAdapter();
    }

    /**
     * Depth-first search in child order that returns the first match; a `RecyclerView` with
     * another adapter is still searched, since it is also a `ViewGroup`.
     */
    private static RecyclerView listOf(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof LightingSceneAdapter) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = listOf(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A scene whose action sets the group's switch. */
    private String addGroupScene(long groupId) {
        // The scene made by `addLightScene` has its whole `actions` array replaced by one
        // `lightGroup` action on the given group.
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
        // The group is created in the test room, so its scene shows on that room's cards.
        long groupId = cloud.store().addGroup(home, room, "Ceiling", "sceneLights", 0).id;
        String code = addGroupScene(groupId);
        LightingSceneAdapter cards = openSceneTab();
        assertEquals(1, cards.getItemCount());
        assertEquals("Reading", cards.getDatas().get(0).getName());

        // a tap plays the run animation (asset data.json) and runs the scene
        LightingSceneAdapter.SceneViewHolder card = (LightingSceneAdapter.SceneViewHolder) row(listOf(screen.getWindow().getDecorView()), 0);
        assertTrue(card.itemView.performClick());
        // Both the loaded animation and the group's stored switch value must appear before the
        // test moves on.
        await(() -> card.lotSceneAnim.getComposition() != null);
        await(() -> Boolean.TRUE.equals(cloud.store().group(groupId).dps.get("20")));

        // a long press, then a drag upwards: the lights follow the finger before it lifts
        card.flLighting.performLongClick();
        // Down at y=600, then a move to y=500, with no lift yet; idling the main looper 300 ms
        // lets any pending work run.
        card.flLighting.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 600, 0));
        card.flLighting.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 100, 500, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        await(() -> cloud.store().scene(code).getIntValue("brightPercent") > 0);
        int dragged = cloud.store().scene(code).getIntValue("brightPercent");
        // The group's stored brightness must follow the scene's percent: brightPercent 40 gives
        // bright_value 400.
        await(() -> Integer.valueOf(Math.max(10, dragged * 10)).equals(cloud.store().group(groupId).dps.get("bright_value")));

        // A further move up to y=400 and a lift must store a higher percent than the first one
        // seen.
        card.flLighting.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
        card.flLighting.dispatchTouchEvent(MotionEvent.obtain(0, 150, MotionEvent.ACTION_UP, 100, 400, 0));
        await(() -> cloud.store().scene(code).getIntValue("brightPercent") > dragged);
    }

    /**
     * Native graphics at a fixed 360x640dp xxhdpi screen give real pixels for the colour check
     * below.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cardShowsTheSceneNameOverItsColour() {
        addLightScene("Reading");
        openSceneTab();
        View window = screen.getWindow().getDecorView();
        Bitmap drawn = drawn(window, "scene-tab-card");
        // The first card's holder; it exists because the drawing above laid the window out.
        LightingSceneAdapter.SceneViewHolder card = (LightingSceneAdapter.SceneViewHolder) listOf(window).findViewHolderForAdapterPosition(0);
        assertEquals("Reading", card.tvSceneName.getText().toString());
        // the name is on screen, inside its card, drawn light on the card's dark colour
        Rect name = new Rect();
        Rect cardArea = new Rect();
        // Both views must be at least partly visible for their global rectangles to be filled.
        assertTrue(card.tvSceneName.getGlobalVisibleRect(name) && card.flBg.getGlobalVisibleRect(cardArea));
        assertTrue(name + " in " + cardArea, name.width() > 0 && name.height() > 0 && cardArea.contains(name));
        int light = 0;
        int dark = 0;
        for (int x = name.left; x < name.right; x++) {
            for (int y = name.top; y < name.bottom; y++) {
                int pixel = drawn.getPixel(x, y);
                // Integer brightness weighted 3:6:1 over red, green and blue: white gives
                // (765+1530+255)/10 = 255, black gives 0.
                int luminance = (Color.red(pixel) * 3 + Color.green(pixel) * 6 + Color.blue(pixel)) / 10;
                // Pixels from 80 to 200 count as neither light nor dark.
                light += luminance > 200 ? 1 : 0;
                dark += luminance < 80 ? 1 : 0;
            }
        }
        // Needs more than 20 light pixels for the text and a dark majority of the box: a 200x50
        // box needs more than 5000 dark pixels.
        assertTrue("light " + light + ", dark " + dark, light > 20 && dark > name.width() * name.height() / 2);
    }

    @Test
    public void sceneOfAnEmptyRoomIsOfferedForDeletion() {
        addLightScene("Reading");
        LightingSceneAdapter cards = openSceneTab();

        // The card listener is called directly with the first scene; the test room has no devices,
        // and a dialog is expected.
        cards.mListener.onItemClick(cards.getDatas().get(0));
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.ty_confirm)));
        // Confirming the dialog must leave the home with no scenes in the store.
        await(() -> cloud.store().scenesOf(home, null).isEmpty());
    }

    /** With a home toolbar set, a family list of one home and no current home puts that home's name over the scenes. */
    @Test
    public void aFamilyListWithoutACurrentHomeShowsItsOnlyHomesName() {
        addLightScene("Reading");
        openSceneTab();
        // Same search as in `openSceneTab`: the last `SceneFragment` attached, cast for the
        // presenter below.
        SceneFragment tab = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            tab = f instanceof SceneFragment ? (SceneFragment) f : tab;
        }
        // The toolbar item is set before the presenter is built; the `finally` block clears this
        // shared singleton so other tests do not see it.
        TuyaHomeToolbar.getInstance().setToolbarItem(new HomeToolbarItem());
        LightSceneListPresenter presenter = new LightSceneListPresenter(screen, tab);
        try {
            HomeBean only = new HomeBean();
            only.setName("Cottage");
            // One home and a null current home.
            presenter.familyChangeObserver.onFamilyListUpdated(Collections.singletonList(only), null);
            assertEquals("Cottage", ((TextView) tab.getView().findViewById(R.id.tv_family_name)).getText().toString());
        } finally {
            TuyaHomeToolbar.getInstance().setToolbarItem(null);
            // Destroying this extra presenter stops it from reacting to later family changes.
            presenter.onDestroy();
        }
    }

    @Test
    public void roomScenesAreSortedAndAScheduledSceneIsDeletedAfterTheWarning() {
        String first = addLightScene("Reading");
        String second = addLightScene("Relax");
        // A schedule on the second scene, which the test name ties to the warning before deletion.
        cloud.store().saveSchedule(home, new JSONObject().fluentPut("name", "Night").fluentPut("sceneCode", second)
                .fluentPut("repeatExpr", new JSONObject().fluentPut("type", 2).fluentPut("loops", "1111111")));
        openSceneTab();
        // The sort screen is opened for the test room through the `roomId` extra.
        LightingSceneSortActivity sort = launch(LightingSceneSortActivity.class,
                new Intent(screen, LightingSceneSortActivity.class).putExtra("roomId", room));
        // the room's scenes are rows of their own height, so both show
        RecyclerView rooms = sort.findViewById(R.id.recycler_view);
        assertEquals(2, ((LightingSceneSortAdapter.LightingSceneSortViewHolder) row(rooms, 0)).rcv.getChildCount());
        RoomSceneBean cards = LightSceneRepository.getInstance().getRoom(String.valueOf(room));
        // The repository's scene list is reversed in place, so `onSort` receives Relax before
        // Reading and the store must give Relax sort 0 and Reading sort 1.
        Collections.reverse(cards.getSmartSceneBean());
        sort.onSort(cards);
        await(() -> cloud.store().scene(second).getIntValue("sort") == 0 && cloud.store().scene(first).getIntValue("sort") == 1);

        // After the reversal, the first entry is Relax, the scene with the schedule.
        sort.onDelete(cards.getSmartSceneBean().get(0), null);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), sort.getString(R.string.ty_confirm)));
        // Confirming the warning must leave exactly one scene, Reading.
        await(() -> cloud.store().scenesOf(home, null).size() == 1);
        assertEquals(first, cloud.store().scenesOf(home, null).get(0).getString("code"));
    }
}
