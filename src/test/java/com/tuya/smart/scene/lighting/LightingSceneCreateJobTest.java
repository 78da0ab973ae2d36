/*
 * Robolectric tests for creating lighting scenes in LightingSceneCreateActivity, opened through
 * UrlRouter or the home screen's "+" menu. The flow is rooms, then Next to the room's lights, then
 * a light's drawer with the white and colour page, then Save, the second step and Finish, which
 * writes the scene to the cloud store. Some tests call the presenter directly and check its
 * sceneModel and sceneBean or the lamp's data points in the store. Others dispatch real touches at
 * laid-out window positions on a 360x640 dp xxhdpi screen. The helpers addTwoRoomsLamps,
 * openDrawerOnFirstLamp and touch are shared by these touch tests.
 */
package com.tuya.smart.scene.lighting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syteno.cloud.CloudStore;
import com.tuya.light.android.scene.bean.TuyaLightSceneActionBean;
import com.tuya.smart.appshell.widget.NoScrollViewPager;
import com.tuya.smart.common.light.ColorMath;
import com.tuya.smart.common.light.DeviceStateCodec;
import com.tuya.smart.common.light.UrlRouter;
import com.tuya.smart.home.sdk.bean.scene.LightingScenePreviewBean;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.scene.SceneTestBase;
import com.tuya.smart.scene.lighting.activity.LightingSceneCreateActivity;
import com.tuya.smart.scene.lighting.adapter.LightingSceneDeviceAdapter;
import com.tuya.smart.scene.lighting.bean.FunctionData;
import com.tuya.smart.scene.lighting.bean.LightingActionItem;
import com.tuya.smart.scene.lighting.bean.RoomCheckBean;
import com.tuya.smart.scene.lighting.fragment.LightingWhiteColorFragment;
import com.tuya.smart.scene.ui.customer.lighting.adapter.LightingSceneAdapter;
import com.tuya.smart.scene.ui.customer.lighting.fragment.SceneFragment;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Creating a lighting scene (A4): the rooms with their lights, a light's functions and situations; preview on the light (A5). */
@RunWith(RobolectricTestRunner.class)
public class LightingSceneCreateJobTest extends SceneTestBase {

    @Test
    public void editorListsTheLampsRoomItsFunctionsAndPreviewsOnTheLamp() {
        JSONObject switchLed = JSON.parseObject("{\"id\":\"20\",\"code\":\"switch_led\",\"type\":\"obj\",\"mode\":\"rw\"}");
        // The schema carries the switch both by id and by code.
        JSONObject schema = new JSONObject().fluentPut("schemaMap", new JSONObject().fluentPut("20", switchLed))
                .fluentPut("dpCodeSchemaMap", new JSONObject().fluentPut("switch_led", switchLed));
        cloud.store().putProduct("sceneLamp", new JSONObject().fluentPut("category", "dj").fluentPut("schemaInfo", schema));
        cloud.store().addDevice(home, "lamp1", "Desk lamp", "sceneLamp");
        // The relation puts the lamp in the base class's room, which the editor is expected to
        // list first, already checked.
        cloud.store().saveRelation("lamp1", CloudStore.TYPE_DEVICE, room, CloudStore.TYPE_ROOM, 1);
        FamilyHomeActivity homeScreen = launchHome();
        // Opens the editor by the "addLightingScene" route instead of through a menu.
        UrlRouter.open(homeScreen, "addLightingScene", null);
        LightingSceneCreateActivity editor = follow(homeScreen, LightingSceneCreateActivity.class);

        await(() -> !editor.mPresenter.sceneModel.roomList.isEmpty());
        RoomCheckBean office = editor.mPresenter.sceneModel.roomList.get(0);
        assertTrue(office.isChecked());
        DeviceBean lamp = office.getRoomBean().getDeviceList().get(0);
        assertEquals("lamp1", lamp.getDevId());

        // Adding the lamp loads its functions and situations into the scene model, which the test
        // awaits.
        editor.mPresenter.addDevice(lamp);
        await(() -> !editor.mPresenter.sceneModel.getSituationList().isEmpty());
        assertEquals("white_light", editor.mPresenter.sceneModel.functionList.get(0).getFunctionCode());
        assertEquals("Night", editor.mPresenter.sceneModel.getSituationList().get(0).getData().get(0).getName());

        TuyaLightSceneActionBean action = new TuyaLightSceneActionBean();
        action.setEntityId("lamp1");
        action.setActionExecutor("lightDevice");
        Map<String, Object> dps = new HashMap<>();
        dps.put("bright_value", 500);
        action.setExecutorProperty(dps);
        List<TuyaLightSceneActionBean> actions = new ArrayList<>();
        actions.add(action);
        LightingScenePreviewBean preview = new LightingScenePreviewBean();
        preview.setActions(actions);
        preview.setParentRegionId(String.valueOf(room));
        preview.setType(1);
        // The preview sends the action's data points to the lamp; the store's bright_value
        // becoming 500 shows they arrived.
        editor.mPresenter.previewScene(preview);
        await(() -> Integer.valueOf(500).equals(cloud.store().device("lamp1").dps.get("bright_value")));

        // The scene bean is given the same actions before the brightness preview. After it, the
        // lamp's bright_value is expected to go from 500 to 300.
        editor.mPresenter.sceneBean.setActions(actions);
        editor.mPresenter.previewBrightnessChange(50, 30);
        await(() -> Integer.valueOf(300).equals(cloud.store().device("lamp1").dps.get("bright_value")));
    }

