/*
 * Drives schedules through the home screen under Robolectric, backed by the cloud store from
 * SceneTestBase. One test adds a schedule from the plus menu, stepping through the time dialog,
 * scene picker and repeat page and checking their layout in drawn bitmaps before saving. Others
 * cover the list's switch, filter and delete, the picker's focus on a chosen scene's room, an
 * editor left before its delayed close, refused incomplete schedules, and a once schedule's date
 * wheels. Results of pages opened for a result are passed back by hand with receiveResult, and the
 * helpers at the end measure views in window coordinates, collect shown texts and test drawn rows
 * for words.
 */
package com.tuya.smart.scene.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.common.light.LightSceneRepository;
import com.tuya.smart.common.light.RepeatTextFormatter;
import com.tuya.smart.common.light.UrlRouter;
import com.tuya.smart.home.sdk.bean.scene.schedule.RepeatExprBean;
import com.tuya.smart.home.sdk.bean.scene.schedule.ScheduleBean;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.scene.SceneTestBase;
import com.tuya.smart.scene.ui.combination.fagment.HouseSceneFragment;
import com.tuya.smart.scene.schedule.main.adapter.ScheduleListAdapter;
import com.tuya.smart.scene.schedule.main.fragment.ScheduleListFragment;
import com.tuya.smart.scene.schedule.bean.RoomTransferBean;
import com.tuya.smart.scene.schedule.bean.SceneTransferBean;
import com.tuya.smart.scene.schedule.choosescene.activity.ChooseSceneActivity;
import com.tuya.smart.scene.schedule.choosescene.adapter.RegionListAdapter;
import com.tuya.smart.scene.schedule.edit.activity.EditScheduleActivity;
import com.tuya.smart.scene.schedule.repeat.activity.RepeatSettingActivity;
import com.tuya.smart.scene.schedule.widget.DatePicker;
import com.tuya.smart.scene.schedule.widget.RadioGroupView;
import com.tuya.smart.scene.schedule.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Schedules: add from the lamp tab's "+" menu (A8, B2, B3, B4), the list with its switch and delete (B1, B2), the editor's checks. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleJobsTest extends SceneTestBase {

    /** The editor from the "addLightingSchedule" route, with a start time and end action given. */
    private EditScheduleActivity openEditor(FamilyHomeActivity homeScreen, ScheduleBean given) {
        // The bean travels under PARAM_SCHEDULE_BEAN; the route opens the editor from the home
        // screen, and follow picks up the started activity.
        Bundle params = new Bundle();
        params.putSerializable(EditScheduleActivity.PARAM_SCHEDULE_BEAN, given);
        UrlRouter.open(homeScreen, "addLightingSchedule", params);
        return follow(homeScreen, EditScheduleActivity.class);
    }

    /**
     * Only the start time and the "noAction" end action are set, so name, scene and repeat stay
     * empty for the editor's checks.
     */
    private static ScheduleBean startAt(String time) {
        ScheduleBean bean = new ScheduleBean();
        bean.setStartTime(time);
        bean.setEndAction("noAction");
        return bean;
    }

    /** Picks the scene as the scene picker answers. */
    private void pickScene(EditScheduleActivity editor, String code) {
        // The click must start ChooseSceneActivity for a result; instead of running the picker, a
        // scene with the given code and the test room named Office are returned under result_scene
        // and result_region.
        editor.mRlSceneLayout.performClick();
        ShadowActivity.IntentForResult asked = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(ChooseSceneActivity.class.getName(), asked.intent.getComponent().getClassName());
        SceneTransferBean scene = new SceneTransferBean();
        scene.setCode(code);
        scene.setName("Reading");
        RoomTransferBean region = new RoomTransferBean();
        region.roomId = room;
        region.name = "Office";
        shadowOf(editor).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putExtra("result_scene", scene).putExtra("result_region", region));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scheduleIsAddedFromThePlusMenuWithPickedTimeSceneAndRepeatDays() {
        String sceneCode = addLightScene("Reading");
        // TIME_12_24 set to "12" puts the system on a 12-hour clock, which the time picker below
        // must honour with its AM/PM wheel.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.TIME_12_24, "12");
        // A8: the lamp tab's "+" menu's schedule item, the scene tab not opened (the shell builds it beside the lamp tab)
        FamilyHomeActivity screen = launchHome();
        // The home's rooms load asynchronously; the flow waits until this room is in
        // LightSceneRepository before it opens the menu.
        await(() -> LightSceneRepository.getInstance().getRoom(String.valueOf(room)) != null);
        clickPlusMenu(screen, screen.getString(R.string.ty_menu_schedule));
        EditScheduleActivity editor = follow(screen, EditScheduleActivity.class);

        editor.mEtName.setText("Wake up");
        // the rows the user taps take room on the screen
        assertTrue(editor.mLlStartTimeLayout.getHeight() > 0 && editor.mRlSceneLayout.getHeight() > 0);
        editor.mLlStartTimeLayout.performClick();
        View timeDialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        drawn(timeDialog, "schedule-time-picker");
        // on a 12-hour clock the hour, minute and AM/PM wheels stand side by side, each with a size
        TimePicker wheels = (TimePicker) ((ViewGroup) timeDialog.findViewById(R.id.np_hour).getParent()).getParent();
        assertTrue(wheels.mIsTimeMode12h && wheels.mNpTimeMode.getWidth() > 0 && wheels.mNpTimeMode.getHeight() > 0
                && wheels.mNpHour.getRight() <= wheels.mNpMinute.getLeft() && wheels.mNpMinute.getRight() <= wheels.mNpTimeMode.getLeft());
        // the wheels stand centred across the dialog and its title spans it (centred), neither at the dialog's left edge
        Rect panel = onScreen(timeDialog.findViewById(R.id.ll_content));
        // Equal gaps from the panel's left edge to the hour wheel and from the AM/PM wheel to the
        // right edge mean the wheels are centred; the title's first child must be exactly as wide
        // as the panel.
        assertTrue(onScreen(wheels.mNpHour).left - panel.left == panel.right - onScreen(wheels.mNpTimeMode).right
                && ((ViewGroup) timeDialog.findViewById(R.id.ll_title)).getChildAt(0).getWidth() == panel.width());
        assertTrue(clickText(timeDialog, editor.getString(R.string.ty_schedule_setTime_done)));
        String start = editor.mEditScheduleBean.getStartTime();
        // The start time is read back from the bean and must look like HH:mm; the assertion's
        // message shows the value when it fails.
        assertTrue(String.valueOf(start), start != null && start.matches("\\d\\d:\\d\\d"));
        editor.mLlEndActionLayout.performClick();
        // Choosing the 24-hour end option keeps end action "noAction", and the saved schedule
        // later has its end time equal to its start time.
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), editor.getString(R.string.ty_schedule_24h_end)));
        assertEquals("noAction", editor.mEditScheduleBean.getEndAction());

        // B4: the scene picker lists the rooms; a room opens its scenes, a scene is the answer
        editor.mRlSceneLayout.performClick();
        ShadowActivity.IntentForResult picking = shadowOf(editor).getNextStartedActivityForResult();
        // The picker is launched with the exact intent the editor asked with, so its result can be
        // handed back to the editor under that request.
        ChooseSceneActivity picker = launch(ChooseSceneActivity.class, picking.intent);
        RecyclerView rooms = picker.findViewById(R.id.rv_region_list);
        RegionListAdapter.RegionViewHolder office = (RegionListAdapter.RegionViewHolder) row(rooms, 0);
        assertEquals("Office", office.mTvRegionName.getText().toString());
        office.mLlRegionLayout.performClick();
        drawn(picker.getWindow().getDecorView(), "schedule-scene-picker");
        // The holder is looked up again after the click because the expanded room's row may be
        // rebound to a new holder.
        office = (RegionListAdapter.RegionViewHolder) rooms.findViewHolderForAdapterPosition(0);
        // the room's row that a user taps takes room, its scenes show under it
        assertTrue(office.mLlRegionLayout.getHeight() > 0 && office.mRvSceneList.isShown() && office.mRvSceneList.getHeight() > 0);
        row(office.mRvSceneList, 0).itemView.performClick();
        assertTrue(picker.isFinishing());
        // Robolectric delivers no results on its own, so the picker's code and intent are fed to
        // the editor.
        shadowOf(editor).receiveResult(picking.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // B3: the repeat page, weekdays only, hands its answer back on leaving
        editor.mLlRepeatLayout.performClick();
        ShadowActivity.IntentForResult asked = shadowOf(editor).getNextStartedActivityForResult();
        RepeatSettingActivity repeat = launch(RepeatSettingActivity.class, asked.intent);
        // each group shows its options' rows alone, from its top: no stray label or check box
        drawn(repeat.getWindow().getDecorView(), "schedule-repeat-page");
        for (RadioGroupView group : new RadioGroupView[] {repeat.mRgvRepeatMode, repeat.mRgvWeek}) {
            assertEquals(group.mLabels, shownTexts(group, new ArrayList<>()));
            // The group's first row must sit at the group's top edge, so nothing is drawn above
            // the options.
            assertEquals(onScreen(group).top, onScreen(group.mRvList.getChildAt(0)).top);
        }
        // Indices 1 to 5 set Monday to Friday in a Sunday-first string, which gives "0111110".
        repeat.mRgvWeek.setCheckedIndexArray(java.util.Arrays.asList(1, 2, 3, 4, 5));
        repeat.onBackPressed();
        Intent answer = shadowOf(repeat).getResultIntent();
        assertEquals("0111110", ((RepeatExprBean) answer.getSerializableExtra("result_repeat")).getLoops());
        shadowOf(editor).receiveResult(asked.intent, shadowOf(repeat).getResultCode(), answer);
        // the repeat row shows the seven days under it and no other text
        Bitmap drawnDays = drawn(editor.getWindow().getDecorView(), "schedule-repeat-days");
        assertTrue(editor.mWpvWeekPanel.isShown());
        assertEquals(editor.mWpvWeekPanel.mLabels, LightsTestBase.texts(editor.mWpvWeekPanel));
        // each day a word apart from the next; a chosen day (Monday) drawn blue, an unchosen one (Sunday) not, and a tap on the drawn Sunday chooses it
        TextView[] days = editor.mWpvWeekPanel.mTextViews;
        // Neighbouring days must not overlap: each day starts to the right of or below the one
        // before it.
        for (int i = 1; i < days.length; i++) {
            Rect a = onScreen(days[i - 1]);
            Rect b = onScreen(days[i]);
            assertTrue(a + " " + b, a.width() > 0 && (b.left > a.right || b.top > a.bottom));
        }
        int blue = editor.getColor(R.color.primary_button_bg_color);
        // Pixels are sampled 8 px inside each day's left edge at its vertical centre; Monday,
        // index 1, must be the primary button colour and Sunday, index 0, must not.
        assertTrue(blue == drawnDays.getPixel(onScreen(days[1]).left + 8, onScreen(days[1]).centerY())
                && blue != drawnDays.getPixel(onScreen(days[0]).left + 8, onScreen(days[0]).centerY()));
        // Tapping Sunday's parent view sets the first character, turning "0111110" into "1111110",
        // and the redraw must then show Sunday blue.
        LightsTestBase.tap((View) days[0].getParent());
        assertEquals("1111110", editor.mWpvWeekPanel.mLoops);
        drawnDays = drawn(editor.getWindow().getDecorView(), "schedule-repeat-days-tapped");
        assertEquals(blue, drawnDays.getPixel(onScreen(days[0]).left + 8, onScreen(days[0]).centerY()));

        editor.mSbSave.performClick();
        await(() -> !cloud.store().schedulesOf(home, null).isEmpty());
        JSONObject saved = cloud.store().schedulesOf(home, null).get(0);
        assertEquals("Wake up", saved.getString("name"));
        assertEquals(sceneCode, saved.getString("sceneCode"));
        assertEquals(start, saved.getString("startTime"));
        // With end action noAction the saved end time equals the start time.
        assertEquals(start, saved.getString("endTime"));
        assertEquals(String.valueOf(room), saved.getString("parentRegionId"));
        assertEquals("1111110", saved.getJSONObject("repeatExpr").getString("loops"));
        assertEquals(1, saved.getIntValue("enabled"));
        // the answer may reach the screen after the cloud stored it; the page closes a second after the answer
        await(() -> {
            // The close is delayed after the answer, so each poll advances the main looper by 200
            // ms until the editor finishes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return editor.isFinishing();
        });
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scheduleListShowsSwitchesOffAndDeletesASchedule() {
        String sceneCode = addLightScene("Reading");
        JSONObject expr = new JSONObject();
        expr.put("name", "Night");
        expr.put("sceneCode", sceneCode);
        expr.put("startTime", "22:00");
        expr.put("endTime", "22:00");
        expr.put("endAction", "noAction");
        expr.put("parentRegionId", String.valueOf(room));
        expr.put("repeatExpr", new JSONObject().fluentPut("type", 2).fluentPut("loops", "1111111"));
        // The schedule goes straight into the store, every day at 22:00 in the test room, and its
        // code is kept to check the switch later.
        String code = cloud.store().saveSchedule(home, expr).getString("code");

        HouseSceneFragment smart = openSmartTab(2);
        // Tab index 2 holds the schedule page, which page() fetches from the smart tab.
        ScheduleListFragment list = page(smart, ScheduleListFragment.class);
        await(() -> list.mAdapter.getItemCount() == 1);
        drawn(list.getActivity().getWindow().getDecorView(), "schedule-list");
        RecyclerView rows = list.mRvScheduleList;
        ScheduleListAdapter.ItemViewHolder row = (ScheduleListAdapter.ItemViewHolder) rows.findViewHolderForAdapterPosition(0);
        // the row tells its start time and its days
        String subtitle = row.mTvScheduleSubtitle.getText().toString();
        RepeatExprBean everyDay = new RepeatExprBean();
        everyDay.setType(2);
        everyDay.setLoops("1111111");
        // The subtitle must contain the formatter's own time and repeat texts, so the check holds
        // under any locale or clock setting.
        assertTrue(subtitle, subtitle.contains(RepeatTextFormatter.formatTime(list.getContext(), "22:00"))
                && subtitle.contains(RepeatTextFormatter.formatRepeat(list.getContext(), everyDay, true)));
        assertTrue(row.mTvScheduleSubtitle.isShown() && row.mTvScheduleSubtitle.getHeight() > 0);
        // only the list shows: no filter label and no empty view
        assertFalse(list.mTvFilterName.isShown() || list.mEmptyView.isShown());

        // the filter icon's pop-up lists the rooms; a room shows its name above the list
        smart.ivSetting.performClick();
        // The filter is the application's latest popup window; clicking Office filters the list
        // and shows the room's name above it.
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        drawn(filter.getRootView(), "schedule-filter");
        assertTrue(clickText(filter, "Office"));
        await(() -> list.mTvFilterName.isShown());
        assertEquals("Office", list.mTvFilterName.getText().toString());
        await(() -> list.mAdapter.getItemCount() == 1);
        row = (ScheduleListAdapter.ItemViewHolder) rows.findViewHolderForAdapterPosition(0);
        // The switch's hot area turns the schedule off, and the store's enabled flag dropping to 0
        // shows the request reached the cloud.
        row.mFlSwitcherHotArea.performClick();
        await(() -> cloud.store().schedule(code).getIntValue("enabled") == 0);

        row.mRootView.performClick();
        EditScheduleActivity editor = follow(list.getActivity(), EditScheduleActivity.class);
        editor.mTvDelete.performClick();
        // Deleting asks for confirmation in a dialog first, and the store must end up empty.
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), editor.getString(R.string.ty_confirm)));
        await(() -> cloud.store().schedulesOf(home, null).isEmpty());
    }

    @Test
    public void scenePickerOpensTheRoomOfTheSceneAlreadyChosen() {
        String code = addLightScene("Reading");
        launchHome();
        await(() -> LightSceneRepository.getInstance().getRoom(String.valueOf(room)) != null);
        // the app's workers busy, so the picker's search for the room runs after its rows are laid out
        ThreadPoolExecutor workers = (ThreadPoolExecutor) TuyaExecutor.getInstance().getExecutorService();
        CountDownLatch busy = new CountDownLatch(1);
        for (int i = 0; i < workers.getCorePoolSize(); i++) {
            workers.submit(() -> busy.await(5, TimeUnit.SECONDS));
        }
        ChooseSceneActivity picker = launch(ChooseSceneActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ChooseSceneActivity.class).putExtra(ChooseSceneActivity.PARAM_SCENE_CODE, code));
        RecyclerView rooms = picker.findViewById(R.id.rv_region_list);
        row(rooms, 0);
        // The latch is released only after the first row exists, which forces the late case the
        // test covers.
        busy.countDown();
        // mFocusFuture is the picker's room search; once it is done, the chosen scene's room must
        // be expanded.
        await(() -> picker.mFocusFuture != null && picker.mFocusFuture.isDone());
        assertTrue(((RegionListAdapter.RegionViewHolder) row(rooms, 0)).mRvSceneList.isShown());
    }

    @Test
    public void editorLeftWithinTheCloseDelayNeitherGoesHomeNorLeavesTheListStale() {
        JSONObject expr = new JSONObject().fluentPut("name", "Night").fluentPut("sceneCode", addLightScene("Reading"))
                .fluentPut("startTime", "22:00").fluentPut("endTime", "22:00").fluentPut("endAction", "noAction")
                .fluentPut("parentRegionId", String.valueOf(room)).fluentPut("repeatExpr", new JSONObject().fluentPut("type", 2).fluentPut("loops", "1111111"));
        cloud.store().saveSchedule(home, expr);
        ScheduleListFragment list = page(openSmartTab(2), ScheduleListFragment.class);
        await(() -> list.mAdapter.getItemCount() == 1);
        ((ScheduleListAdapter.ItemViewHolder) list.mRvScheduleList.findViewHolderForAdapterPosition(0)).mRootView.performClick();
        // The editor is built through an ActivityController so the test can pause, stop and
        // destroy it by hand.
        ActivityController<EditScheduleActivity> page = Robolectric.buildActivity(EditScheduleActivity.class,
                shadowOf(list.getActivity()).getNextStartedActivity()).setup();
        EditScheduleActivity editor = page.get();
        editor.mEtName.setText("Renamed");
        editor.mSbSave.performClick();
        // saved; the page goes (a turn) before its one-second close
        await(() -> editor.mHandler.hasMessages(0));
        // The page is destroyed before that message runs; two seconds of looper time let it fire,
        // and it must start no activity.
        page.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(null, shadowOf(editor).getNextStartedActivity());
        // The list must still show the new name even though the editor was gone before its close.
        await(() -> "Renamed".equals(list.mAdapter.mData.get(0).getName()));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editorRefusesIncompleteSchedules() {
        String sceneCode = addLightScene("Reading");
        EditScheduleActivity editor = openEditor(launchHome(), startAt("07:30"));
        // no name
        editor.mSbSave.performClick();
        assertEquals(editor.getString(R.string.ty_schedule_name_tips), ShadowToast.getTextOfLatestToast());
        // no scene
        editor.mEtName.setText("Wake up");
        editor.mSbSave.performClick();
        assertEquals(editor.getString(R.string.ty_schedule_scene_tips), ShadowToast.getTextOfLatestToast());
        // no repeat, then a weekly repeat with no day
        pickScene(editor, sceneCode);
        // the scene row shows the chosen scene and its room, nothing more
        drawn(editor.getWindow().getDecorView(), "schedule-editor");
        assertEquals(java.util.Arrays.asList("Reading", "Office"), shownTexts(editor.mRlSceneLayout, new ArrayList<>()));
        editor.mSbSave.performClick();
        assertEquals(editor.getString(R.string.ty_schedule_repeat_tips), ShadowToast.getTextOfLatestToast());
        // A weekly repeat with all seven days cleared is refused like no repeat at all.
        RepeatExprBean noDay = new RepeatExprBean();
        noDay.setType(2);
        noDay.setLoops("0000000");
        editor.mEditScheduleBean.setRepeatExpr(noDay);
        // The toast is reset so that the assertion cannot pass on the earlier repeat toast.
        ShadowToast.reset();
        editor.mSbSave.performClick();
        assertEquals(editor.getString(R.string.ty_schedule_repeat_tips), ShadowToast.getTextOfLatestToast());
        // Idling the looper lets any delayed close run; the editor must stay open and the store
        // must hold no schedule.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(editor.isFinishing());
        assertTrue(cloud.store().schedulesOf(home, null).isEmpty());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void onceScheduleReopensWithItsDateAndAmPmWheelsWorded() {
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.TIME_12_24, "12");
        // a once-schedule on the repeat page's last allowed day, next year
        Calendar last = Calendar.getInstance();
        last.add(Calendar.YEAR, 1);
        last.add(Calendar.DATE, -1);
        // One year ahead less one day, formatted with Latin digits, is stored as the once repeat's
        // date.
        String date = new SimpleDateFormat("yyyyMMdd", Locale.US).format(last.getTime());
        JSONObject expr = new JSONObject().fluentPut("name", "Trip").fluentPut("sceneCode", addLightScene("Reading"))
                .fluentPut("startTime", "22:00").fluentPut("endTime", "22:00").fluentPut("endAction", "noAction")
                .fluentPut("parentRegionId", String.valueOf(room)).fluentPut("repeatExpr", new JSONObject().fluentPut("type", 1).fluentPut("date", date));
        cloud.store().saveSchedule(home, expr);
        ScheduleListFragment list = page(openSmartTab(2), ScheduleListFragment.class);
        await(() -> list.mAdapter.getItemCount() == 1);
        ((ScheduleListAdapter.ItemViewHolder) list.mRvScheduleList.findViewHolderForAdapterPosition(0)).mRootView.performClick();
        EditScheduleActivity editor = follow(list.getActivity(), EditScheduleActivity.class);
        editor.mLlRepeatLayout.performClick();
        RepeatSettingActivity repeat = launch(RepeatSettingActivity.class, shadowOf(editor).getNextStartedActivityForResult().intent);
        Bitmap page = drawn(repeat.getWindow().getDecorView(), "schedule-once-date");
        // year, month and day side by side across the page, each showing its words untouched; the repeat types below
        DatePicker wheels = repeat.mDpDate;
        View[] order = {wheels.mNpYear, wheels.mNpMonth, wheels.mNpDay};
        for (int i = 0; i < order.length; i++) {
            assertTrue(i == 0 || onScreen(order[i - 1]).right <= onScreen(order[i]).left);
            assertTrue(middleRowWorded(page, order[i]));
        }
        // From the year wheel's left to the day wheel's right, the wheels must span the full width
        // of the drawn page.
        assertTrue(onScreen(wheels.mNpDay).right - onScreen(wheels.mNpYear).left == page.getWidth());
        assertTrue(onScreen(repeat.mRgvRepeatMode).top >= onScreen(wheels).bottom
                && repeat.mRgvRepeatMode.mRvList.getChildCount() == repeat.mRgvRepeatMode.mLabels.size());
        // a tap on the month's middle row keeps its words
        LightsTestBase.tap(wheels.mNpMonth);
        assertTrue(middleRowWorded(drawn(repeat.getWindow().getDecorView(), "schedule-once-date-tapped"), wheels.mNpMonth));
        repeat.onBackPressed();
        assertEquals(date, ((RepeatExprBean) shadowOf(repeat).getResultIntent().getSerializableExtra("result_repeat")).getDate());
        // the time dialog's AM/PM wheel shows its word untouched
        editor.mLlStartTimeLayout.performClick();
        View timeDialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(middleRowWorded(drawn(timeDialog, "schedule-time-am-pm"), timeDialog.findViewById(R.id.np_time_mode)));
    }

    /** Whether the wheel's middle row, as drawn, holds words: more colours than its background's one. */
    private static boolean middleRowWorded(Bitmap drawn, View wheel) {
        Rect at = onScreen(wheel);
        java.util.Set<Integer> colours = new java.util.HashSet<>();
        for (int x = at.left; x < at.right; x++) {
            for (int y = at.centerY() - 10; y < at.centerY() + 10; y++) {
                colours.add(drawn.getPixel(x, y));
            }
        }
        return colours.size() > 1;
    }

    /**
     * The rectangle is built from the window location plus the view's size, which matches the
     * coordinates of the bitmaps that drawn returns.
     */
    private static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /**
     * Walks the tree depth first and appends the non-empty text of each shown TextView to the
     * given list in view order, so results compare in order with label lists.
     */
    private static List<String> shownTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            shownTexts(((android.view.ViewGroup) view).getChildAt(i), texts);
        }
        return texts;
    }
}