    /**
     * From the lamp tab's "+" menu: the editor lists the room's light (a light whose product has no
     * schema is left out), Next shows the light, its functions open and are taken, and Finish saves
     * the scene with the default icon and shows the scene tab.
     */
    @Test
    public void plusMenuEditorSavesASceneWithTheDefaultIconAndShowsTheSceneTab() {
        JSONObject switchLed = JSON.parseObject("{\"id\":\"20\",\"code\":\"switch_led\",\"type\":\"obj\",\"mode\":\"rw\"}");
        JSONObject schema = new JSONObject().fluentPut("schemaMap", new JSONObject().fluentPut("20", switchLed));
        cloud.store().putProduct("sceneLamp", new JSONObject().fluentPut("category", "dj").fluentPut("lightStandard", true)
                .fluentPut("schemaInfo", schema));
        // A product without a schema; the doc comment above says its lamp is left out of the
        // editor.
        cloud.store().putProduct("bareLamp", new JSONObject().fluentPut("category", "dj"));
        cloud.store().addDevice(home, "lamp1", "Desk lamp", "sceneLamp").roomId = room;
        cloud.store().addDevice(home, "lamp2", "Old lamp", "bareLamp").roomId = room;
        FamilyHomeActivity homeScreen = launchHome();
        // Opening tab 1 first creates the scene fragment, whose reference is kept for the later
        // reload check; the "+" menu is then used from tab 0.
        clickTab(homeScreen, 1);
        Fragment sceneTab = homeScreen.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SceneFragment).findFirst().get();
        clickTab(homeScreen, 0);
        clickPlusMenu(homeScreen, homeScreen.getString(R.string.ty_menu_secene));
        LightingSceneCreateActivity editor = follow(homeScreen, LightingSceneCreateActivity.class);

        await(() -> !editor.mPresenter.sceneModel.roomList.isEmpty());
        List<DeviceBean> lights = editor.mPresenter.sceneModel.roomList.get(0).getRoomBean().getDeviceList();
        assertEquals(1, lights.size());
        assertEquals("lamp1", lights.get(0).getDevId());
        editor.mBtn_next.performClick();
        RecyclerView rows = editor.mRcv_devices;
        // The list is measured and laid out by hand at 1080 px wide, so that
        // findViewHolderForAdapterPosition finds a laid-out row.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        LightingSceneDeviceAdapter.SceneDeviceViewHolder lamp = (LightingSceneDeviceAdapter.SceneDeviceViewHolder) rows.findViewHolderForAdapterPosition(0);
        lamp.iv_device_add_action.performClick();
        await(() -> {
            // Each poll moves the main looper on by 300 ms, so the drawer's page can attach and
            // create its view.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return editor.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof LightingWhiteColorFragment && f.getView() != null);
        });
        editor.mBtn_save.performClick();
        // laid out again, the lamp's row shows the saved white at the light's full brightness
        assertEquals(100, ((LightingSceneDeviceAdapter.SceneDeviceViewHolder) row(rows, 0)).sb_lighting.getProgress());
        await(() -> editor.mPresenter.sceneBean.getActions() != null && !editor.mPresenter.sceneBean.getActions().isEmpty());
        // Next leads to the second step, and Finish saves the scene.
        editor.btn_next_step_2.performClick();
        editor.btn_finish.performClick();

        await(() -> !cloud.store().scenesOf(home, null).isEmpty());
        JSONObject saved = cloud.store().scenesOf(home, null).get(0);
        // The icon string is the failure message.
        assertTrue(saved.getString("icon"), saved.getString("icon").contains(LightingSceneCreateActivity.ICON_DEFAULT_TIP));
        assertEquals("lamp1", saved.getJSONArray("actions").getJSONObject(0).getString("entityId"));
        // the scene tab that was open before reloads and shows the new scene's card
        await(() -> {
            LightingSceneAdapter cards = LightingSceneJobsTest.cardsOf(sceneTab.getView());
            return cards != null && cards.getItemCount() == 1 && saved.getString("code").equals(cards.getDatas().get(0).getCode());
        });
        // Waits until the editor has started the home activity, then checks that the home's pager
        // shows tab 1.
        await(() -> shadowOf(editor).peekNextStartedActivity() != null);
        FamilyHomeActivity shown = follow(editor, FamilyHomeActivity.class);
        NoScrollViewPager tabs = shown.findViewById(com.tuya.smart.appshell.R.id.app_shell_container);
        assertEquals(1, tabs.getCurrentItem());
    }

    /** The editor from the "+" menu lays out the home's two rooms as rows on a 1080x1920 screen, and its Next button. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void plusMenuEditorShowsTheRoomsOnScreen() {
        addTwoRoomsLamps();
        FamilyHomeActivity homeScreen = launchHome();
        clickPlusMenu(homeScreen, homeScreen.getString(R.string.ty_menu_secene));
        LightingSceneCreateActivity editor = follow(homeScreen, LightingSceneCreateActivity.class);

        await(() -> editor.mRcv_rooms.getChildCount() == 2);
        View screen = editor.getWindow().getDecorView();
        // 640 dp at xxhdpi (3 px per dp) is 1920 px, and 360 dp is 1080 px.
        assertEquals(1920, screen.getHeight());
        for (int i = 0; i < 2; i++) {
            View row = editor.mRcv_rooms.getChildAt(i);
            int[] at = new int[2];
            row.getLocationInWindow(at);
            // Each room row must have a height and end within the screen.
            assertTrue("row " + i + " at " + at[1] + ", " + row.getHeight() + " px", row.getHeight() > 0 && at[1] + row.getHeight() <= screen.getHeight());
        }
        assertTrue(editor.mBtn_next.getHeight() > 0);
    }

    /**
     * From the "+" menu at 1080x1920, by touches on what the window lays out: the editor's drawer is off the screen
     * until a lamp's row opens it; then its tabs and the white and colour pages' discs and brightness bars have a
     * size, a touch on the white bar and Save set the lamp's brightness, which the scene keeps when Next and Finish
     * save it, and the scene tab lists it.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void plusMenuEditorSetsALampsBrightnessThroughTheDrawer() {
        addTwoRoomsLamps();
        FamilyHomeActivity homeScreen = launchHome();
        clickTab(homeScreen, 1);
        Fragment sceneTab = homeScreen.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SceneFragment).findFirst().get();
        clickTab(homeScreen, 0);
        clickPlusMenu(homeScreen, homeScreen.getString(R.string.ty_menu_secene));
        LightingSceneCreateActivity editor = follow(homeScreen, LightingSceneCreateActivity.class);
        await(() -> editor.mRcv_rooms.getChildCount() == 2);
        // Before the drawer opens, no part of the Save button is on screen.
        assertFalse(editor.mBtn_save.getGlobalVisibleRect(new Rect()));

        touch(editor.mBtn_next, 0.5f);
        LightingWhiteColorFragment page = openDrawerOnFirstLamp(editor);
        // Each of the tab strip, the pager, the two discs and the two brightness bars must have a
        // non-zero size.
        for (View shown : new View[]{editor.mPt_scene, editor.mVp_scene, page.mCpv_white, page.mSb_brightness_white, page.mCpv, page.mSb_brightness}) {
            assertTrue(shown.getWidth() + "x" + shown.getHeight(), shown.getWidth() > 0 && shown.getHeight() > 0);
        }
        // a tab a page, the custom page's and the situations'
        assertEquals(2, ((ViewGroup) editor.mPt_scene.getChildAt(0)).getChildCount());
        assertTrue(editor.mBtn_save.getGlobalVisibleRect(new Rect()));
        // The touch lands at 30 % of the bar's width, so the progress must differ from the page's
        // starting 80 %.
        touch(page.mSb_brightness_white, 0.3f);
        // a third of the way along, not the page's 80 %
        assertTrue(String.valueOf(page.mSb_brightness_white.getProgress()), page.mSb_brightness_white.getProgress() < 40);
        // The bar's progress is mapped onto a brightness range of 10 to 1000; the saved action
        // must hold that value.
        int bright = ColorMath.progressToBright(page.mSb_brightness_white.getProgress(), 10, 1000);
        touch(editor.mBtn_save, 0.5f);
        touch(editor.btn_next_step_2, 0.5f);
        touch(editor.btn_finish, 0.5f);

        await(() -> !cloud.store().scenesOf(home, null).isEmpty());
        JSONObject saved = cloud.store().scenesOf(home, null).get(0);
        assertEquals(bright, saved.getJSONArray("actions").getJSONObject(0).getJSONObject("executorProperty").getIntValue("bright_value"));
        await(() -> {
            LightingSceneAdapter cards = LightingSceneJobsTest.cardsOf(sceneTab.getView());
            return cards != null && cards.getItemCount() == 1;
        });
    }

    /** An RGBCW lamp's action with only its white part on: that part's minus takes the whole action off. */
    @Test
    public void rgbcwLampsOnlyWhitePartTakenOffRemovesItsAction() {
        addTwoRoomsLamps();
        FamilyHomeActivity homeScreen = launchHome();
        clickPlusMenu(homeScreen, homeScreen.getString(R.string.ty_menu_secene));
        LightingSceneCreateActivity editor = follow(homeScreen, LightingSceneCreateActivity.class);
        await(() -> editor.mRcv_rooms.getChildCount() == 2);
        editor.mBtn_next.performClick();
        // After Next, the first device item is the lamp whose function data is replaced.
        LightingActionItem lamp = editor.mDeviceAdapter.getData().get(0);
        FunctionData white = new FunctionData();
        // Function data in which only the white part of the RGBCW state is on, with its white
        // colour in the extra properties.
        white.setExecutorProperty(new HashMap<>(Map.of("mix_rgbcw", DeviceStateCodec.buildState(true, false, false, null, null, null))));
        white.setExtraProperty(new HashMap<>(Map.of("white_rgba", "ffffffff")));
        lamp.setFunctionData(white);
        // The main minus on such an action clears the lamp's function data entirely.
        editor.onItemRgbcwMainAddClick(lamp);
        assertNull(lamp.getFunctionData());
    }

    /** A finger held on the editor's brightness bar until it opens and lifted without moving previews nothing: the lamp keeps its brightness. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void brightnessBarHeldAndLiftedKeepsTheLampsBrightness() throws InterruptedException {
        addTwoRoomsLamps();
        FamilyHomeActivity homeScreen = launchHome();
        clickPlusMenu(homeScreen, homeScreen.getString(R.string.ty_menu_secene));
        LightingSceneCreateActivity editor = follow(homeScreen, LightingSceneCreateActivity.class);
        await(() -> editor.mRcv_rooms.getChildCount() == 2);
        touch(editor.mBtn_next, 0.5f);
        LightingWhiteColorFragment page = openDrawerOnFirstLamp(editor);
        touch(page.mSb_brightness_white, 0.6f);
        touch(editor.mBtn_save, 0.5f);
        // The lamp's brightness after Save, which the long press below must leave as it is.
        Object bright = cloud.store().device("lamp1").dps.get("bright_value");

        View bar = editor.mV_lighting_progress.flLightingProgress;
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        // The finger goes down at the bar's centre and is held for 400 ms of looper time; it is
        // lifted at the same point with an event time 500 ms later.
        bar.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + bar.getWidth() / 2f, at[1] + bar.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        bar.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, at[0] + bar.getWidth() / 2f, at[1] + bar.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A real one-second wait for work done off the main looper; idle then runs whatever that
        // work posted back.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(bright, cloud.store().device("lamp1").dps.get("bright_value"));
    }

    /** A finger's tap at the fraction of the view's width, on the window where it is laid out (a view drawn 0 px gets none). */
    /** Adds the first lamp's action, waits for the drawer to open and gives its white and colour page. */
    private static LightingWhiteColorFragment openDrawerOnFirstLamp(LightingSceneCreateActivity editor) {
        // Touches the add button on the first device row, which opens the drawer.
        touch(((LightingSceneDeviceAdapter.SceneDeviceViewHolder) editor.mRcv_devices.findViewHolderForAdapterPosition(0)).iv_device_add_action, 0.5f);
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            // The drawer must be open and its loading overlay gone.
            return editor.mSlidingdrawer.isOpen() && editor.mFl_loading.getVisibility() == View.GONE;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The white and colour page is the drawer's LightingWhiteColorFragment, taken from the
        // fragment manager.
        return (LightingWhiteColorFragment) editor.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LightingWhiteColorFragment).findFirst().get();
    }

    /**
     * Taps the view at a fraction of its width, at the window coordinates where it is laid out.
     * For a view 1000 px wide at x = 40, 0.3 gives x = 40 + 300 = 340, at its vertical centre.
     * Down and up 50 ms apart form a tap, and a second of idling runs the click's posted work.
     */
    private static void touch(View view, float across) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() * across;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A standard lamp in the office and one in a kitchen. */
    private void addTwoRoomsLamps() {
        // Both lamps share a standard product with a schema, so both are shown.
        JSONObject switchLed = JSON.parseObject("{\"id\":\"20\",\"code\":\"switch_led\",\"type\":\"obj\",\"mode\":\"rw\"}");
        cloud.store().putProduct("sceneLamp", new JSONObject().fluentPut("category", "dj").fluentPut("lightStandard", true)
                .fluentPut("schemaInfo", new JSONObject().fluentPut("schemaMap", new JSONObject().fluentPut("20", switchLed))));
        cloud.store().addDevice(home, "lamp1", "Desk lamp", "sceneLamp").roomId = room;
        // The kitchen room is created here, and its id from the store is given to the second lamp.
        cloud.store().addDevice(home, "lamp2", "Hob lamp", "sceneLamp").roomId = cloud.store().addRoom(home, "Kitchen", null);
    }
}
